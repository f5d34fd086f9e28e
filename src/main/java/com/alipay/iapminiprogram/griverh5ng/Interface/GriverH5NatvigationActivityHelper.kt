/*
 * Declares what a fragment needs from its hosting navigation activity: the container context, the
 * current fragment, a handler, the HTTP record, permission callbacks and foreground state.
 */
package com.alipay.iapminiprogram.griverh5ng.Interface

import android.os.Handler

import androidx.fragment.app.Fragment

import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

/**
 * GriverH5NatvigationActivityHelper 是fragment和Activity的交互接口
 * */
interface GriverH5NatvigationActivityHelper {

    val h5NGWebContainerContext : GriverH5NGWebContainerContext?

    val currentFragment : Fragment?

    val handler: Handler

    /**
     * Nullable here, so callers must handle a missing record.
     */
    val record: WebViewHttpRecord?

    fun addRequestPermissionCallBack(
        requestCode: Int,
        callback: PermissionUtils.IPermissionRequestCallback
    )

    val foreground: Boolean

}
