/*
 * Collects a concern type and a description, asks for a password, and on success closes itself
 * with a custom result code. The concern type is picked from a list dialog fed by a string array.
 * Confirm first validates both fields and then opens a password prompt. A non-empty password leads
 * to a submission message whose callback, PasswordDialogListener, sets result 5029 and finishes,
 * so the screen that launched this one can close as well. Close on the prompt re-enables the
 * confirm button and dismisses the prompt.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.binding.AccountUpdateBinding
import binding.DialogListBinding
import app.binding.DialogPasswordPromptBinding
import app.res.Color2
import app.res.Drawable2
import app.res.Layout
import res.StringArrays
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators

class AccountUpdateActivity : IdleLogoutActivity() {

    lateinit var binding: AccountUpdateBinding
    /**
     * Set to this in onCreate before setupViews, because setupViews inflates through it.
     */
    lateinit var mContext: Context

    lateinit var mToolbar: Toolbar

    lateinit var mConfirmationButton: Button

    lateinit var mEditTextConcernType: EditText
    lateinit var mEditTextDescription: EditText

    private fun setupViews() {
        binding = AccountUpdateBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        mToolbar = binding.toolbar

        mConfirmationButton = binding.buttonConfirm

        mEditTextConcernType = binding.editTextConcernType
        mEditTextDescription = binding.editTextDescription

        // The field is filled by tapping rather than typing, since the tap opens the list dialog
        // that writes into it.
        mEditTextConcernType.setOnClickListener { onConcernTypeClick(it) }

        mConfirmationButton.setOnClickListener { onConfirmClick(it) }

        setupToolbar()
    }

    private fun onConcernTypeClick(view: View) {
        showConcernTypeDialog()
    }

    private fun onConfirmClick(view: View) {
        if (validateInputs()) {
            showPasswordDialog()
        }
    }

    /**
     * Each empty field gets its own inline error, but the message dialog shows only the first
     * failure: with both empty, the dialog reads "Please enter Concern Type" while the description
     * field is still flagged.
     */
    private fun validateInputs(): Boolean {
        var error = ""

        if (StringUtils.isEmpty(mEditTextConcernType.text.toString())) {
            error = "Please enter Concern Type"
            mEditTextConcernType.error = error
        }

        if (StringUtils.isEmpty(mEditTextDescription.text.toString())) {
            // Keeps the concern-type message when both fields are missing.
            if (StringUtils.isEmpty(error)) {
                error = "Please Enter Description"
            }
            mEditTextDescription.error = "Please Enter Description"
        }

        return if (!StringUtils.isEmpty(error)) {
            DialogUtils.showMessage(mContext, error)
            false
        }
        else {
            true
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            val icon1: Drawable = DrawableUtils.getTintedDrawable(this@AccountUpdateActivity, Drawable2.backArrow, Color2.toolbarIcon)
            setHomeAsUpIndicator(icon1)
        }
    }

    private fun showConcernTypeDialog() {
        val builder = AlertDialog.Builder(mContext)

        val binding = DialogListBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        val dialog = builder.create()
        builder.setCancelable(false)
        DialogUtils.setupDialog(dialog)

        binding.textViewTitle.text = "Select Concern Type"
        binding.searchLayout.visibility = View.GONE

        val listView = binding.billerInstitutionsListview

        // Items come straight from the string array, so the position passed to
        // onConcernTypeSelected indexes this same list.
        val type = mContext.getResources().getStringArray(StringArrays.concernTypes)
        val mutableList = type.asList()
        val arrayAdapter = ArrayAdapter(mContext, Layout.listItemConcernType, mutableList)
        listView.adapter = arrayAdapter

        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onConcernTypeSelected(mutableList, dialog, parent, view, position, id)
        }
    }

    private fun onConcernTypeSelected(list: List<String>, dialog: AlertDialog, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Writes the chosen entry into the field, which is what validateInputs checks later.
        mEditTextConcernType.setText(list.get(position))

        dialog.dismiss()
    }

    private fun onPasswordDialogDismissed(di: DialogInterface) {
        mConfirmationButton.isEnabled = true
    }

    private fun onPasswordConfirmClick(passwordEditText: EditText, dialog: AlertDialog, view: View) {
        // The only check on the password is that it is not empty.
        val isValidPassword = Validators.isNotEmpty(passwordEditText.text.toString())
        if (isValidPassword) {

            KeyboardUtils.hideKeyboard(mContext, passwordEditText)

            // Hands the formatted concernSubmittedMessage to DialogUtils together with
            // PasswordDialogListener, whose onSuccess sets result 5029 and finishes this screen.
            DialogUtils.showMessageWithCallback(mContext, mContext.getString(StringResourceIds.concernSubmittedMessage, "TEST0000"), false, PasswordDialogListener(this))

            dialog.dismiss()
        }
        else {
            //If password is invalid
            DialogUtils.showMessage(mContext, mContext.getString(StringResourceIds.invalidPassword))
        }
    }

    /**
     * Re-enables confirm so another attempt can be made after the prompt is closed.
     */
    private fun onPasswordCloseClick(dialog: AlertDialog, view: View) {
        mConfirmationButton.isEnabled = true
        dialog.dismiss()
    }

    private fun showPasswordDialog() {
        val builder = AlertDialog.Builder(this)

        val binding = DialogPasswordPromptBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        val dialog = builder.create()
        builder.setOnDismissListener { onPasswordDialogDismissed(it) }
        dialog.setCancelable(false)
        dialog.show()

        val passwordEditText = binding.edittextPassword
        val okBtn = binding.buttonConfirm
        val closeBtn = binding.buttonClose

        okBtn.setOnClickListener { onPasswordConfirmClick(passwordEditText, dialog, it) }
        closeBtn.setOnClickListener { onPasswordCloseClick(dialog, it) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        mContext = this

        setupViews()
    }

    /**
     * Any menu item, including the home arrow, leaves the screen before the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps a reference to the activity so the callback can set its result and finish it when
     * DialogUtils reports success.
     */
    class PasswordDialogListener(private val activity: AccountUpdateActivity) : DialogUtils.DialogCallback {
        // 5029 tells ReportProblemSelectionActivity to close as well
        override fun onSuccess() {
            activity.setResult(5029)
            activity.finish()
        }

        /**
         * Leaves the activity open, so the user stays on the filled form.
         */
        override fun onCancel() {

        }
    }

    companion object
}
