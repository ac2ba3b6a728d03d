/*
 * Receives WebService's answer: either the parsed JSON object or a Volley error.
 */
package evtaro.ureanyf.uture.util;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject response);

    void onError(VolleyError error);
}
