/*
 * Carries one saved address as strings only: ids, pin code, priority, status and date are all
 * text, never parsed or checked. Serializable lets a whole object travel inside an Intent or
 * Bundle. An instance plays one of two roles: a value holder filled through the setters, or, from
 * the Context constructor, a set of key names, so the same getters return values in the one case
 * and keys in the other.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import android.content.Context;

import com.dalbetix.wecareengineerapp.R;

import java.io.Serializable;

public class AddressDetails implements Serializable {

    /**
     * Kept as text like every field, so ids compare as strings and "07" differs from "7".
     */
    private String addressId;

    private String userId;

    private String address;

    private String street;

    private String landmark;

    private String city;

    /**
     * Text rather than a number, so leading zeros survive.
     */
    private String pinCode;

    private String priority;

    private String status;

    /**
     * No date format is applied or checked here; the text is stored as given.
     */
    private String defaultDate;


    /**
     * Every field starts null.
     */
    public AddressDetails() {

    }

    /**
     * Key holder: each field takes the SHARED_ADDRESS_DETAILS_ resource of the matching name,
     * whose value is the server's JSON key for that field.
     */
    public AddressDetails(Context context) {
        // getString throws Resources.NotFoundException for a missing resource, so the exception
        // leaves the constructor and no half-filled key holder is ever returned.
        this.addressId = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_ADDRESS_ID);
        this.userId = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_USER_ID);
        this.address = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_ADDRESS);
        this.street = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_STREET);
        this.landmark = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_LANDMARK);
        this.city = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_CITY);
        this.pinCode = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_PIN_CODE);
        this.priority = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_PRIORITY);
        this.status = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_STATUS);
        this.defaultDate = context.getResources().getString(R.string.SHARED_ADDRESS_DETAILS_DEFAULT_DATE);
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * No setter validates: null, empty or untrimmed text is stored as given.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }
}
