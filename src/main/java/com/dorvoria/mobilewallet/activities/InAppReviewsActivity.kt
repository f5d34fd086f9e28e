/*
 * Lets screens launch a review flow through resultLauncher and turns the returned result code into
 * a readable log entry, then hands control to the subclass. Because resultLauncher is a property
 * initializer, it is registered while the activity is constructed, before it starts.
 */
package com.dorvoria.mobilewallet.activities

import androidx.activity.result.contract.ActivityResultContracts
import com.dorvoria.mobilewallet.tools.DebugLog

/**
 * Logs the AppGallery in-app comment result and then notifies the subclass.
 */
abstract class InAppReviewsActivity : IdleLogoutActivity() {
    abstract fun onReviewComplete()

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val index = result.resultCode

        // Codes 101 to 108 map to fixed messages, and any other code logs "Unknown error.". For
        // example, 102 logs "Rating submitted.". onReviewComplete runs for every code.
        val message = when (index) {
            101 -> "The app has not been released on AppGallery."
            102 -> "Rating submitted."
            103 -> "Comment submitted."
            104 -> "The HUAWEI ID sign-in status is invalid."
            105 -> "The user does not meet the conditions for displaying the comment pop-up."
            106 -> "The commenting function is disabled."
            107 -> "The in-app commenting service is not supported. (Apps released in the Chinese mainland do not support this service.)"
            108 -> "The user canceled the comment."
            else -> "Unknown error."
        }

        DebugLog.logKeyValue("In App Reviews Result", message)

        onReviewComplete()
    }
}
