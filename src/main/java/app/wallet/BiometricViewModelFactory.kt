/*
 * Builds a BiometricViewModel around the given authenticator for ViewModelProvider. Requests for
 * any other class throw IllegalArgumentException, and the cast to T follows the isAssignableFrom
 * check.
 */
package app.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BiometricViewModelFactory(private val repository: BiometricAuthenticator) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BiometricViewModel::class.java))
            return BiometricViewModel(repository) as T
        else
            throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
