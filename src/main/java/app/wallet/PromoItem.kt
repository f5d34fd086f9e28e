package app.wallet

/**
 * One entry of the promos and deals screen. type is the category it belongs to ("banner",
 * "promo", "deals"); name is the merchant and may be empty; linkUrl is the page it opens.
 */
class PromoItem(val type: String,
                val title: String,
                val name: String,
                val imageUrl: String,
                val linkUrl: String)
