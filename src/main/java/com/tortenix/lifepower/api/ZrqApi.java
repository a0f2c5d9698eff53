/*
 * Declares the server's HTTP API as Retrofit methods, each resolved against the base URL of the
 * Retrofit instance that creates it. Most post a request object as the body and return an RxJava
 * Observable of a typed response. GetPdf instead sends form fields, and two methods return a Call
 * for direct use.
 */
package com.tortenix.lifepower.api;

import com.tortenix.lifepower.model.request.AddFamilyRequest;
import com.tortenix.lifepower.model.request.AddHolterECGRequest;
import com.tortenix.lifepower.model.request.ApplyAnalyzeRequest;
import com.tortenix.lifepower.model.request.DeleteHolterECGRequest;
import com.tortenix.lifepower.model.request.ForgetPwdRequest;
import com.tortenix.lifepower.model.request.GetFamilyRequest;
import com.tortenix.lifepower.model.request.GetHolterEcgRequest;
import com.tortenix.lifepower.model.request.GetHolterReportRequest;
import com.tortenix.lifepower.model.request.GetPatientInfoRequest;
import com.tortenix.lifepower.model.request.GetReportDataRequest;
import com.tortenix.lifepower.model.request.GetUserFileListProRequest;
import com.tortenix.lifepower.model.request.LoginRequest;
import com.tortenix.lifepower.model.request.ReAnalyzeRequest;
import com.tortenix.lifepower.model.request.RegisterRequest;
import com.tortenix.lifepower.model.request.SendCodeRequest;
import com.tortenix.lifepower.model.request.UpdateHolterECGRequest;
import com.tortenix.lifepower.model.request.UpdatePatientInfoRequest;
import com.tortenix.lifepower.model.request.UpdatePwdRequest;
import com.tortenix.lifepower.model.response.ApiVersion;
import com.tortenix.lifepower.model.response.ApplyAnalyzeResponse;
import com.tortenix.lifepower.model.response.ForgetPwdResponse;
import com.tortenix.lifepower.model.response.GetFamilyResponse;
import com.tortenix.lifepower.model.response.GetHolterEcgResponse;
import com.tortenix.lifepower.model.response.GetHolterReportResponse;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.model.response.GetReportDataResponse;
import com.tortenix.lifepower.model.response.GetUserFileListProResponse;
import com.tortenix.lifepower.model.response.GetVersionInfoResponse;
import com.tortenix.lifepower.model.response.LoginResponse;
import com.tortenix.lifepower.model.response.RegisterResponse;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.model.response.SendCodeResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Observable;

public interface ZrqApi {
    /**
     * The Observable sends nothing until subscribed, and each new subscription sends the request
     * again.
     */
    @POST("Login")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST("Register")
    Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

    @POST("SendCode")
    Observable<SendCodeResponse> sendCode(@Body SendCodeRequest sendCodeRequest);

    @POST("ForgetPwd")
    Observable<ForgetPwdResponse> forgetPwd(@Body ForgetPwdRequest forgetPwdRequest);

    /**
     * Returns the shared Result type rather than a dedicated response, as the add, update, delete
     * and reanalyze calls here also do.
     */
    @POST("UpdatePwd")
    Observable<Result> updatePwd(@Body UpdatePwdRequest updatePwdRequest);

    @POST("GetPatientInfo")
    Observable<GetPatientInfoResponse> getPatientInfo(@Body GetPatientInfoRequest request);

    @POST("UpdatePatientInfo")
    Observable<Result> updatePatientInfo(@Body UpdatePatientInfoRequest request);

    @POST("GetFamily")
    Observable<GetFamilyResponse> getFamily(@Body GetFamilyRequest request);

    @POST("AddFamily")
    Observable<Result> addFAmily(@Body AddFamilyRequest request);

    @POST("GetHolterEcg")
    Observable<GetHolterEcgResponse> getHolterEcg(@Body GetHolterEcgRequest getHolterEcgRequest);

    @POST("AddHolterECG")
    Observable<Result> addHolterECG(@Body AddHolterECGRequest addHolterECGRequest);

    @POST("ApplyAnalyze")
    Observable<ApplyAnalyzeResponse> applyAnalyze(@Body ApplyAnalyzeRequest applyAnalyzeRequest);

    @POST("UpdateHolterECG")
    Observable<Result> updateHolterECG(@Body UpdateHolterECGRequest updateHolterECGRequest);

    @POST("DeleteHolterECG")
    Observable<Result> deleteHolterECG(@Body DeleteHolterECGRequest deleteHolterECGRequest);

    /**
     * The request goes to this path exactly as spelled, which differs from the method name;
     * editing the string changes which endpoint is called.
     */
    @POST("GetHolterRreport")
    Observable<GetHolterReportResponse> getHolterReport(@Body GetHolterReportRequest getHolterReportRequest);

    /**
     * Takes no parameters, so the POST carries no request object; the reply is parsed as
     * GetVersionInfoResponse.
     */
    @POST("GetVersionInfo")
    Observable<GetVersionInfoResponse> getVersionInfo();

    @POST("GetApiVersion")
    Observable<ApiVersion> getApiVersion();

    @POST("ReAnalyze")
    Observable<Result> reAnalyze(@Body ReAnalyzeRequest reAnalyzeRequest);

    @POST("GetReportData")
    Observable<GetReportDataResponse> getReportData(@Body GetReportDataRequest request);

    @POST("GetUserFileListPro")
    Observable<GetUserFileListProResponse> getUserFileListPro(@Body GetUserFileListProRequest request);

    /**
     * Sends the four values as URL-encoded form fields rather than a JSON body, so each field name
     * must match what the server reads.
     */
    @FormUrlEncoded
    @POST("GetPdf")
    Observable<ResponseBody> getPDF(@Field("loginName") String loginName,
                                    @Field("ID") String ID,
                                    @Field("token") String token,
                                    @Field("uPlatform") String uPlatform);

    /**
     * Sends the same request as getPDF but returns a Call, which the caller runs with execute on
     * its own thread or with enqueue.
     */
    @FormUrlEncoded
    @POST("GetPdf")
    Call<ResponseBody> synGetPDF(@Field("loginName") String loginName,
                                 @Field("ID") String ID,
                                 @Field("token") String token,
                                 @Field("uPlatform") String uPlatform);

    /**
     * The value fills {filePath} after Retrofit's path encoding. Streaming lets the caller read
     * the body as it arrives instead of having it buffered whole.
     */
    @Streaming
    @GET("{filePath}")
    Call<ResponseBody> downloadFileAbsolutePath(@Path("filePath") String path);

}
