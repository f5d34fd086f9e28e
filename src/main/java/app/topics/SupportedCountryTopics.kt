/*
 * Lookup needs the exact English country name: the map keys are case-sensitive, so any other
 * spelling returns null.
 */
package app.topics

/**
 * Countries where QR payments abroad are offered, by country name, with the push topic of each.
 */
object SupportedCountryTopics {
    val topics: Map<String, String> = mapOf(
        "Japan" to "abroad_jp",
        "South Korea" to "abroad_kr",
        "Singapore" to "abroad_sg",
        "Malaysia" to "abroad_my",
        "Thailand" to "abroad_th",
        "Hong Kong" to "abroad_hk"
    )
}
