/*
 * Each call builds one GET request whose success and error callbacks pass the answer to the
 * listener along with the caller's requestCode, so one listener can serve several requests and
 * tell their answers apart.
 */
package com.midazo.wsutils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.examples.toolbox.MyVolley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.midazo.Constants;
import com.midazo.interfaces.IParseListener;

import org.json.JSONObject;

/**
 * Sends JSON requests on the app's Volley queue and hands the answers to an IParseListener on the
 * main thread.
 */
public class JSONRequestResponse {

    public void getResponseObject(String url, final int requestCode, final IParseListener listener) {
        // GET with no body; the null is cast so the JSONObject constructor is chosen.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.SuccessResponse(response, requestCode);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.ErrorResponse(error, requestCode);
                    }
                });
        // Times out after Constants.TIME_OUT ms with no retries, so a slow or failed request
        // reaches ErrorResponse once.
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.TIME_OUT, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getRequestQueue().add(request);
    }
}
