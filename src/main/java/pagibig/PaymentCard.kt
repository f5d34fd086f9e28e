package pagibig

/**
 * One housing-fund service card: its icon (drawable resource, -1 for none), label and what a tap
 * does.
 */
class PaymentCard(val iconRes: Int, val label: String, val action: () -> Unit)
