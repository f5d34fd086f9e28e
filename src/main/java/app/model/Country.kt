/*
 * Name and code pair; data-class equality and hashing compare both.
 */
package app.model

data class Country(val name: String, val code: String)
