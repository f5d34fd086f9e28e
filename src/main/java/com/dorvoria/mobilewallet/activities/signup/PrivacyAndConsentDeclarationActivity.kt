/*
 * Shows the sign-up privacy and consent declaration. onCreate inflates the binding before
 * setupViews runs, because setupViews reads the lateinit binding. setupViews sets up the toolbar,
 * makes one phrase of the declaration text tappable so that it opens GenericWebViewActivity, and
 * ties the continue button to the consent checkbox. Continue leads to BeforeSignUpActivity.
 */
package com.dorvoria.mobilewallet.activities.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.ui.AppConfig
import app.binding.PrivacyConsentBinding
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds

class PrivacyAndConsentDeclarationActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PrivacyConsentBinding

    private fun setupViews() {
        WindowInsetsHelper.applyInsets(this, binding.headerLayout)

        WindowInsetsHelper.applyInsets(this, null, binding.continueButton)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setTitle(null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(Drawable2.backIcon)


        val spannable = SpannableString(getString(StringResourceIds.privacyConsentDeclaration, "Hello Pag-IBIG"))
        val text = getString(StringResourceIds.privacyConsentDeclaration)
        // start is found in the unformatted string, and the span is offset from it: if start were
        // 100, the span would cover characters 120 to 138, since the end index 139 is exclusive.
        val start = text.indexOf("Data Privacy Notice")

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                GenericWebViewActivity.launch(this@PrivacyAndConsentDeclarationActivity, "", AppConfig.getSessionKey())
            }

            // Runs on every draw of the span, so the link stays coloured, bold and underlined even
            // after it has been tapped.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(ContextCompat.getColor(this@PrivacyAndConsentDeclarationActivity, Color2.linkColor))
                ds.setTypeface(Typeface.DEFAULT_BOLD)
                ds.setUnderlineText(true)
            }
        }, start + 20, start + 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.declarationText.setText(spannable)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding.declarationText.setMovementMethod(LinkMovementMethod.getInstance())

        // Each time the box becomes checked a web view opens; unchecking it only disables
        // continue.
        binding.consentCheckBox.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                GenericWebViewActivity.launch(this, "", AppConfig.getSyncEndpoint())
            }
            binding.continueButton.setEnabled(isChecked)
        }
        // Continue starts disabled, so the user cannot go on until the box is ticked.
        binding.continueButton.setEnabled(false)
        binding.continueButton.setOnClickListener {
            BeforeSignUpActivity.launch(this)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        binding = PrivacyConsentBinding.inflate(layoutInflater)
        setupViews()
        super.onCreate(bundle)
        setContentView(binding.root)
    }

    /**
     * The activity finishes before the superclass handles navigation, so up always closes this
     * screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object Launcher {

        @JvmStatic
        fun launch(activity: Activity) {
            val intent = Intent(activity, PrivacyAndConsentDeclarationActivity::class.java)

            activity.startActivity(intent)
        }
    }
}
