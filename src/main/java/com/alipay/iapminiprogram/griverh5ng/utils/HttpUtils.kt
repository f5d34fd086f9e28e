package com.alipay.iapminiprogram.griverh5ng.utils

object HttpUtils {

    /** Whether the address is an http:// or https:// one (any case). */
    fun isHttpUrl(url: String?): Boolean {
        if (url == null) return false
        return url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
    }
}
