/*
 * Shows a centred progress spinner and a line of text built from the app id in the open
 * container's address; nothing in the view changes after it is created.
 */
package com.alipay.iapminiprogram.griverh5ng.activity.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The splash of a mini program the container opens by app id: a progress indicator and the app id
 * (the "_ariver_appid" parameter of the container's address). The mini-program engine that would
 * then load the app's package is the partner SDK's, so the splash stays until the user goes back.
 */
class GriverH5NGSplashFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val url = getContainerContext()?.containerApp?.originUrl
        // No container context, no address or no such parameter all give an empty id, and the text
        // then leaves the id out.
        val appId = url?.let { Uri.parse(it).getQueryParameter("_ariver_appid") }.orEmpty()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        root.addView(ProgressBar(context))
        root.addView(TextView(context).apply {
            text = if (appId.isEmpty()) "Opening the mini program…" else "Opening the mini program $appId…"
            setTextColor(Color.parseColor("#212121"))
            gravity = Gravity.CENTER
        })
        mRootView = root
        return root
    }
}
