/*
 * Receives a task summary from a JSON reply through Gson: four integer counts, a version string
 * with its priority, and four task lists. The lists stay as raw JsonArray trees, so no element is
 * turned into a typed object here, and a reader must walk or convert each array. Each count comes
 * from its own key, and nothing here checks that a count matches the size of its array.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other two beans, this class is not Serializable. It declares no constructor, so Gson
 * builds it through the implicit no-argument one.
 */
public class TaskResponseData {

    /**
     * If a count key is missing, the int keeps its default of 0, which looks the same as a real
     * zero.
     */
    @SerializedName("assign_list_count")
    private int assignListCount;

    @SerializedName("accept_list_count")
    private int acceptListCount;

    @SerializedName("part_pending_list_count")
    private int partPendingListCount;

    @SerializedName("completed_list_count")
    private int completedListCount;

    /**
     * The value = "version" form means the same as the plain annotation. A missing key leaves this
     * null.
     */
    @SerializedName(value = "version")
    private String version;

    @SerializedName(value = "version_priority")
    private String versionPriority;

    /**
     * Null rather than empty when the reply has no "assign_list" key, so check for null before
     * calling size or iterating. The same holds for the other three arrays.
     */
    @SerializedName("assign_list")
    private JsonArray jsonArrayAssignList;

    @SerializedName("accept_list")
    private JsonArray jsonArrayAcceptList;

    @SerializedName("part_pending_list")
    private JsonArray jsonArrayPartPendingList;

    @SerializedName("completed_list")
    private JsonArray jsonArrayCompletedList;



    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionPriority() {
        return versionPriority;
    }

    public void setVersionPriority(String versionPriority) {
        this.versionPriority = versionPriority;
    }

    public int getAssignListCount() {
        return assignListCount;
    }

    public void setAssignListCount(int assignListCount) {
        this.assignListCount = assignListCount;
    }

    public int getAcceptListCount() {
        return acceptListCount;
    }

    public void setAcceptListCount(int acceptListCount) {
        this.acceptListCount = acceptListCount;
    }

    public int getPartPendingListCount() {
        return partPendingListCount;
    }

    public void setPartPendingListCount(int partPendingListCount) {
        this.partPendingListCount = partPendingListCount;
    }

    public int getCompletedListCount() {
        return completedListCount;
    }

    public void setCompletedListCount(int completedListCount) {
        this.completedListCount = completedListCount;
    }

    /**
     * Returns the stored JsonArray itself, so changes made through it alter this object's data.
     */
    public JsonArray getJsonArrayAssignList() {
        return jsonArrayAssignList;
    }

    public void setJsonArrayAssignList(JsonArray jsonArrayAssignList) {
        this.jsonArrayAssignList = jsonArrayAssignList;
    }

    public JsonArray getJsonArrayAcceptList() {
        return jsonArrayAcceptList;
    }

    public void setJsonArrayAcceptList(JsonArray jsonArrayAcceptList) {
        this.jsonArrayAcceptList = jsonArrayAcceptList;
    }

    public JsonArray getJsonArrayPartPendingList() {
        return jsonArrayPartPendingList;
    }

    public void setJsonArrayPartPendingList(JsonArray jsonArrayPartPendingList) {
        this.jsonArrayPartPendingList = jsonArrayPartPendingList;
    }

    public JsonArray getJsonArrayCompletedList() {
        return jsonArrayCompletedList;
    }

    public void setJsonArrayCompletedList(JsonArray jsonArrayCompletedList) {
        this.jsonArrayCompletedList = jsonArrayCompletedList;
    }
}
