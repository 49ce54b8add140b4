/*
 * Serializable lets it ride in an Intent or Bundle; Gson sets url from the "url" key and nothing
 * else changes it.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stored picture of a part. url is the path relative to the server root, e.g.
 * "uploads/x.jpg", which the adapters load from BASE_URL + "../../" + url.
 */
public class AttachmentDto implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
