/*
 * Four values are mapped, and none can change after parsing. After a failed login, token and
 * loginResponseData stay null, so read them only after checking code; code reads 0 if its key is
 * missing.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.LoginResponseData;

/**
 * Reply of authentication: on code 200, token is the session token and data the engineer's
 * profile; any other code comes with a message only.
 */
public class AppResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("token")
    private String token;

    @SerializedName("data")
    private LoginResponseData loginResponseData;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public LoginResponseData getLoginResponseData() {
        return loginResponseData;
    }
}
