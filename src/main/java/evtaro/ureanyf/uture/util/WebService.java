/*
 * Sends form-encoded POST requests through one Volley queue per instance and hands the reply to a
 * ResponseListener. The body is parsed as a JSON object. A body that is not one reaches onError as
 * a ParseError, the same way network and HTTP errors do, so the listener gets exactly one of its
 * two calls. Volley delivers both on the main thread.
 */
package evtaro.ureanyf.uture.util;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebService {
    private final RequestQueue queue;

    public WebService(Context context) {
        // Using the application context keeps the queue from holding on to an activity.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** POSTs keys[i]=vals[i] as form parameters with the given headers; the answer goes to listener. */
    public void request(String url, List<String> keys, List<String> vals, final Map<String, String> headers,
                        final ResponseListener listener) {
        final Map<String, String> params = new HashMap<>();
        // keys and vals pair up by index: a shorter vals throws IndexOutOfBoundsException, extra
        // vals are ignored, and a repeated key keeps its last value.
        for (int i = 0; i < keys.size(); i++) {
            params.put(keys.get(i), vals.get(i));
        }
        queue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    listener.onError(new ParseError(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        });
    }
}
