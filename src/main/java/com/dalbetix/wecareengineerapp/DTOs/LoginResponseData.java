/*
 * Gson fills every field from the login reply's data object. There are no setters, so the values
 * are fixed after parsing, and any key the reply omits stays null.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.annotations.SerializedName;

/**
 * The engineer's profile sent with a successful login.
 */
public class LoginResponseData {

    @SerializedName("engineer_id")
    private String engineerId;

    @SerializedName("engineer_name")
    private String engineerName;

    /**
     * Unlike its neighbours, this field and its getter keep the underscore form.
     */
    @SerializedName("engineer_email")
    private String engineer_email;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("address")
    private String address;

    /**
     * Text rather than a number, so leading zeros survive.
     */
    @SerializedName("pin_code")
    private String pinCode;

    public String getEngineerId() {
        return engineerId;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public String getEngineer_email() {
        return engineer_email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public String getPinCode() {
        return pinCode;
    }
}
