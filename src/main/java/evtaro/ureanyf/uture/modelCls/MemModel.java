/*
 * Holds a single name string, stored and returned as set.
 */
package evtaro.ureanyf.uture.modelCls;

public class MemModel  {
    private String name;
    public void setName(String n){
        this.name=n;
    }
    public String getName(){
        return this.name;
    }
}
