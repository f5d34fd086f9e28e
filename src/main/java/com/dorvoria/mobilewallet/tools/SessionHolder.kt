package com.dorvoria.mobilewallet.tools

/**
 * Process-wide single instance, obtained only through getInstance.
 */
class SessionHolder {
    val tag: String = id.a_2.a(-7305149919396L)

    companion object {

        /*  Creating instance and setting it as a private property  */
        @Volatile
        private var instance: SessionHolder? = null

        private fun setInstance(instance: SessionHolder?) {
            Companion.instance = instance
        }

        /*  Will create instance if it's not been done yet,
            else will return the instance */
        fun getInstance(): SessionHolder {
            // Once an instance is stored it is returned without locking; @Volatile makes the
            // stored instance visible to every thread.
            return instance ?: synchronized(this) {
                val instance = SessionHolder()
                setInstance(instance)
                instance
            }
        }
    }
}
