/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * the entry point. upload(url) starts a multipart/form-data POST, post(url) a form-url-encoded
 * POST; both are sent with OkHttp (see ANRequest).
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /**
     * The library returns separate multipart and post builder types; in this stub both share one.
     */
    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder(url, true);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url, false);
    }
}
