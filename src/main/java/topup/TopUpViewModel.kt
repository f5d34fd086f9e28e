/*
 * Declares TopUpViewModel, an AndroidViewModel that only passes the Application to its base class.
 */
package topup

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class TopUpViewModel(application: Application) : AndroidViewModel(application)
