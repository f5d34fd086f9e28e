package app.wallet

/**
 * A category of the promos and deals screen: the type its items carry and the section heading
 * (empty for the banner).
 */
class PromoCategory(val type: String,
                    val title: String)
