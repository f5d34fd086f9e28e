/*
 * Hosts an H5 web container in a fragment activity. On a fresh launch it looks up the container
 * context by the "KEY" intent extra and shows a web fragment for online H5 apps or a splash
 * fragment otherwise. It then starts an HTTP record and reports the container as open. Fragments
 * reach the context, record and handler through the helper interface the activity implements.
 * onDestroy undoes this setup: it reports the close, ends the record, drops the context from the
 * manager and clears pending handler messages and permission callbacks.
 */
package com.alipay.iapminiprogram.griverh5ng.activity

import androidx.collection.SparseArrayCompat

import android.app.Activity
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.griver.h5ng.R
import com.alipay.iapminiprogram.griverh5ng.Interface.GriverH5NatvigationActivityHelper
import com.alipay.iapminiprogram.griverh5ng.activity.fragment.GriverH5Fragment
import com.alipay.iapminiprogram.griverh5ng.activity.fragment.GriverH5NGSplashFragment
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerAppType
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import com.alipay.iapminiprogram.griverh5ng.event.GriverH5EventUtils
import com.alipay.iapminiprogram.griverh5ng.render.H5WebContainerContextManager
import com.alipay.iapminiprogram.griverh5ng.render.WebViewHttpRecord
import com.alipay.iapminiprogram.griverh5ng.utils.GriverH5NGLogUtils
import com.alipay.iapminiprogram.griverh5ng.utils.PermissionUtils

import java.lang.ref.WeakReference

class GriverH5NavigationActivity : FragmentActivity(), GriverH5NatvigationActivityHelper {
  companion object {
    private const val TAG = "GriverH5NavigationActivity"
    private const val RESTORE_ORIGIN_URL = "RESTORE_ORIGIN_URL"
  }

  /**
   * Set to true in onResume and to false in onPause, and read through the foreground property.
   */
  private var isForeground = false
  private var mH5NGWebContainerContext: GriverH5NGWebContainerContext? = null
  private var mRecord: WebViewHttpRecord? = null
  /**
   * Keyed by permission request code. Registering the same code twice keeps only the later
   * callback, and each entry is removed once its result is delivered.
   */
  private val callbackArray = SparseArrayCompat<PermissionUtils.IPermissionRequestCallback> ()
  private val mHandler = ActivityHandler(this)

  private fun setSystemBarTheme(pIsDarkTheme: Boolean) {
    // Get the current flags
    val systemUiFlags = window.decorView.systemUiVisibility
    // A true argument sets the light-status-bar bit, and a false argument clears only that bit;
    // the other flags in systemUiFlags are kept in both cases.
    window.decorView.systemUiVisibility = if (pIsDarkTheme) {
      systemUiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
      systemUiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
  }

  private fun setTranslucentStatusBarLight() {
    try {
      val mWindow: Window = window
      mWindow.setFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
      )
      mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      // Assigning here replaces any earlier visibility flags so content can lay out under the
      // transparent status bar; setSystemBarTheme then adds the light-status-bar bit on top.
      mWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      mWindow.statusBarColor = Color.TRANSPARENT
      setSystemBarTheme(true)
    } catch (e: Exception) {
      // Any styling failure is only logged, so onCreate still finishes normally.
      GriverH5NGLogUtils.e(TAG, Log.getStackTraceString(e))
    }
  }

  /**
   * The activity is held only through a WeakReference; onDestroy removes whatever is still queued
   * on this handler.
   */
  class ActivityHandler(activity: Activity) : Handler() {
    private val wr: WeakReference<Activity> = WeakReference (activity)
  }

  override fun addRequestPermissionCallBack(requestCode: Int, permRequestCallback: PermissionUtils.IPermissionRequestCallback) {
    callbackArray.put(requestCode, permRequestCallback)
  }

  override fun finish() {
    super.finish()
    // Runs after super.finish() so the close animation replaces the default exit transition.
    overridePendingTransition(R.anim.griver_h5_ng_app_close_enter_left_in, R.anim.griver_h5_ng_app_close_exit_right_out)
  }

  override val currentFragment: Fragment? get() {
    return try {
      val fragments: List<Fragment> = supportFragmentManager.fragments
      // The last fragment in the manager's list is treated as the current one; this gives null
      // when there are no fragments or when the lookup throws.
      return fragments.lastOrNull()
    } catch (e: Exception) {
      GriverH5NGLogUtils.e(TAG, "getCurrentFragment", e)
      null
    }
  }

  override val foreground: Boolean get() {
    return isForeground
  }

  override val h5NGWebContainerContext: GriverH5NGWebContainerContext? get() {
    return mH5NGWebContainerContext
  }

  override val handler: Handler get() {
    return mHandler
  }

  override val record: WebViewHttpRecord? get() {
    return mRecord
  }

  override fun onBackPressed() {
    // Back on a GriverH5Fragment goes to its performGoBack and never reaches the default handling;
    // any other fragment, or none, falls through to super.onBackPressed.
    when (val fragment = currentFragment) {
      is GriverH5Fragment -> {
        fragment.performGoBack()
        return
      }
    }
    super.onBackPressed()
  }

  override fun onCreate(bundle: Bundle?) {
    GriverH5NGLogUtils.d(TAG, "onCreate")
    // A BadParcelableException while restoring state is logged and swallowed so creation can
    // continue.
    try {
      super.onCreate(bundle)
    } catch (e: BadParcelableException) {
      GriverH5NGLogUtils.w(TAG, "GriverH5NavigationActivity#onCreate, catch exception: $e")
    }
    // Any non-empty saved state finishes the activity instead of rebuilding it, so a recreated
    // instance never sets up a container.
    if (bundle != null && bundle.size() > 0) {
      GriverH5NGLogUtils.d(TAG, "savedInstanceState is exit")
      finish()
      return
    }
    setContentView(R.layout.griver_h5_navigation_activity)
    val stringExtra = intent.getStringExtra("KEY")
    if (stringExtra != null) {
      // If the extra is absent or the lookup yields null, no fragment, record or open event is
      // created, but the status bar is still styled.
      mH5NGWebContainerContext = H5WebContainerContextManager.getH5NGWebContainerContext(stringExtra)
      // The context gets this activity before any fragment is built from it.
      mH5NGWebContainerContext?.context = this
      mH5NGWebContainerContext?.let { h5NGWebContainerContext ->
        if (h5NGWebContainerContext.containerApp?.appType == GriverH5NGWebContainerAppType.H5Online) {
          // An H5Online app gets a web fragment built from its originUrl, custom parameters and
          // title-bar setting; every other app type gets the splash fragment.
          supportFragmentManager.beginTransaction().replace(R.id.griver_h5ng_container,
            GriverH5Fragment.createH5Fragment(
              h5NGWebContainerContext.containerApp?.originUrl,
              h5NGWebContainerContext.customParameters,
              h5NGWebContainerContext.webContainerSetting?.griverH5NGTitleBarUISetting,
              this
            )).commit()
        } else {
          supportFragmentManager.beginTransaction().replace(R.id.griver_h5ng_container, GriverH5NGSplashFragment()).commit()
        }
        // The record is created and containerCreate is called right after the fragment transaction
        // is committed.
        mRecord = WebViewHttpRecord(h5NGWebContainerContext).apply {
          containerCreate()
        }
        GriverH5EventUtils.onContainerOpen(h5NGWebContainerContext)
      }
    }
    setTranslucentStatusBarLight()
  }

  override fun onDestroy() {
    // Reads through the getter, so a null context is passed when onCreate finished early or found
    // no context.
    GriverH5EventUtils.onContainerClose(h5NGWebContainerContext)
    mRecord?.containerDestory()
    val stringExtra = intent.getStringExtra("KEY")
    if (stringExtra != null) {
      // Removing the entry means the same KEY no longer resolves in the manager.
      H5WebContainerContextManager.remove(stringExtra)
    }
    // A null token removes every pending callback and message on this handler.
    mHandler.removeCallbacksAndMessages(null)
    callbackArray.clear()
    GriverH5NGLogUtils.d(TAG, "onDestroy")
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    GriverH5NGLogUtils.d(TAG, "onPause")
    isForeground = false
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // For example, a callback registered under code 7 runs once for the result of request 7 and is
    // then removed. A result with no registered code is ignored here.
    val callback = callbackArray.get(requestCode)
    if (callback != null) {
      callback.onRequestPermissionResult(requestCode, permissions, grantResults)
      callbackArray.remove(requestCode)
    }
  }

  override fun onResume() {
    super.onResume()
    GriverH5NGLogUtils.d(TAG, "onResume")
    isForeground = true
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mH5NGWebContainerContext?.let {
      // Nothing is saved when no container context was loaded.
      outState.putString(RESTORE_ORIGIN_URL, it.containerApp?.originUrl)
    }
    GriverH5NGLogUtils.d(TAG, "onSaveInstanceState")
  }
}
