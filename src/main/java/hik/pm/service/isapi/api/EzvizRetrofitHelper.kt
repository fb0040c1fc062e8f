/*
 * createService reads the lateinit retrofit, so it throws UninitializedPropertyAccessException
 * until that property has been assigned.
 */
package hik.pm.service.isapi.api

import retrofit2.Retrofit

class EzvizRetrofitHelper : IRetrofitHelper {
    
    lateinit var retrofit: Retrofit
        private set

    override fun <T> createService(service: Class<T>): T {
        return retrofit.create<T>(service)
    }
}
