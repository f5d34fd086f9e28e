package ra

import java.io.Serializable

/**
 * A wrapper over an [Array] of enum elements that presents a [List] API to the outside world.
 */
class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : AbstractList<T>(), Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Check by identity.
        val ordinal = element.ordinal
        // An element counts as contained only when the entry at its ordinal is that same instance,
        // so no scan is needed.
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        // Check by identity.
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Each enum entry appears once, so the first and last index are equal.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
