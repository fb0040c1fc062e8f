/*
 * Declares the Retrofit endpoint for the update-information request, whose XML response is parsed
 * into a CheckUpdateEntity.
 */
package com.hikvision.cloudlink.my.update;

import com.hikvision.cloudlink.my.update.entity.CheckUpdateEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface UpdateApiService {
    /**
     * The path segment goes in unescaped in place of {url}, relative to the base URL, with each
     * map entry as a query parameter.
     */
    @GET("{url}")
    Observable<CheckUpdateEntity> fetchUpdateInfo(@Path("url") String url,
                                                  @QueryMap Map<String, String> params);
}
