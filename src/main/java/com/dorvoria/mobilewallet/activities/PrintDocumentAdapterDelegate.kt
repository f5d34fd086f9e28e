/*
 * Wraps another PrintDocumentAdapter and forwards each of the four print callbacks to it with the
 * same arguments, so a subclass can override one callback and leave the wrapped adapter to handle
 * the rest.
 */
package com.dorvoria.mobilewallet.activities

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter

 /**
  * The class is open so subclasses can intercept single callbacks; an override that skips super
  * keeps that callback from reaching the wrapped adapter.
  */
 open class PrintDocumentAdapterDelegate(private val printDocumentAdapter: PrintDocumentAdapter) : PrintDocumentAdapter() {
     override fun onFinish() {
         printDocumentAdapter.onFinish()
     }

     /**
      * Callback and cancellation signal pass through unchanged, so the wrapped adapter alone
      * reports layout success, failure or cancellation.
      */
     override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {
         printDocumentAdapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras)
     }

     override fun onStart() {
         printDocumentAdapter.onStart()
     }

     override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancellationSignal: CancellationSignal?, callback: WriteResultCallback?) {
         printDocumentAdapter.onWrite(pages, destination, cancellationSignal, callback)
     }
 }
