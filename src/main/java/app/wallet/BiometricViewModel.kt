/*
 * Exposes BiometricAuthenticator's result stream and its two flows to the UI layer. It keeps no
 * state of its own, so every result comes from the authenticator's LiveData.
 */
package app.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.OneTimeValue

class BiometricViewModel(private val repository: BiometricAuthenticator) : ViewModel() {

    val responses: MutableLiveData<OneTimeValue<Response>>
        get() = repository.resultLiveData

    fun authenticate() = repository.requestAuthentication()

    fun enableBiometrics() = repository.enableBiometrics()

}
