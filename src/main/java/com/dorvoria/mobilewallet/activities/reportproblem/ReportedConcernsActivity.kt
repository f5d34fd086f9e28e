/*
 * Shows the reported-concerns layout; it extends AppCompatActivity directly and sets up no views
 * or toolbar.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.res.Layout

class ReportedConcernsActivity: AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(Layout.activityReportedConcerns)
    }
}
