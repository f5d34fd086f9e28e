/*
 * Binds a fixed list of service cards to RecyclerView rows inflated from the service-card layout.
 * Each row gets the same corner radius, the card's icon or no icon, its label and a click listener
 * that runs the card's action.
 */
package pagibig

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.CardPagIbigServicesBinding

/**
 * Shows housing-fund service cards; a tap runs the card's action. cardDimension is the corner
 * radius of each card, in pixels.
 */
class PaymentCardAdapter(private val cards: List<PaymentCard>, private val cardDimension: Float) :
    RecyclerView.Adapter<PaymentCardAdapter.CardViewHolder>() {

    class CardViewHolder(val binding: CardPagIbigServicesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(CardPagIbigServicesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        holder.binding.card.radius = cardDimension
        if (card.iconRes != -1) {
            holder.binding.icon.setImageResource(card.iconRes)
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous card's icon
            // when iconRes is -1.
            holder.binding.icon.setImageDrawable(null)
        }
        holder.binding.label.text = card.label
        holder.binding.card.setOnClickListener { card.action() }
    }

    override fun getItemCount(): Int = cards.size
}
