/*
 * Declares the Retrofit endpoints as paths relative to the client's base URL. Each method returns
 * an unstarted Call that the caller must execute or enqueue. All but getPointsInfo send
 * form-encoded POST bodies whose keys are the @Field names, and the JSON reply is mapped to the
 * named response class.
 */
package com.velrero.electricalquiz.rest;

import com.velrero.electricalquiz.models.ResGetBalance;
import com.velrero.electricalquiz.models.ResGetPointHistory;
import com.velrero.electricalquiz.models.ResGetRedeemInfo;
import com.velrero.electricalquiz.models.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Returns Result, the same type as login, resetPassword, spinWheel and redeemPoints.
     */
    @FormUrlEncoded
    @POST("signup.php?")
    Call<Result> userSignUp(@Field("name") String name, @Field("password") String password, @Field("email") String email, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("login.php?")
    Call<Result> userLogin(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgotPassword.php?")
    Call<Result> resetPassword(@Field("rollno") String rollno);

    @FormUrlEncoded
    @POST("wheel_points.php?")
    Call<Result> spinWheel(@Field("user_id") String user_id, @Field("number") String number);

    @FormUrlEncoded
    @POST("rechargerequest.php?")
    Call<Result> redeemPoints(@Field("user_id") String user_id, @Field("payment_type") String payment_type, @Field("amount") String amount,
                              @Field("email") String email);

    @FormUrlEncoded
    @POST("check_balance.php")
    Call<ResGetBalance> getBalance(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("points_history.php?")
    Call<ResGetPointHistory> getPointHistory(@Field("user_id") String user_id);

    /**
     * A plain GET with no parameters; its body maps to ResGetRedeemInfo.
     */
    @GET("points_list_by_dollar.php")
    Call<ResGetRedeemInfo> getPointsInfo();
}
