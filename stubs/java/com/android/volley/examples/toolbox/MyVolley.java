/*
 * Stand-in for MyVolley of Volley's examples, which no registry serves: it holds the app's one
 * Volley RequestQueue.
 */
package com.android.volley.examples.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolley {

    private static RequestQueue mRequestQueue;

    /**
     * Creates the app's request queue; the Application calls it once, at start.
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
