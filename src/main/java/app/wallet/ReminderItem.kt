/*
 * A serializable reminder record whose fields are fixed except read; deepLink may be null.
 */
package app.wallet

import java.io.Serializable

class ReminderItem(val id: Int,
                   val category: Int,
                   val timestamp: Long,
                   val title: String,
                   val body: String,
                   val deepLink: String?,
                   var read: Boolean) : Serializable
