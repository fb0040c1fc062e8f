/*
 * Declares a Retrofit POST endpoint that sends a string map as the JSON request body and emits the
 * parsed DeviceTrust reply through an RxJava Observable, using one shared service instance.
 */
package com.hikvision.cloudlink.app.request;

import hik.pm.service.sentinelsinstaller.data.device.DeviceTrust;

import hik.pm.service.isapi.api.RetrofitFactory;
import hik.pm.service.isapi.api.RetrofitType;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IAppApi {
    IAppApi instance = RetrofitFactory.createHelper(RetrofitType.CloudManger).createService(IAppApi.class);

    /**
     * 获取信任地址
     */
    @POST("c/device/v1/get/trust/authorizeUrl")
    Observable<DeviceTrust> getTrustAuthorizeUrl(@Body Map<String, String> body);
}
