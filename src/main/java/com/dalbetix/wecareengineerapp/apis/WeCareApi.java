/*
 * Declares the Retrofit calls made against the EngineerApi endpoints. Every method is a
 * form-encoded POST whose parameters become named form fields, and the reply is parsed into the
 * typed response of the returned Call. authentication takes a free field map and no header. Every
 * other call sends the given token as the Authorization header along with the userId field, so a
 * token is needed before any of them. A returned Call sends nothing until the caller runs execute
 * or enqueue on it.
 */
package com.dalbetix.wecareengineerapp.apis;

import com.google.gson.JsonObject;
import com.dalbetix.wecareengineerapp.apis.responce.AddIssueProductResponse;
import com.dalbetix.wecareengineerapp.apis.responce.AddProductMappingRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.AddProductNoneStatusRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.AppResponse;
import com.dalbetix.wecareengineerapp.apis.responce.CustomerPaymentRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.EnggTotalCollectedAmountRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.EnggTransactionRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.FeedbackQuesAnsRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.GetIssueProductListOnUserResponse;
import com.dalbetix.wecareengineerapp.apis.responce.GetIssueProductListResponse;
import com.dalbetix.wecareengineerapp.apis.responce.KpiImageFileRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.SubmitFeedBackRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.SubmitLeaveRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.TasksResponse;
import com.dalbetix.wecareengineerapp.apis.responce.UpdateIssueProductStatusResponse;
import com.dalbetix.wecareengineerapp.apis.responce.VisitFixResponse;
import com.dalbetix.wecareengineerapp.apis.responce.paymentTransferRespDto;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WeCareApi {
    /**
     * Every pair in the map is sent as a form field, so the caller picks the login field names.
     * Retrofit rejects a null map or a null key or value in it.
     */
    @FormUrlEncoded
    @POST("EngineerApi/authentication")
    Call<AppResponse> authentication(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("EngineerApi/getEnggTasksList")
    Call<TasksResponse> getTaskList(@Header("Authorization") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("EngineerApi/enggStatusUpdate")
    Call<VisitFixResponse> enggStatusUpdate(@Header("Authorization") String token, @Field("userId") String userId, @Field("requestId") String requestId, @Field("status") String status, @Field("description") String description, @Field("happyCode") String happyCode);

    /**
     * The field names here are request_id and file_url rather than requestId, and the reply is
     * returned as a raw JsonObject instead of a typed response.
     */
    @FormUrlEncoded
    @POST("EngineerApi/deleteInstallationAttachments")
    Call<JsonObject> deleteInstallationAttachment(@Header("Authorization") String token, @Field("userId") String userId, @Field("request_id") String request_id, @Field("file_url") String file_url);

    /**
     * Links a brand, type and model to the customer given by customer_user_id, and every id
     * travels as a string.
     */
    @FormUrlEncoded
    @POST("EngineerApi/addProductMapping")
    Call<AddProductMappingRespDto> addProductMapping(@Header("Authorization") String token, @Field("userId") String userId, @Field("customer_user_id") String customer_user_id, @Field("brand_id") String brand_id, @Field("type_id") String type_id, @Field("model_id") String model_id);

    @FormUrlEncoded
    @POST("EngineerApi/addProductNoneStatus")
    Call<AddProductNoneStatusRespDto> addNoneProduct(@Header("Authorization") String token, @Field("userId") String userId, @Field("request_id") String request_id);

    /**
     * toDate comes before fromDate in the signature, so positional arguments must follow that
     * order.
     */
    @FormUrlEncoded
    @POST("EngineerApi/submitLeave")
    Call<SubmitLeaveRespDto> submitLeave(@Header("Authorization") String token, @Field("userId") String userId, @Field("reason") String reason, @Field("toDate") String toDate, @Field("fromDate") String fromDate);

    @FormUrlEncoded
    @POST("EngineerApi/getEnggFeedBackQuesAns")
    Call<FeedbackQuesAnsRespDto> getEnggFeedBackQuesAns(@Header("Authorization") String token, @Field("userId") String userId);

    /**
     * rating is sent as a string, like every field in this interface.
     */
    @FormUrlEncoded
    @POST("EngineerApi/submitEnggFeedBack")
    Call<SubmitFeedBackRespDto> submitFeedBack(@Header("Authorization") String token, @Field("userId") String userId, @Field("requestId") String requestId, @Field("enggFeedBack") String enggFeedBack, @Field("rating") String rating, @Field("ratingReason") String ratingReason);

    @FormUrlEncoded
    @POST("EngineerApi/enggTransaction")
    Call<EnggTransactionRespDto> getEnggTransactionList(@Header("Authorization") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("EngineerApi/getCustomerPaymentDetails")
    Call<CustomerPaymentRespDto> getCustomerPaymentDetails(@Header("Authorization") String token, @Field("userId") String userId);

    /**
     * paymentIds is a single form field, so the caller must combine several payment ids into one
     * string before the call.
     */
    @FormUrlEncoded
    @POST("EngineerApi/enggTransferPayment")
    Call<paymentTransferRespDto> transferPayment(@Header("Authorization") String token, @Field("userId") String userId, @Field("paymentIds") String paymentIds);

    @FormUrlEncoded
    @POST("EngineerApi/enggCollectedTotalAmount")
    Call<EnggTotalCollectedAmountRespDto> enggTotalCollectedAmount(@Header("Authorization") String token, @Field("userId") String userId);

    /**
     * issueProduct is one string field, so any structured product data must be serialised by the
     * caller before sending.
     */
    @FormUrlEncoded
    @POST("EngineerApi/addIssueProduct")
    Call<AddIssueProductResponse> addIssueProducts(@Header("Authorization") String token, @Field("userId") String userId, @Field("issueProduct") String issueProduct, @Field("issueRequestId") String issueRequestId);

    /**
     * Takes only userId, unlike getIssueProductList below, which also narrows the result by
     * issueRequestId.
     */
    @FormUrlEncoded
    @POST("EngineerApi/getAllIssueProduct")
    Call<GetIssueProductListOnUserResponse> getIssueProductListOnUser(@Header("Authorization") String token, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("EngineerApi/getIssueProductList")
    Call<GetIssueProductListResponse> getIssueProductList(@Header("Authorization") String token, @Field("userId") String userId, @Field("issueRequestId") String issueRequestId);

    /**
     * issueProductId selects the product whose status changes, while requestId and requestType
     * send the request it belongs to alongside it.
     */
    @FormUrlEncoded
    @POST("EngineerApi/updateIssueProductStatus")
    Call<UpdateIssueProductStatusResponse> updateIssueProductStatus(@Header("Authorization") String token, @Field("userId") String userId, @Field("issueProductId") String issueProductId, @Field("status") String status, @Field("description") String description, @Field("requestId") String requestId, @Field("requestType") String requestType);

    @FormUrlEncoded
    @POST("EngineerApi/getKpiFileUrl")
    Call<KpiImageFileRespDto> getKpiImageFile(@Header("Authorization") String token, @Field("userId") String userId);
}
