/*
 * A single method that, once a logger is set, takes every line the container's log utility would
 * otherwise print.
 */
package com.alipay.iapminiprogram.griverh5ng.api.log

/**
 * Receives the container's log lines instead of the device log (GriverH5NGWebContainer
 * .griverH5NGWebContainerLogger). level is one of android.util.Log's priorities.
 */
interface GriverH5NGWebContainerLogger {
    fun log(level: Int, tag: String, message: String, throwable: Throwable?)
}
