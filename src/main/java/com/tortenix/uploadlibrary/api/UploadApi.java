/*
 * Declares the upload service's three POST calls for Retrofit. Each call sends its request bean as
 * the JSON body and returns an RxJava 1 Observable of the response bean. The paths are relative,
 * so they resolve against the base URL given when the interface is built.
 */
package com.tortenix.uploadlibrary.api;

import com.tortenix.uploadlibrary.bean.AddHolterECGRequest;
import com.tortenix.uploadlibrary.bean.AddHolterECGResponse;
import com.tortenix.uploadlibrary.bean.FileUploadConditionRequest;
import com.tortenix.uploadlibrary.bean.FileUploadConditionResponse;
import com.tortenix.uploadlibrary.bean.GetAssumeRoleRequest;
import com.tortenix.uploadlibrary.bean.GetAssumeRoleResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The upload API: JSON bodies POSTed relative to the server root.
 */
public interface UploadApi {

    /**
     * The same endpoint is used before and after the part uploads; the request's opType selects
     * which.
     */
    @POST("FileUploadCondition")
    Observable<FileUploadConditionResponse> fileUploadCondition(@Body FileUploadConditionRequest request);

    @POST("AddHolterECG")
    Observable<AddHolterECGResponse> addHolterECG(@Body AddHolterECGRequest request);

    @POST("GetAssumeRole")
    Observable<GetAssumeRoleResponse> getAssumeRole(@Body GetAssumeRoleRequest request);
}
