/*
 * Collects a United States address in a form and hands it back to the calling screen as one
 * comma-joined string. onCreate turns on edge-to-edge, then setupViews inflates the binding, sets
 * up the toolbar and insets, and wires the listeners; the title comes from the
 * "toolbar_title_tag_key" extra. Tapping save runs validateFields and then buildAddress. On
 * success it returns result code 5033 with the string under "data_value_key". Every view access
 * goes through binding, so setupViews must run before anything else touches it.
 */
package com.dorvoria.mobilewallet.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import app.binding.ForeignAddressPickerBinding
import app.res.Color2
import app.res.Drawable2
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import java.util.Locale

class ForeignAddressPickerActivity : IdleLogoutActivity() {
    lateinit var binding: ForeignAddressPickerBinding
    /**
     * Runs when the field loses focus and is non-empty. Locale.ROOT keeps the uppercasing from
     * depending on the device language. The postal code field is not given this listener.
     */
    private fun setUppercaseOnFocusLost(editText: EditText) {
        editText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && Validators.isNotEmpty(editText.text.toString())) {
                val uppercase = editText.text.toString().uppercase(Locale.ROOT)
                editText.setText(uppercase)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val backArrow = DrawableUtils.changeDrawableColor(
                this@ForeignAddressPickerActivity,
                Drawable2.ARROW_BACK,
                Color2.ICON_TINT
            )
            supportActionBar!!.setHomeAsUpIndicator(backArrow)
        }
    }

    private fun setupViews() {
        binding = ForeignAddressPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        WindowInsetsHelper.configureStatusBar(
            this,
            binding.statusBar,
            binding.saveButton
        )
        setUppercaseOnFocusLost(binding.edittextFirstAddressLine)
        setUppercaseOnFocusLost(binding.edittextCity)
        setUppercaseOnFocusLost(binding.edittextState)
        // The screen only finishes after validation passes. Otherwise it stays open, showing the
        // alert and the field error.
        binding.saveButton.setOnClickListener {
            if (validateFields()) {
                val resultIntent = Intent()
                resultIntent.putExtra("data_value_key", buildAddress())
                setResult(5033, resultIntent)
                finish()
            }
        }
    }

    private fun validateFields(): Boolean {
        // Only the first empty field, in the order line, city, state, postal code, gets an error
        // and a message, because each later check also requires that no earlier check failed.
        var message = ""
        var hasError = false

        // Errors from a previous attempt are cleared first, so only the current failure is shown.
        binding.edittextFirstAddressLine.error = null
        binding.edittextCity.error = null
        binding.edittextState.error = null
        binding.edittextPostalCode.error = null

        if (!Validators.isNotEmpty(binding.edittextFirstAddressLine.text.toString())) {
            message = "Please fill out " + binding.edittextFirstAddressLine.hint + " field"
            binding.edittextFirstAddressLine.error = message
            hasError = true
        }
        if (!Validators.isNotEmpty(binding.edittextCity.text.toString()) && !hasError) {
            message = "Please fill out " + binding.edittextCity.hint + " field"
            binding.edittextCity.error = message
            hasError = true
        }
        if (!Validators.isNotEmpty(binding.edittextState.text.toString()) && !hasError) {
            message = "Please fill out " + binding.edittextState.hint + " field"
            binding.edittextState.error = message
            hasError = true
        }
        if (!Validators.isNotEmpty(binding.edittextPostalCode.text.toString()) && !hasError) {
            message = "Please fill out " + binding.edittextPostalCode.hint + " field"
            binding.edittextPostalCode.error = message
        }
        // The alert and the false result depend on message, which is set only by a failing check.
        // The postal code check sets message without setting hasError, so this test is what
        // catches it.
        if (!StringUtils.isValid(message)) {
            DialogUtils.showAlert(this, message)
            return false
        }
        return true
    }

    /**
     * For example, "12 MAIN ST", "AUSTIN", "TX" and "78701" give "12 MAIN ST, AUSTIN, TX, 78701,
     * UNITED STATES OF AMERICA".
     */
    fun buildAddress(): String {
        return (binding.edittextFirstAddressLine.text.toString() + ", "
                + binding.edittextCity.text.toString() + ", "
                + binding.edittextState.text.toString() + ", "
                + binding.edittextPostalCode.text.toString() + ", "
                + "UNITED STATES OF AMERICA")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setupViews()

        if (intent != null) {
            binding.titleText.text = intent.getStringExtra("toolbar_title_tag_key")
        }
    }

    /**
     * Closes the screen for any selected item, including the toolbar's up arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object
}
