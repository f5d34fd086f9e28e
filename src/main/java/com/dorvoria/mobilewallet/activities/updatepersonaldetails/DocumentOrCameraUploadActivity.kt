/*
 * Lets the user attach one document, or its front and back when the request type is 4, as part of
 * a personal-details update, and then opens a selfie screen. Photos come back from the camera
 * screen through cameraLauncher and PDFs through pdfLauncher. Each result updates the views for
 * its slot and writes the slot's file name, path and mode ("0" for photo, "1" for PDF) to
 * preferences. Those preferences are the shared state: restoreSavedImages rebuilds both slots from
 * them in onCreate, and validateDocuments reads them before the Next button opens the selfie
 * screen. setUpViews must run before any view field is used.
 */
package com.dorvoria.mobilewallet.activities.updatepersonaldetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SelfieCaptureActivity
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.binding.ActivityDocumentOrCameraUploadBinding

import app.wallet.IdImageConfig
import app.wallet.IdImages

import java.io.File
import java.io.FileOutputStream

/**
 * Screen with a main slot and an optional sub slot, each of which shows a placeholder, a loaded
 * photo or a PDF name.
 */
class DocumentOrCameraUploadActivity : BaseActivity() {

    /**
     * Inflated in setUpViews, and every view field below is copied from it there, so none of them
     * can be read before that call.
     */
    private lateinit var binding: ActivityDocumentOrCameraUploadBinding
    /**
     * Assigned to this at the start of onCreate and used as the Context for preferences, dialogs
     * and drawables, so callbacks must not run before onCreate.
     */
    private lateinit var activity: Activity

    private lateinit var toolbar: Toolbar
    private lateinit var titleTextView: TextView
    private lateinit var mainTitleTextView: TextView
    private lateinit var addMainDocumentLayout: RelativeLayout
    private lateinit var mainPlaceholderLayout: LinearLayout
    private lateinit var mainDocumentImageView: ImageView
    private lateinit var mainLogoImageView: ImageView
    private lateinit var subDocumentLayout: LinearLayout
    private lateinit var subTitleTextView: TextView
    private lateinit var addSubDocumentLayout: RelativeLayout
    private lateinit var subPlaceholderLayout: LinearLayout
    private lateinit var subDocumentImageView: ImageView
    private lateinit var subLogoImageView: ImageView
    private lateinit var pdfMainLayout: LinearLayout
    private lateinit var pdfSubLayout: LinearLayout
    private lateinit var pdfMainTextView: TextView
    private lateinit var pdfSubTextView: TextView
    private lateinit var nextButton: Button

    /**
     * Created in onCreate; only camera results put an IdImageConfig into it, while PDF picks and
     * restored images leave it unchanged.
     */
    private lateinit var idImages: IdImages
    /**
     * Read from the launching intent and passed on unchanged to the selfie screen; launchCamera
     * has its own local requestCode that hides this field.
     */
    private var requestCode: Int = 0
    /**
     * Chooses the slot that a picked PDF fills: 0 is the main slot and any other value is the sub
     * slot.
     */
    private var uploadSlot: Int = 0
    /**
     * The value 4 switches the screen to front-and-back mode with both slots visible; any other
     * value shows only the main slot.
     */
    private var requestType: Int = 0
    /**
     * Label used in the slot titles and in the validation messages. It becomes "Document" when
     * extras exist without the key, and stays "" when there are no extras.
     */
    private var documentType: String = ""

    /**
     * Receives the result from CameraxActivity and uses the request code echoed back in
     * extra_request_code to tell which slot the photo belongs to.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent = result.data!!
            val path = data.getStringExtra("extra_file_path")!!
            // Example: "/files/documentOrCameraMain.jpg" splits into "", "files" and
            // "documentOrCameraMain.jpg", so the last element is the bare file name; dropLastWhile
            // removes the empty piece a trailing "/" would leave.
            val filename = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val value = filename[filename.size - 1]
            val requestCodes = data.getIntExtra("extra_request_code", 0)
            // 1039 and 1040 are the codes launchCamera sends for the main and sub slots, and a
            // result carrying any other code changes nothing.
            if (requestCodes == 1039) {
                idImages.idBack = IdImageConfig("documentOrCameraMain", "documentOrCameraMain.jpg", path)
                mainPlaceholderLayout.visibility = View.GONE
                pdfMainLayout.visibility = View.GONE
                pdfMainTextView.text = ""
                addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                loadImage(path, mainDocumentImageView)
                PreferenceUtils.setStringPreference(activity, "main_photo_file", value)
                PreferenceUtils.setStringPreference(activity, "main_photo_file_path", path)
                // Mode "0" makes restoreSavedImages load this photo path instead of a PDF name;
                // the slot's PDF keys are left as they were.
                PreferenceUtils.setStringPreference(activity, "main_document_mode", "0")
            } else if (requestCodes == 1040) {
                idImages.idFront = IdImageConfig("documentOrCameraSub", "documentOrCameraSub.jpg", path)
                subPlaceholderLayout.visibility = View.GONE
                pdfSubLayout.visibility = View.GONE
                pdfSubTextView.text = ""
                addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                loadImage(path, subDocumentImageView)
                PreferenceUtils.setStringPreference(activity, "sub_photo_file", value)
                PreferenceUtils.setStringPreference(activity, "sub_photo_file_path", path)
                PreferenceUtils.setStringPreference(activity, "sub_document_mode", "0")
            }
        }
    }
    /**
     * Starts the selfie step; the callback only reads the returned intent when the result code is
     * 5030.
     */
    private val selfieLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 5030) {
            val intent = result.data!!
        }
    }
    /**
     * GetContent hands back a content Uri, or null when the picker is cancelled, and null is
     * ignored.
     */
    private val pdfLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val returnCursor = activity.contentResolver.query(uri, null, null, null, null)
            if (returnCursor != null) {
                // A provider query on an openable Uri gives a single row, so the first row holds
                // the size and display name read below.
                returnCursor.moveToFirst()
                val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                val sizeinBytes = returnCursor.getLong(sizeIndex)
                // Reject files larger than 200 KB
                if (sizeinBytes > 200000) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.file_size_limit_message))
                } else {
                    val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val displayName = returnCursor.getString(nameIndex)
                    // The display name becomes the temp-file prefix, so the stored path is that
                    // name plus a generated suffix and ".pdf" inside app-private storage.
                    // File.createTempFile throws IllegalArgumentException for a prefix shorter
                    // than three characters.
                    val tempFile = File.createTempFile(displayName, ".pdf", activity.filesDir)
                    tempFile.totalSpace
                    try {
                        val outputStream = FileOutputStream(tempFile)
                        val inputStream = activity.contentResolver.openInputStream(uri)
                        // The whole stream is copied into the temp file. If openInputStream
                        // returns null, the copy is skipped but the slot is still marked as
                        // holding a PDF.
                        inputStream?.copyTo(outputStream)
                        val currentDocumentLayout: RelativeLayout
                        val currentDocumentImageView: ImageView
                        val currentPdfFileKey: String
                        val currentPdfFilePathKey: String
                        // Only the layout, image view and preference keys differ between the
                        // slots, so they are chosen here and the common steps follow once.
                        if (uploadSlot == 0) {
                            mainPlaceholderLayout.visibility = View.GONE
                            pdfMainLayout.visibility = View.VISIBLE
                            pdfMainTextView.text = displayName
                            currentDocumentLayout = addMainDocumentLayout
                            currentDocumentImageView = mainDocumentImageView
                            currentPdfFileKey = "main_pdf_file"
                            currentPdfFilePathKey = "main_pdf_file_path"
                            PreferenceUtils.setStringPreference(activity, "main_document_mode", "1")
                        } else {
                            subPlaceholderLayout.visibility = View.GONE
                            pdfSubLayout.visibility = View.VISIBLE
                            pdfSubTextView.text = displayName
                            currentDocumentLayout = addSubDocumentLayout
                            currentDocumentImageView = subDocumentImageView
                            currentPdfFileKey = "sub_pdf_file"
                            currentPdfFilePathKey = "sub_pdf_file_path"
                            PreferenceUtils.setStringPreference(activity, "sub_document_mode", "1")
                        }
                        currentDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                        // Hides any photo loaded earlier so that only the PDF label shows for the
                        // slot.
                        currentDocumentImageView.visibility = View.GONE
                        PreferenceUtils.setStringPreference(activity, currentPdfFileKey, displayName)
                        // validateDocuments treats the slot as filled once this path key is
                        // non-empty.
                        PreferenceUtils.setStringPreference(activity, currentPdfFilePathKey, tempFile.absolutePath)
                    } catch (e: Exception) {
                        DialogUtils.showMessage(activity, "Failed to get PDF file. Please try again.")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        activity = this
        // Must come before the title and logo updates below, since they use the views bound here.
        setUpViews()
        val extras = intent.extras
        if (extras != null) {
            requestCode = extras.getInt("request_code_key", 0)
            requestType = extras.getInt("request_type_flag_key", 0)
            documentType = extras.getString("document_type_flag_key", "Document")
            // The string resource is formatted with documentType as its argument.
            titleTextView.text = getString(R.string.upload_document_title, documentType)
        }

        // Front-and-back mode: the sub slot is shown and each slot gets its own side label and
        // icon.
        if (requestType == 4) {
            mainTitleTextView.text = "$documentType - Front"
            subTitleTextView.text = "$documentType - Back"
            subDocumentLayout.visibility = View.VISIBLE
            mainLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_id_front))
            subLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_id_back))
        } else {
            mainTitleTextView.text = documentType
            subTitleTextView.text = documentType
            subDocumentLayout.visibility = View.GONE
            mainLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_document))
        }
        idImages = IdImages()
        // Runs after the titles are set and can replace the placeholder in either slot with saved
        // content.
        restoreSavedImages()
    }

    private fun setUpViews() {
        binding = ActivityDocumentOrCameraUploadBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        toolbar = binding.toolbar
        titleTextView = binding.titleTextView
        mainTitleTextView = binding.mainDocumentTitleTextView
        addMainDocumentLayout = binding.addMainDocumentLayout
        mainPlaceholderLayout = binding.mainDocumentPlaceholderLayout
        mainDocumentImageView = binding.mainDocumentImageView
        mainLogoImageView = binding.mainDocumentLogoImageView
        subDocumentLayout = binding.subDocumentLayout
        subTitleTextView = binding.subDocumentTitleTextView
        addSubDocumentLayout = binding.addSubDocumentLayout
        subPlaceholderLayout = binding.subDocumentPlaceholderLayout
        subDocumentImageView = binding.subDocumentImageView
        subLogoImageView = binding.subDocumentLogoImageView
        pdfMainLayout = binding.pdfMainLayout
        pdfSubLayout = binding.pdfSubLayout
        pdfMainTextView = binding.pdfMainTextView
        pdfSubTextView = binding.pdfSubTextView
        nextButton = binding.nextButton
        WindowInsetsHelper.configureStatusBar(this, binding.headerLayout)
        WindowInsetsHelper.configureStatusBar(this, null, binding.nextButton)
        // Both slots open the camera with guide position 1; the first argument picks the slot (0
        // for main, 1 for sub).
        addMainDocumentLayout.setOnClickListener { launchCamera(0, 1) }
        addSubDocumentLayout.setOnClickListener { launchCamera(1, 1) }
        nextButton.setOnClickListener {
            // The selfie screen opens only when each required slot already has a photo or PDF path
            // saved.
            if (validateDocuments()) {
                val intent = Intent(activity, SelfieCaptureActivity::class.java)
                intent.putExtra("request_code_key", requestCode)
                selfieLauncher.launch(intent)
            }
        }
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // The !! operators are safe here because the null check is made just above.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val drawable = DrawableUtils.getTintedDrawable(this, R.drawable.ic_back_arrow, R.color.toolbar_icon)
            supportActionBar!!.setHomeAsUpIndicator(drawable)
        }
    }

    /**
     * Returns true when nothing is missing; otherwise it shows a single dialog and returns false.
     * A slot counts as filled when either its photo path or its PDF path preference is non-empty.
     * Example in mode 4: with both slots empty only the Front message is shown, and with the front
     * present but the back empty the Back message is shown.
     */
    private fun validateDocuments(): Boolean {
        var toastMessage = ""
        if (requestType == 4) {
            var missingMain = false
            if (StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "main_photo_file_path", "")
                )
                && StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "main_pdf_file_path", "")
                )
            ) {
                toastMessage = "Please upload the $documentType - Front"
                missingMain = true
            }
            // The back side is only reported when the front side is present
            if (StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "sub_photo_file_path", "")
                )
                && StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "sub_pdf_file_path", "")
                ) && !missingMain
            ) {
                toastMessage = "Please upload the $documentType - Back"
            }
        } else {
            if (StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "main_photo_file_path", "")
                )
                && StringUtils.isEmpty(
                    PreferenceUtils.getStringPreference(activity, "main_pdf_file_path", "")
                )
            ) {
                toastMessage = "Please upload the $documentType"
            }
        }
        // A non-empty message means at least one required slot failed the check.
        if (!StringUtils.isEmpty(toastMessage)) {
            DialogUtils.showMessage(activity, toastMessage)
            return false
        }
        return true
    }

    /**
     * Caching is turned off because launchCamera asks for the same file name for a slot every
     * time, so a cached image could show an earlier capture.
     */
    private fun loadImage(imageUrl: String, imageView: ImageView) {
        Glide.with(this.applicationContext)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
        imageView.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the slot views from preferences. Integer.parseInt throws NumberFormatException if a
     * stored mode is not numeric, and a missing mode defaults to "0", the photo mode.
     */
    fun restoreSavedImages() {
        val mainDocumentMode = Integer.parseInt(
            PreferenceUtils.getStringPreference(
                activity,
                "main_document_mode",
                "0"
            )
        )
        val subDocumentMode = Integer.parseInt(
            PreferenceUtils.getStringPreference(
                activity,
                "sub_document_mode",
                "0"
            )
        )
        // Mode 0 restores from the saved photo path; any other mode shows the saved PDF name
        // instead of loading an image.
        if (mainDocumentMode == 0) {
            val filePath: String =
                PreferenceUtils.getStringPreference(activity, "main_photo_file_path", "")
            if (!StringUtils.isEmpty(filePath)) {
                mainPlaceholderLayout.visibility = View.GONE
                pdfMainLayout.visibility = View.GONE
                pdfMainTextView.text = ""
                addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                loadImage(filePath, mainDocumentImageView)
            }
        } else {
            val pdfFileName: String =
                PreferenceUtils.getStringPreference(activity, "main_pdf_file", "")
            if (!StringUtils.isEmpty(pdfFileName)) {
                mainPlaceholderLayout.visibility = View.GONE
                pdfMainLayout.visibility = View.VISIBLE
                pdfMainTextView.text = pdfFileName
                addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                mainDocumentImageView.visibility = View.GONE
            }
        }
        // In the sub slot, mode 0 without a saved photo path falls back to showing a saved PDF
        // name if there is one.
        if (subDocumentMode == 0) {
            val filePath: String =
                PreferenceUtils.getStringPreference(activity, "sub_photo_file_path", "")
            if (!StringUtils.isEmpty(filePath)) {
                subPlaceholderLayout.visibility = View.GONE
                pdfSubLayout.visibility = View.GONE
                pdfSubTextView.text = ""
                addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                loadImage(filePath, subDocumentImageView)
            } else {
                val pdfFileName: String =
                    PreferenceUtils.getStringPreference(activity, "sub_pdf_file", "")
                if (!StringUtils.isEmpty(pdfFileName)) {
                    subPlaceholderLayout.visibility = View.GONE
                    pdfSubLayout.visibility = View.VISIBLE
                    pdfSubTextView.text = pdfFileName
                    addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_document_uploaded)
                    subDocumentImageView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens CameraxActivity for one slot: imageType 0 asks for the main file name and code 1039,
     * and any other value asks for the sub name and code 1040. The request code comes back in the
     * result and cameraLauncher uses it to route the photo.
     */
    fun launchCamera(imageType: Int, guidePosition: Int) {
        var imageName: String? = null
        var requestCode = -1
        // Always 1 here, sent as extra_camera_position.
        val cameraPosition = 1
        if (imageType == 0) {
            imageName = "documentOrCameraMain"
            requestCode = 1039
        } else {
            imageName = "documentOrCameraSub"
            requestCode = 1040
        }
        val intent = Intent(activity, CameraxActivity::class.java)
        intent.putExtra("extra_filename", imageName)
        intent.putExtra("extra_request_code", requestCode)
        intent.putExtra("extra_guide_position", guidePosition)
        intent.putExtra("extra_camera_position", cameraPosition)
        // Sends extra_gallery_available as true, so the camera screen receives the option to pick
        // from the gallery.
        intent.putExtra("extra_gallery_available", true)
        cameraLauncher.launch(intent)
    }

    /**
     * Any menu item, including the home-up arrow set in setUpViews, acts as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The screen name is reported to analytics on every resume, not only on the first
        // creation.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Document Or Camera Upload")
    }

    companion object
}
