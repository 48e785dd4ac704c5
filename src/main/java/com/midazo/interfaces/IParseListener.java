/*
 * A pair of callbacks that JSONRequestResponse calls once per request, with the code that request
 * was made with.
 */
package com.midazo.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Callbacks of a web service request; requestCode is the one the request was made with.
 */
public interface IParseListener {

    void SuccessResponse(JSONObject response, int requestCode);

    void ErrorResponse(VolleyError error, int requestCode);
}
