/*
 * Holds one alert as a notification text and a datetime string, both stored exactly as set, with
 * no parsing or checks.
 */
package evtaro.ureanyf.uture.modelCls;

import evtaro.ureanyf.uture.util.ApiConfig;

public class AlertModel {
    /**
     * Static, so every alert shares the ApiConfig.alertKey value and no instance is needed to read
     * it.
     */
    public static  String getKey(){
        return ApiConfig.alertKey;
    }
    private String notification;
    private String datetime;

    public void setNotification(String n){
        this.notification =n;
    }

    public void setDatetime(String n){
        this.datetime =n;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getNotification() {
        return notification;
    }
}
