/*
 * Adds query fields to a base URL for the web service calls.
 */
package com.midazo.wsutils;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds web service URLs.
 */
public class Webservices {

    /**
     * Returns url with each parameter added as a URL-encoded key=value query field.
     */
    public static String encodeUrl(String url, Bundle params) {
        // Keeps any path and query already in url and appends each key in keySet order.
        // Uri.Builder encodes characters such as space, & and =, so each value stays one field.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.getString(key));
        }
        return builder.build().toString();
    }
}
