/*
 * A sealed factory type that pairs a typed key with a value to build a FactoryValue. Key<in T>
 * lets a key declared for a supertype of T accept a T value.
 */
package app.factory

import keys.Key
import values.FactoryValue

sealed class ValueFactory {
    abstract fun <T> create(key: Key<in T>, value: T): FactoryValue<T>
}
