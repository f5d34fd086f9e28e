/*
 * Delegates to DefaultFactories, so every call returns its single shared factory.
 */
package app.factory

object FactoryProvider {
    @JvmStatic
    fun getFactory(): ValueFactory = DefaultFactories.getFactory()
}
