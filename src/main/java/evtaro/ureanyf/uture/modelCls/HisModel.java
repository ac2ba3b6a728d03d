/*
 * Holds one history record, with name, contact, method, amount, date and status all kept as
 * strings exactly as set.
 */
package evtaro.ureanyf.uture.modelCls;

import evtaro.ureanyf.uture.util.ApiConfig;

public class HisModel {
    /**
     * Static, so every record shares the ApiConfig.historyKey value and callers need no instance.
     */
    public static  String getKey(){
        return ApiConfig.historyKey;
    }
    private String name;
    private String contact;
    private String method;
    /**
     * Amount and date stay plain strings, so any formatting, parsing or arithmetic is left to
     * callers.
     */
    private String amount;
    private String date;
    private String status;

    public void setName(String n){
        this.name=n;
    }
    public void setMethod(String n){
        this.method=n;
    }
    public void setContact(String n){
        this.contact=n;
    }
    public void setAmount(String n){
        this.amount=n;
    }
    public void setDate(String n){
        this.date=n;
    }
    public void setStatus(String n){
        this.status=n;
    }
    public  String getName(){
        return this.name;
    }
    public  String getContact(){
        return this.contact;
    }
    public  String getAmount(){
        return this.amount;
    }
    public  String getDate(){
        return this.date;
    }
    public  String getStatus(){
        return this.status;
    }
}
