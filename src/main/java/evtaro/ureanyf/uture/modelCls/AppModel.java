/*
 * Holds one app entry: package name, link, logo and name strings, each stored as given.
 */
package evtaro.ureanyf.uture.modelCls;

public class AppModel {
    /**
     * Only link and logo have getters; name and package name can be set but not read back.
     */
    private String package_name,link,logo,name;

    public void setName(String name){
        this.name=name;
    }
    public void setPackageName(String n){
        this.package_name=n;
    }

    public void setLink(String n){
        this.link=n;
    }

    public void setLogo(String n){
        this.logo=n;
    }

    public String getLink(){
        return link;
    }
    public String getLogo(){
        return logo;
    }
}
