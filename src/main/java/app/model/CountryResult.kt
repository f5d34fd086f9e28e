package app.model

import app.country.SupportStatus

/**
 * The country found on a run of the country subscription, and how it relates to the topics.
 */
data class CountryResult(val country: Country, val status: SupportStatus)
