/*
 * Builds its view in code rather than from a layout: a vertical stack of a title TextView, a
 * horizontal progress bar and a WebView that fills the remaining height. The WebView's chrome
 * client feeds the page title and the load progress into the other two views, so they follow every
 * page the WebView shows. onDestroyView destroys the WebView and clears the references, so the
 * fragment can be given a new view later.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGTitleBarUISetting

/**
 * One H5 page of the container: a title bar (the page's title, as the title bar setting asks) and
 * the page in a WebView, with a load progress bar between them. Links open in the same page;
 * performGoBack() goes back in the page's history, then to the previous pushed page, then closes
 * the container.
 */
class GriverH5Fragment : BaseFragment() {

    companion object {
        private const val ARG_URL = "url"

        /**
         * The parameters and the title bar setting are kept on the fragment only (the container
         * activity does not rebuild its pages after a restart); the activity is the container's.
         */
        fun createH5Fragment(url: String?, params: Map<String, Any>?, setting: GriverH5NGTitleBarUISetting?, activity: Activity): GriverH5Fragment {
            val fragment = GriverH5Fragment()
            // Only the URL goes into the arguments, so after a recreation the page loads again but
            // the title bar falls back to its defaults.
            fragment.arguments = Bundle().apply { putString(ARG_URL, url) }
            fragment.customerParams = params
            fragment.titleBarSetting = setting
            return fragment
        }
    }

    var customerParams: Map<String, Any>? = null
    var titleBarSetting: GriverH5NGTitleBarUISetting? = null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val density = resources.displayMetrics.density
        val title = TextView(context).apply {
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 18f
            // A null setting or a null colour falls back to the fixed text colour and a white bar.
            setTextColor(titleBarSetting?.titleTextColor ?: Color.parseColor("#212121"))
            setBackgroundColor(titleBarSetting?.titleBarColor ?: Color.WHITE)
            // Hidden only when a setting says false; with no setting the title bar shows.
            visibility = if (titleBarSetting?.showTitleBar == false) View.GONE else View.VISIBLE
        }
        // Horizontal style with max 100, matching the 0 to 100 progress the chrome client reports.
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        val page = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                    title.text = pageTitle
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progress.progress = newProgress
                    // Hidden at 100 and shown again as soon as a new load reports less.
                    progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }
        }
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the WebView all the height that the title and the bar
        // leave.
        root.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = page
        // Without a URL argument nothing is loaded and the WebView stays blank.
        arguments?.getString(ARG_URL)?.let { page.loadUrl(it) }
        mRootView = root
        return root
    }

    fun performGoBack() {
        val page = webView
        // Before onCreateView or after onDestroyView webView is null, so the first branch is
        // skipped and the back stack or the activity is used.
        when {
            page != null && page.canGoBack() -> page.goBack()
            parentFragmentManager.backStackEntryCount > 0 -> parentFragmentManager.popBackStack()
            else -> activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Destroyed before the reference is dropped, so the WebView stops its work together with
        // the view.
        webView?.destroy()
        webView = null
        mRootView = null
        super.onDestroyView()
    }
}
