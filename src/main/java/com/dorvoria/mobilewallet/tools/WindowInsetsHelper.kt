/*
 * Lays views out edge to edge by adding system-bar and display-cutout insets to their margins or
 * padding. The margin and padding helpers record a view's current values once, then install an
 * insets listener that sets each chosen side to its recorded value plus the inset, so repeated
 * inset passes don't pile up. configureStatusBar sets the status bar icon tone and gives the top
 * view the top inset and the bottom view the bottom inset, using the margin for Buttons and
 * padding for other views. The other public methods forward to configureStatusBar, and
 * applyWindowInsets can also pad the top view on its sides.
 */
package com.dorvoria.mobilewallet.tools

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat


object WindowInsetsHelper {
    @JvmStatic
    fun addSystemWindowInsetToMargin(
        view: View,
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false
    ) {
        // Margins are read once, here; a view without MarginLayoutParams gets 0 for each.
        val (initLeftMargin, initTopMargin, initRightMargin, initBottomMargin) =
            listOf(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        // A view holds only one such listener, so a later margin or padding call on the same view
        // replaces this one.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyMarginInsets(
                view, initLeftMargin, left, initTopMargin, top, initRightMargin, right, initBottomMargin, bottom, v, windowInsets)
        }
    }

    /**
     * Each pass starts from the recorded margin: an initial top of 16 with a top inset of 63 gives
     * 79 on every pass, never 142.
     */
    private fun applyMarginInsets(
        view: View,
        initLeftMargin: Int,
        left: Boolean,
        initTopMargin: Int,
        top: Boolean,
        initRightMargin: Int,
        right: Boolean,
        initBottomMargin: Int,
        bottom: Boolean,
        v: View,
        windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The combined types give the larger inset on each side; for example, a status bar top of
        // 63 and a cutout top of 80 yield 80.
        val systemInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val params = v.layoutParams as ViewGroup.LayoutParams
        (params as? ViewGroup.MarginLayoutParams)?.setMargins(
            initLeftMargin + if (left) systemInset.left else 0,
            initTopMargin + if (top) systemInset.top else 0,
            initRightMargin + if (right) systemInset.right else 0,
            initBottomMargin + if (bottom) systemInset.bottom else 0)
        // setMargins alone doesn't trigger layout, but reassigning layoutParams requests it, so
        // the new margins take effect.
        v.layoutParams = params
        // Schedules a redraw of the whole view tree for the next animation frame.
        ViewCompat.postInvalidateOnAnimation(view.rootView)
        // CONSUMED stops these insets from being dispatched to the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    @JvmStatic
    fun addSystemWindowInsetToPadding(
        view: View,
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false
    ) {

        // Padding is read once, so each pass adds the inset to the original padding rather than to
        // the last result.
        val (initLeftPadding, initTopPadding, initRightPadding, initBottomPadding) =
            listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyPaddingInsets(
                initLeftPadding, left, initTopPadding, top, initRightPadding, right, initBottomPadding, bottom, view, v, windowInsets
            )
        }

    }

    private fun applyPaddingInsets(
        initLeftPadding: Int,
        left: Boolean,
        initTopPadding: Int,
        top: Boolean,
        initRightPadding: Int,
        right: Boolean,
        initBottomPadding: Int,
        bottom: Boolean,
        view: View,
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        v.setPadding(
            initLeftPadding + if (left) systemInset.left else 0,
            initTopPadding + if (top) systemInset.top else 0,
            initRightPadding + if (right) systemInset.right else 0,
            initBottomPadding + if (bottom) systemInset.bottom else 0
        )
        ViewCompat.postInvalidateOnAnimation(view.rootView)
        return WindowInsetsCompat.CONSUMED
    }

    @JvmStatic
    @JvmOverloads
    fun configureStatusBar (activityStatusBar: Activity, viewToRearrangeOnTop: View? = null, fab: View? = null, lightStatusBar: Boolean = false) {

        // True gives dark status bar icons for a light background; the default false gives light
        // icons, and every forwarding method below passes false.
        WindowCompat.getInsetsController(
            activityStatusBar.window,
            activityStatusBar.window.decorView).isAppearanceLightStatusBars = lightStatusBar

        // A Button gets a margin, because padding would grow the area inside its own background;
        // other views are padded.
        viewToRearrangeOnTop?.let {
            when (viewToRearrangeOnTop ) {
                is Button -> addSystemWindowInsetToMargin(viewToRearrangeOnTop, top = true)
                else -> addSystemWindowInsetToPadding(viewToRearrangeOnTop, top = true)
            }
        }

        fab?.let {
            when (fab) {
                is Button -> {
                    addSystemWindowInsetToMargin(fab, bottom = true)
                }
                else -> {
                    addSystemWindowInsetToPadding(fab, bottom = true)
                }
            }
        }
    }

    // The names below are the ones the screens call; each is configureStatusBar with its top view
    // and bottom view.
    @JvmStatic
    @JvmOverloads
    fun configureStatusBarForView(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun configureStatusBarWithButton(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyInsets(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyButtonInsets(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    /**
     * These forwarders select no sides: topView always gets the top inset and bottomView the
     * bottom inset, so applyTopInset given a bottomView still insets that view at its bottom.
     */
    @JvmStatic
    @JvmOverloads
    fun applyTopInset(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyBottomInset(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyTopInsets(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyBottomInsets(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyStatusBarInset(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    @JvmStatic
    @JvmOverloads
    fun applyNavigationBarInset(activity: Activity, topView: View? = null, bottomView: View? = null) =
        configureStatusBar(activity, topView, bottomView)

    /**
     * byPassView takes the status-bar inset at its top and targetView the navigation-bar inset at
     * its bottom, as in configureStatusBar. With extraPadding the top view is always padded, also
     * by the side insets (a display cutout in landscape).
     */
    @JvmStatic
    @JvmOverloads
    fun applyWindowInsets(activity: Activity, byPassView: View? = null, targetView: View? = null, extraPadding: Boolean = false) {
        // Without extraPadding this matches configureStatusBar, including the rule that gives
        // Buttons a margin.
        if (!extraPadding) {
            configureStatusBar(activity, byPassView, targetView)
            return
        }
        // Passing null installs no top-only listener on byPassView; its padding listener comes
        // next, and a Button here is padded rather than given a margin.
        configureStatusBar(activity, null, targetView)
        byPassView?.let { addSystemWindowInsetToPadding(it, left = true, top = true, right = true) }
    }
}
