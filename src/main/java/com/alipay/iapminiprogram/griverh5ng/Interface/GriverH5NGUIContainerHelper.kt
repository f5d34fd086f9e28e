/*
 * Declares what a page fragment needs from its hosting H5 container. That covers the shared
 * context, the activity, a handler and the HTTP record, plus calls for navigation, JavaScript, URL
 * loading, title-bar styling, progress and permission callbacks.
 */
package com.alipay.iapminiprogram.griverh5ng.Interface

import android.app.Activity
import android.os.Handler
import android.widget.FrameLayout

import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGPageContext
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

/**
 * GriverH5NGUIContainerHelper 是fragment和h5container的交互接口
 * */
interface GriverH5NGUIContainerHelper {

    val pageContext: GriverH5NGPageContext?

    val containerContext: GriverH5NGWebContainerContext?

    val h5Activity: Activity?

    val handler: Handler

    /**
     * Non-null here, unlike the nullable record in GriverH5NatvigationActivityHelper.
     */
    val record: WebViewHttpRecord

    fun exitApp()

    fun evaluateJavaScript(js: String)

    fun loadUrl(url: String)

    fun showCloseButton()

    fun onProgressChanged(newProgress: Int)

    fun setTitle(title: String?, subTitle: String?)

    fun setTitleBarTextColor(textColor: Int?, isSolidTitleBar: Boolean?)

    fun setBarBottomLineColor(color: Int?)

    fun addRequestPermissionCallBack(
        requestCode: Int,
        callback: PermissionUtils.IPermissionRequestCallback
    )

    fun isTopFragment(): Boolean

    fun getCustomerParams(): Map<String, Any>?

    fun pop()

    /**
     * Pushes a new page by URL, with its own params and title-bar setting.
     */
    fun pushWindow(url: String, params: Map<String, Any>?, setting: GriverH5NGTitleBarUISetting?, animated: Boolean, useCache: Boolean)

    val foreground: Boolean

    fun getVideoLayout(): FrameLayout?

}
