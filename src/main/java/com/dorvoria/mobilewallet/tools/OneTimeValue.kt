/*
 * Wraps a value so that one reader can consume it once while others can still peek at it; the
 * consumed flag is kept per instance.
 */
package com.dorvoria.mobilewallet.tools

open class OneTimeValue<T>(private val value: T) {
    private var consumed = false

    // Returns the value on the first call only; later calls return null.
    fun take() = if (consumed) null else { consumed = true; value }

    /**
     * Leaves consumed untouched, so it returns the value even after take.
     */
    fun peek(): T = value

    // The same two reads under the names the scan screen uses.
    fun getContentIfNotHandled() = take()

    fun peekContent(): T = peek()
}
