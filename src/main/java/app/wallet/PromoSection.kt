package app.wallet

/**
 * One section of the promos and deals screen: a category's heading and the promos in it.
 */
class PromoSection(val type: String,
                   val title: String,
                   val items: List<PromoItem>)
