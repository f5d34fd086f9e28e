/*
 * A base fragment for the H5 container that gives subclasses navigation and access to state held
 * by the host activity. pushWindow replaces the shared container view with a new GriverH5Fragment,
 * with optional animation and an optional back-stack entry. The getters go through the activity
 * cast to the helper interface, so they return null when the fragment is detached or the host does
 * not implement it.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.os.Handler
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NatvigationActivityHelper
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord

open class BaseFragment : Fragment() {
  var mRootView: View? = null

  fun pushWindow(url: String?, params: Map<String, Any>?, griverh5ngTitleBarUISetting: GriverH5NGTitleBarUISetting?, addToBackStack: Boolean, animation: Boolean = true) {
    val transaction = activity?.supportFragmentManager?.beginTransaction()
    // These are, in order, the enter, exit, pop-enter and pop-exit animations.
    if (animation && transaction != null) transaction.setCustomAnimations(R.anim.griver_h5ng_slide_in_right, R.anim.griver_h5ng_slide_out_left, R.anim.griver_h5ng_slide_in_left, R.anim.griver_h5ng_slide_out_right)
    transaction?.replace(R.id.griver_h5ng_container, GriverH5Fragment.createH5Fragment(url, params, griverh5ngTitleBarUISetting, this.activity!!))
    // With a back-stack entry, Back pops to the replaced fragment and plays the pop animations.
    if (addToBackStack) transaction?.addToBackStack(null)
    transaction?.commit()
  }

  fun getH5NatvigationActivityHelper(): GriverH5NatvigationActivityHelper? {
    return activity as? GriverH5NatvigationActivityHelper
  }

  fun getHandler(): Handler? {
    return getH5NatvigationActivityHelper()?.handler
  }

  fun getRecord(): WebViewHttpRecord? {
    return getH5NatvigationActivityHelper()?.record
  }

  fun getContainerContext(): GriverH5NGWebContainerContext? {
    return getH5NatvigationActivityHelper()?.h5NGWebContainerContext
  }
}
