/*
 * Builds the FlutterBoost platform for the application, starts it, and attaches the four channel
 * plugins to its engine. When Flutter asks for a native route, the request goes through the router
 * lambda into PageRouter. The lambda folds the URL parameters into the URL with Utils.assembleUrl
 * and also passes the raw map on. The engine starts when any activity is created and renders
 * through a texture. Inside initFlutterBoost the order matters: init(platform) runs before
 * engineProvider() is read to register the plugins.
 */
package com.hikvision.cloudlink.fluttet

import android.app.Application
import android.util.Log
import com.hikvision.cloudlink.fluttet.channel.FlutterAddChannel
import com.hikvision.cloudlink.fluttet.channel.FlutterDeviceChannel
import com.hikvision.cloudlink.fluttet.channel.FlutterHomeChannel
import com.hikvision.cloudlink.fluttet.channel.FlutterLoginChannel
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.Platform
import com.idlefish.flutterboost.Utils
import com.idlefish.flutterboost.interfaces.INativeRouter
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.plugins.FlutterPlugin

object FlutterBoostConfig {

    /**
     * 初始化 FlutterBoost
     */
    fun initFlutterBoost(app: Application) {

        // PageRouter 页面导航表，根据url跳转页面
        val router = INativeRouter { context, url, urlParams, requestCode, exts ->
            PageRouter.routeToPage(context, Utils.assembleUrl(url, urlParams), urlParams, requestCode, exts)
        }

        val platform: Platform = FlutterBoost
            .ConfigBuilder(app, router)
            .isDebug(true) // 调试模式
            .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED) // 引擎启动时机
            .renderMode(FlutterView.RenderMode.texture) // 渲染模式
            .lifecycleListener(object : FlutterBoost.BoostLifecycleListener { // 生命周期监听
                override fun beforeCreateEngine() {
                    Log.d("devuser", "beforeCreateEngine")
                }

                override fun onEngineCreated() {
                    Log.d("devuser", "onEngineCreated")
                }
            })
            .build() // 构建 Platform

        FlutterBoost.instance().init(platform)

        // 注册工程插件
        val plugins = setOf<FlutterPlugin>(FlutterHomeChannel(), FlutterDeviceChannel(), FlutterLoginChannel(), FlutterAddChannel())
        val engine = FlutterBoost.instance().engineProvider()
        // The whole set goes to the engine's plugin registry in one call, so each of the four
        // plugins is registered on this same engine.
        engine.plugins.add(plugins)
    }
}
