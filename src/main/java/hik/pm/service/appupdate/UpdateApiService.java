/*
 * Retrofit declaration of the update query: one GET whose relative path and query parameters the
 * caller supplies, with the response parsed into CheckUpdateEntity.
 */
package hik.pm.service.appupdate;

import com.hikvision.cloudlink.my.update.entity.CheckUpdateEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * @api 查询AppStore最新版本
 */

public interface UpdateApiService {
    @GET("{url}")
    Observable<CheckUpdateEntity> checkUpdate(@Path("url") String url,
                                              @QueryMap Map<String, String> parmas);
}
