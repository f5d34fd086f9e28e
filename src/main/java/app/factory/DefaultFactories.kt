/*
 * Holds one DefaultValueFactory, built once from five Defaults.empty() arguments, and returns that
 * same instance to every caller.
 */
package app.factory

import defaults.Defaults

object DefaultFactories {
    private val factory: ValueFactory = DefaultValueFactory(
        Defaults.empty(),
        Defaults.empty(),
        Defaults.empty(),
        Defaults.empty(),
        Defaults.empty()
    )

    @JvmStatic
    fun getFactory(): ValueFactory = factory
}
