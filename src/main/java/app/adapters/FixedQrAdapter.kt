/*
 * Lists fixed QR entries, each row showing the alias, partner institution, daily limit in PHP and
 * a status that also tints the QR image. Status is chosen on each bind. An entry whose parsed
 * expiry lies before the current time is EXPIRED whatever its blocked flag. Otherwise the flag "N"
 * gives ACTIVE and any other value gives BLOCKED. Row taps and action-button taps go to two
 * optional callbacks set through itemListener and actionListener.
 */
package app.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFixedQrBinding
import app.res.Color2
import com.dorvoria.mobilewallet.network.models.FixedQrList
import com.dorvoria.mobilewallet.tools.StringUtils
import dates.DateParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import androidx.core.content.ContextCompat

class FixedQrAdapter(val context: Context, private val items: Array<FixedQrList>) :
    RecyclerView.Adapter<FixedQrAdapter.FixedQrViewHolder>() {

    private var onItemClick: ((FixedQrList) -> Unit)? = null
    private var onActionClick: ((FixedQrList) -> Unit)? = null

    var itemListener: ((FixedQrList) -> Unit)?
        get() = onItemClick
        set(value) {
            onItemClick = value
        }

    var actionListener: ((FixedQrList) -> Unit)?
        get() = onActionClick
        set(value) {
            onActionClick = value
        }

    /**
     * The limit text goes through the shared decimal formatter, and the caller adds the currency
     * prefix.
     */
    private fun formatLimit(amount: Double): String = StringUtils.formatDecimal(amount)

    inner class FixedQrViewHolder(val binding: ItemFixedQrBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(list: FixedQrList) {
            binding.txtAlias.text = list.paymentAlias
            binding.txtInstitution.text = list.partnerInstitution
            binding.txtLimit.text =  "PHP ${formatLimit(list.dailyLimit.toDouble())}"

            binding.imgQr.clearColorFilter()

            val timeZone = TimeZone.getTimeZone("Asia/Manila")
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply {
                setTimeZone(TimeZone.getTimeZone("Asia/Manila"))
            }

            // timeInMillis is epoch milliseconds, so the zone given to the Calendar does not
            // change this value.
            val currentTime = Calendar.getInstance(timeZone).timeInMillis
            val expiryTime = DateParser.parseDate(list.qrExpiry)

            // When the expiry cannot be parsed, parseDate gives null and the entry is never shown
            // as expired. It falls through to the blocked-flag check.
            if (expiryTime != null && currentTime > expiryTime) {
                binding.txtStatus.text = "EXPIRED"
                binding.txtStatus.setTextColor(context.getColor(Color2.statusExpired))
                // SRC_ATOP paints the status color only over the drawn pixels of the QR image and
                // leaves its transparent areas untouched.
                binding.imgQr.setColorFilter(ContextCompat.getColor(context, Color2.statusExpired), PorterDuff.Mode.SRC_ATOP)
            } else {
                // This is an exact match. Only "N" counts as active, and any other value, null
                // included, shows BLOCKED.
                if (list.blockedFlag == "N"){
                    binding.txtStatus.text = "ACTIVE"

                    binding.txtStatus.setTextColor(context.getColor(Color2.statusActive))
                    binding.imgQr.setColorFilter(ContextCompat.getColor(context, Color2.statusActive), PorterDuff.Mode.SRC_ATOP)
                } else {
                    binding.txtStatus.text = "BLOCKED"

                    binding.txtStatus.setTextColor(context.getColor(Color2.statusBlocked))
                    binding.imgQr.setColorFilter(ContextCompat.getColor(context, Color2.statusBlocked), PorterDuff.Mode.SRC_ATOP)
                }
            }

            // Set on every bind so a recycled row reports the entry it currently shows.
            itemView.setOnClickListener { onItemClick?.invoke(list) }
            binding.btnAction.setOnClickListener { onActionClick?.invoke(list) }
        }
    }

    override fun onBindViewHolder(holder: FixedQrViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixedQrViewHolder {
        val binding = ItemFixedQrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FixedQrViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
