/*
 * Creates and caches one helper per RetrofitType from the config given to init. Each helper is
 * built lazily on its first createHelper call, so init must run before then. A later init changes
 * config, but helpers that were already built keep their old base URL.
 */
package hik.pm.service.isapi.api

import hik.pm.service.isapi.newFlutter.CloudLinkRetrofitHelper
import hik.pm.service.isapi.observer.TokenExpiredListener

object RetrofitFactory {
    var config: RetrofitConfig? = null
        private set

    /**
     * If config is still null, this initializer throws IllegalStateException. Kotlin's lazy caches
     * only a successful result, so a call after init builds the helper normally.
     */
    private val cloudMangerRetrofitDelegate = lazy {
        val config = this.config
        if (config == null) {
            throw IllegalStateException("Uninitialized")
        } else {
            CloudManagerRetrofitHelper(config.cloudManagerUrl)
        }
    }

    private val cloudMallRetrofitDelegate = lazy {
        val config = this.config
        if (config == null) {
            throw IllegalStateException("Uninitialized")
        } else {
            CloudMallRetrofitHelper(config.cloudUrl)
        }
    }

    private val cloudLinkRetrofitDelegate = lazy {
        val config = this.config
        if (config == null) {
            throw IllegalStateException("Uninitialized")
        } else {
            CloudLinkRetrofitHelper(config.cloudUrl)
        }
    }

    private val cloudMangerRetrofit: CloudManagerRetrofitHelper
        get() = cloudMangerRetrofitDelegate.value

    private val cloudMallRetrofit: CloudMallRetrofitHelper
        get() = cloudMallRetrofitDelegate.value

    private val cloudLinkRetrofit: CloudLinkRetrofitHelper
        get() = cloudLinkRetrofitDelegate.value

    /**
     * A plain mutable set, so registering the same listener twice keeps a single entry.
     */
    val tokenExpiredListeners = mutableSetOf<TokenExpiredListener>()

    @JvmStatic
    fun init(config: RetrofitConfig) {
        this.config = config
    }

    @JvmStatic
    fun createHelper(retrofitType: RetrofitType): IRetrofitHelper {
        // The when covers every RetrofitType value, so adding a new one forces a branch here.
        // CloudMall and CloudLink both read config.cloudUrl.
        return when (retrofitType) {
            RetrofitType.CloudManger -> {
                cloudMangerRetrofit
            }
            RetrofitType.CloudMall -> {
                cloudMallRetrofit
            }
            RetrofitType.CloudLink -> {
                cloudLinkRetrofit
            }
        }
    }
}
