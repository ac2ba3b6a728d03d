/*
 * Holds the constants for talking to the API: endpoint URLs built from one base, the salt and keys
 * that requests use, form field names, and the headers each request carries.
 */
package evtaro.ureanyf.uture.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {
    /**
     * The API's base URL: the system property "api.base" when set, else the API server on this
     * machine (the stand-in in stubs/ listens there by default).
     */
    public static final String baseUrl = System.getProperty("api.base", "http://127.0.0.1:8642/");

    /**
     * These joins only work if the base ends in "/"; with the default base, notificationUrl is
     * that base followed by "notification".
     */
    public static final String notificationUrl = baseUrl + "notification";
    public static final String appsUrl = baseUrl + "apps";
    public static final String taskUrl = baseUrl + "task";

    public static final String appsSalt = "apps-salt";
    public static final String alertKey = "alert-key";
    public static final String historyKey = "history-key";

    public static final String taskTypeKey = "task_type";
    public static final String taskCountKey = "task_count";
    public static final String packageNameKey = "package_name";
    public static final String appSizeKey = "app_size";
    public static final String balanceKey = "balance";

    /**
     * Builds a new map on every call, so a caller can add to it; X-App-Package carries this app's
     * package name.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-App-Package", context.getPackageName());
        return headers;
    }
}
