/*
 * Entry point of the H5 web container SDK, with all of its state and calls held in a companion
 * object. init runs one-time setup for the whole process. open calls init itself. It then wraps
 * the URL, customer params, setting and listener in a container context and stores that context in
 * H5WebContainerContextManager under a fresh key. Finally it starts GriverH5NavigationActivity,
 * passing only that key in the intent. openAppId is open called with a URL built from an app id.
 */
package com.alipay.iapminiprogram.griverh5ng

import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView

import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.activity.GriverH5NavigationActivity
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGWebContainerEventListener
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGWebContainerLogger
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGWebContainerPerformanceListener
import com.alipay.iapminiprogram.griverh5ng.api.manifest.GriverH5NGWebContainerCacheManager
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.H5WebContainerContextManager
import com.alipay.iapminiprogram.griverh5ng.utils.HttpUtils
import com.alipay.iapminiprogram.griverh5ng.utils.ProcessUtils
import com.alipay.miniprogram.common.MiniProgramEnv
import com.alipay.miniprogram.common.MiniProgramFetch
import com.alipay.miniprogram.common.cache.MiniProgramManifestCacheManager
import com.alipay.miniprogram.common.jsapimanager.model.MiniProgramManifestConfigs
import com.alipay.miniprogram.common.utils.CommonLogger

import java.util.ArrayList
import java.util.Collections

/**
 * GriverH5NGWebContainer 是入口类，
 * */
@Keep
class GriverH5NGWebContainer {

    companion object{

        /**
         * This flag is set before any setup step runs. Every later call to init, including the one
         * made by open, then returns at once, so the steps run once per process.
         */
        private var alreadyInitialized = false//防止重复初始化

        /**
         * The list is shared by all containers. The synchronized wrapper lets
         * addPerformanceMonitor run from any thread, but code that iterates the list must hold the
         * list's own lock.
         */
        val globalH5NGWebContainerPerformanceListeners: MutableList<GriverH5NGWebContainerPerformanceListener> = Collections.synchronizedList(ArrayList())

        /**
         * This is a public var, so callers may replace the default instance created here.
         */
        var griverHttpCacheManager: GriverH5NGWebContainerCacheManager = GriverH5NGWebContainerCacheManager()

        /**
         * It stays null until a caller assigns a logger; nothing in this file sets it.
         */
        var griverH5NGWebContainerLogger:GriverH5NGWebContainerLogger? = null


        /**
         * Hands the manifest cache a lambda that fetches the online preload list and casts its
         * data to MiniProgramManifestConfigs.
         */
        private fun initCacheManager(context: Context) {
            // 启用内存缓存清单，顺便请求线上预加载配置
            MiniProgramManifestCacheManager.init(context) {
                MiniProgramFetch.getPreloadList().data as MiniProgramManifestConfigs
            }
        }

        /**
         * Only a non-main, tiny process on API 28 or later gets a WebView data directory suffix,
         * named after the process. From Android P on, each process needs its own data directory,
         * and the suffix must be set before that process creates any WebView.
         */
        private fun setWebViewPath() {
            if (!ProcessUtils.isMainProcess()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val processName = ProcessUtils.getProcessName()
                    if (ProcessUtils.isTinyProcess()) {
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
            }
        }

        /**
         * 添加性能监控回调
         * @param listener 性能回调
         * */
        fun addPerformanceMonitor(listener: GriverH5NGWebContainerPerformanceListener){
            globalH5NGWebContainerPerformanceListeners.add(listener)
        }

        /**
         * 初始化sdk
         * @param context
         * */
        fun init(context: Context) {
            if(alreadyInitialized){
                return
            }
            alreadyInitialized = true
            // MiniProgramEnv and ProcessUtils receive the application context, not the context
            // passed in.
            MiniProgramEnv.setApplication(context.applicationContext)
            ProcessUtils.setAppContext(context.applicationContext)
            CommonLogger.init(context = context)
            initCacheManager(context.applicationContext)
            setWebViewPath()
        }


        /**
         * 打开一个页面
         * @param context 上下文对象
         * @param url 首页url
         * @param customerParams 自定义参数
         * @param setting h5容器配置类
         * @param eventListener h5容器全局时间监听回调
         * */
        fun open(context: Context, url: String, customerParams: Map<String, Any>?, setting: GriverH5NGWebContainerSetting?, eventListener: GriverH5NGWebContainerEventListener?) {
            // Callers can open a page without calling init first.
            init(context)
            val webViewContext = GriverH5NGWebContainerContext(
                containerApp = GriverH5NGWebContainerApp(url),
                context = context,
                setting = setting ?: GriverH5NGWebContainerSetting(),
                customerParams = customerParams,
                eventListener = eventListener
            )

            //在线app的原始url不是http://或者https://时直接返回
            if(webViewContext.containerApp.appType == GriverH5NGWebContainerAppType.H5Online) {
                // An H5Online app whose original URL is not http or https makes open return
                // silently, before any context is stored or activity started.
                if (!HttpUtils.isHttpUrl(webViewContext.containerApp.originUrl)) {
                    return
                }
            }
            //context的存储管理
            val key = H5WebContainerContextManager.keyBuild()
            H5WebContainerContextManager.put(key, webViewContext)
            val intent = Intent(context, GriverH5NavigationActivity::class.java)
            // The key, under extra "KEY", is the only link to the stored context; the context
            // object itself stays in the manager.
            intent.putExtra("KEY", key)
            // Android requires this flag when an activity is started from a non-Activity context,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The new page slides in from the right while the current one exits to the left.
            val opts = ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.griver_h5_ng_app_open_enter_right_in,
                R.anim.griver_h5_ng_app_open_exit_left_out
            )
            context.startActivity(intent, opts.toBundle())
        }


        /**
         * 通过appid打开小程序页面
         * @param context 上下文对象
         * @param appId 小程序appId
         * @param customerParams 自定义参数
         * @param setting h5容器配置类
         * @param eventListener h5容器全局时间监听回调
         * */
        fun openAppId(context: Context, appId: String, customerParams: Map<String, Any>?, setting: GriverH5NGWebContainerSetting?, eventListener: GriverH5NGWebContainerEventListener?) {
            open(context,"mini://platform/startapp?_ariver_appid=$appId",customerParams,setting, eventListener)
        }
    }
}
