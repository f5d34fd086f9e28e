/*
 * Handles the selfie step of sign-up. The selfie button shows a reminder dialog while the
 * preference flag "must_agree_to_selfie_reminders" is true, which is its default, and otherwise
 * opens CameraxActivity directly. The camera result comes back through selfieResultLauncher, which
 * shows the photo and saves its filename and path in preferences. onCreate reloads that saved
 * path, so an earlier selfie appears again when the screen reopens. Continue goes on only if a
 * path is saved, and back and up both close the screen with the exit animation.
 */
package com.dorvoria.mobilewallet.activities.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.binding.DialogBinding
import app.binding.SignUpStep4Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.res.Attr
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds

class SignUpStep4NewActivity : BaseActivity() {

    lateinit var binding: SignUpStep4Binding

    /**
     * These three views are cached from the binding in initViews, and onCreate and the result
     * handler use them.
     */
    lateinit var toolbar: Toolbar
    lateinit var selfiePlaceHolderLayout: LinearLayout
    lateinit var selfiePhotoImageView: ImageView

    private fun continueToConversion() {
        AnalyticsTracker.logSignUpStep4Done(mFirebaseAnalytics)
        ConversionIxlerexCardActivity.launch(this, false)
    }

    /**
     * The exit animation reverses the enter and hold animations set in onCreate.
     */
    private fun closeWithTransition() {
        finish()
        overridePendingTransition(Attr.hold, Attr.exitAnimation)
    }

    /**
     * Skipping both the disk cache and the memory cache makes Glide read the file again each time
     * instead of showing an earlier cached image.
     */
    private fun loadSelfiePhoto(photoPath: String, imageView: ImageView) {
        Glide.with(applicationContext)
            .load(photoPath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
    }

    /**
     * Confirm dismisses the dialog and then opens the camera; cancel only dismisses it, so the
     * camera opens only after confirmation.
     */
    private fun showReminderDialog() {

        val alertDialogBuilder = AlertDialog.Builder(this)
        val dialogBinding = DialogBinding.inflate(layoutInflater)

        val message = getText(StringResourceIds.selfieReminders)
        dialogBinding.messageText.setText(message)

        alertDialogBuilder.setView(dialogBinding.root)
        val alertDialog = alertDialogBuilder.create()

        DialogUtils.showDialog(alertDialog)
        // The background is set after the dialog is shown, on the window of the created dialog.
        val window = alertDialog.window!!
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, Drawable2.dialogBackground))

        dialogBinding.cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBinding.confirmButton.setOnClickListener {
            alertDialog.dismiss()
            openCamera()
        }
    }

    // Open Camera and take selfie photo
    fun openCamera() {
        // CameraxActivity reads these extras. The result handler acts only when the returned data
        // carries 1041 under "extra_request_code".
        val intent = Intent(this, CameraxActivity::class.java)
        intent.putExtra("extra_filename", "selfie")
        intent.putExtra("extra_request_code", 1041)
        intent.putExtra("extra_camera_position", 0)
        intent.putExtra("extra_guide_type", Drawable2.selfieGuide)
        intent.putExtra("extra_script", getString(StringResourceIds.selfieScript))
        selfieResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so that registration happens during construction,
     * before the activity is started, as the Activity Result API requires.
     */
    val selfieResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // A result that is not RESULT_OK, such as a cancel, returns early and leaves any
            // earlier selfie as it was.
            val data = result.data!!
            val imageUrl = data.getStringExtra("extra_file_path")!!
            // Splits the path on "/" and drops trailing empty pieces. For example,
            // "/data/files/selfie.jpg" becomes ["", "data", "files", "selfie.jpg"].
            val uri = Regex("/").split(imageUrl, 0).run {
                when {
                    isNotEmpty() ->
                        asReversed().dropWhile { it.isEmpty() }.asReversed()

                    else -> emptyList()
                }
            }.toTypedArray()
            val requestCode = data.getIntExtra("extra_request_code", 0)
            // The last piece is the filename, such as "selfie.jpg" in the example above.
            val filename: String = uri[uri.size - 1]

            when (requestCode) {

                1041 -> {
                    loadSelfiePhoto(imageUrl, selfiePhotoImageView)
                    selfiePhotoImageView.setBackgroundColor(Color.BLACK)
                    selfiePlaceHolderLayout.setVisibility(View.GONE)
                    // The saved path is what the continue check and the restore in onCreate read
                    // later.
                    PreferenceUtils.putString(this, "selfie_filename", filename)
                    PreferenceUtils.putString(this, "selfie_filepath", imageUrl)
                }
            }
        }

    fun initViews() {
        binding = SignUpStep4Binding.inflate(layoutInflater)
        // The content view is set before the views are cached, so the cached references point at
        // the views shown on screen.
        setContentView(binding.root)

        toolbar = binding.toolbar
        selfiePlaceHolderLayout = binding.selfiePlaceHolderLayout
        selfiePhotoImageView = binding.selfiePhotoImageView

        WindowInsetsHelper.applyInsets(this, binding.headerLayout)

        WindowInsetsHelper.applyInsets(this, null, binding.continueButton)

        binding.selfieButton.setOnClickListener(View.OnClickListener {
            // The default true means the reminder dialog shows when the flag has never been
            // stored.
            if (PreferenceUtils.getBoolean(this, "must_agree_to_selfie_reminders", true)) {
                showReminderDialog()
            }
            else {
                openCamera()
            }
        })
        binding.selfieReminderButton.setOnClickListener(View.OnClickListener {
            val builder = AlertDialog.Builder(this)
            // Html.fromHtml renders the markup in the message; the negative button calls
            // showPrivacyPolicyDialog.
            builder.setMessage(Html.fromHtml(getString(StringResourceIds.selfieInfoMessage)))
            builder.setPositiveButton(getString(StringResourceIds.dialogPositiveLabel), null)
            builder.setNegativeButton(getString(StringResourceIds.privacyPolicyLabel)) { _, _ ->
                showPrivacyPolicyDialog(this)
            }
            val dialog = builder.create()
            dialog.show()
        })
        binding.continueButton.setOnClickListener(View.OnClickListener {
            // This saved path is the only gate on continuing; a path taken in an earlier session
            // counts too.
            if (!StringUtils.isEmpty(PreferenceUtils.getString(this, "selfie_filepath"))) {
                continueToConversion()
            }
            else {
                DialogUtils.showMessage(this, getString(StringResourceIds.selfieRequiredMessage))
            }
        })
    }

    /**
     * Back behaves the same as the toolbar up button.
     */
    override fun onBackPressed() {
        closeWithTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        initViews()

        // Called after setContentView so this screen slides in, with the hold animation playing on
        // the previous screen.
        overridePendingTransition(Attr.enterAnimation, Attr.hold)
        toolbar.setNavigationIcon(
            DrawableUtils.getTintedDrawable(
                this, Drawable2.navigationIcon,
                Color2.navigationIconTint
            )
        )
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Restores a selfie already taken, with an empty string as the fallback when none is
        // stored.
        val localSelfieFilePath = PreferenceUtils.getStringOrDefault(this, "selfie_filepath", "")
        if (!StringUtils.isEmpty(localSelfieFilePath)) {
            loadSelfiePhoto(localSelfieFilePath!!, selfiePhotoImageView)
            selfiePhotoImageView.setBackgroundColor(Color.BLACK)
            selfiePlaceHolderLayout.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        
        // Sets the analytics screen name on every resume, not only on the first creation.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up Step 4 - Selfie")
    }

    override fun onSupportNavigateUp(): Boolean {
        closeWithTransition()
        // Returns true to report that up navigation was handled here.
        return true
    }

    companion object Launcher {

        @JvmStatic
        fun launch(activity: Activity) {
            val intent = Intent(activity, SignUpStep4NewActivity::class.java)

            activity.startActivity(intent)
        }
    }
}
