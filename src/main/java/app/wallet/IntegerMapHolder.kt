/*
 * Wraps a mutable string-to-integer HashMap in a Serializable holder.
 */
package app.wallet

import java.io.Serializable
import java.util.HashMap

class IntegerMapHolder(var map: HashMap<String, Int>) : Serializable
