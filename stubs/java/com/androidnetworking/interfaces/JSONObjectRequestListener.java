/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * the listener told, on the Android main thread, of a reply parsed as a JSONObject or of an error.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
