/*
 * Runs one step of a multi-step flow that takes a selfie with a camera activity and uploads it.
 * The take button may first show a reminder dialog, then starts the camera. The camera result
 * shows a preview and saves the file name and path in preferences. Those preference keys are the
 * state shared between capture, the next button and the upload. The upload reads the file name
 * back, sends the image with `refNumber` and reports success through `stepCallback`, while any
 * error opens a dialog whose confirm button retries the upload.
 */
package app.selfie

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.SecureActivity
import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import app.res.DrawableResourceIds
import app.res.ResourceIds
import app.res.StringResourceIds
import java.io.File
import app.binding.DialogBinding
import app.binding.SelfieBinding
import network.api.ClientDocumentApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

class SelfieFragment : StepFragment() {

    /**
     * All four lateinit views and the dialog are set only in buildLayout, so nothing may touch
     * them before onCreateView runs.
     */
    private lateinit var binding: SelfieBinding
    private lateinit var mSelfiePhotoPlaceHolderLinearLayout: LinearLayout
    private lateinit var mSelfiePhotoImageView: ImageView
    private lateinit var progressDialog: ProgressDialog
    /**
     * Filled in onCreate from the fragment arguments and sent as the reference part of the upload;
     * stays "" when no arguments are given.
     */
    private var refNumber: String = ""

    /**
     * Every capture is saved under the same name, selfiephoto.jpg, so both Glide caches are
     * skipped to avoid showing an older image for the same path after a retake.
     */
    private fun loadImage(path: String, target: ImageView) {
        Glide.with(requireContext())
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(target)
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, ahead of creation as AndroidX requires.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result without an intent throws here, and so does a missing path extra
            // on the next line.
            val data: Intent = result.data!!
            val filePath = data.getStringExtra("extra_file_path")
            // The last non-empty path segment is the file name
            val names = filePath!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A trailing slash is ignored: "a/b/" splits to ["a", "b", ""], dropLastWhile removes
            // the "", and the name is "b".
            val fileName = names[names.size - 1]
            // The default 0 matches no branch, so a result without this extra changes nothing.
            val requestCode = data.getIntExtra("extra_request_code", 0)

            when (requestCode) {
                // 1041 is the code launchCamera sends, so only this fragment's own capture updates
                // the preview.
                1041 -> {
                    loadImage(filePath, mSelfiePhotoImageView)
                    mSelfiePhotoImageView.setBackgroundColor(Color.BLACK)
                    mSelfiePhotoPlaceHolderLinearLayout.visibility = HIDDEN

                    // The name and path are both kept: the next button checks the path, while
                    // uploadSelfie finds the file by name.
                    PreferenceUtils.setString(requireContext(), "selfie_filename", fileName)
                    PreferenceUtils.setString(requireContext(), "selfie_filepath", filePath)
                }
            }
        }
    }

    /**
     * Camera position 0 is passed together with the selfie guide drawable and the script text; the
     * result comes back to cameraLauncher.
     */
    private fun launchCamera(fileName: String) {
        val intent = Intent(requireContext(), CameraxActivity::class.java)
        intent.putExtra("extra_filename", fileName)
        intent.putExtra("extra_request_code", 1041)
        intent.putExtra("extra_camera_position", 0)
        intent.putExtra("extra_guide_type", DrawableResourceIds.selfieGuide)
        intent.putExtra("extra_script", requireContext().getString(StringResourceIds.selfieCameraScript))
        cameraLauncher.launch(intent)
    }

    private fun buildLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SelfieBinding.inflate(inflater, container, false)

        progressDialog = ProgressDialog(requireContext(), ResourceIds.progressDialogTheme)
        progressDialog.setCancelable(false)

        mSelfiePhotoPlaceHolderLinearLayout = binding.placeHolderLayout
        mSelfiePhotoImageView = binding.selfiePhotoImageView

        binding.takeSelfieButton.setOnClickListener {
            // A missing preference counts as true, so the reminder shows until the value is stored
            // as false.
            if (PreferenceUtils.getBoolean(requireContext(), "must_agree_to_selfie_reminders", true)) {
                showReminderDialog()
            } else {
                launchCamera("selfiephoto.jpg")
            }
        }

        binding.nextButton.setOnClickListener {
            // Only the saved path is checked, so a path stored by an earlier session also lets the
            // step complete.
            if (!StringUtils.isEmpty(PreferenceUtils.getString(requireContext(), "selfie_filepath", ""))) {
                stepCallback.onStepCompleted(stepIndex)
            } else {
                DialogUtils.showAlert(requireContext(), requireContext().getString(StringResourceIds.selfieRequiredMessage))
            }
        }

        return binding.root
    }

    /**
     * Each message shown here offers a retry: confirm calls uploadSelfie again, and cancel leaves
     * the step as it is.
     */
    private fun showDialogMessage(message: String) {
        val dialogCallback = object : DialogUtils.DialogCallback {
            override fun onConfirm() {
                uploadSelfie()
            }

            override fun onCancel() {}
        }

        DialogUtils.showConfirmDialog(
            requireContext(),
            requireContext().getString(StringResourceIds.messageDialogTitle),
            message,
            false,
            requireContext().getString(StringResourceIds.messageDialogButton),
            dialogCallback
        )
    }

    private fun showReminderDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val dialogBinding = DialogBinding.inflate(layoutInflater)
        dialogBinding.messageText.text = getText(StringResourceIds.selfieReminderMessage)
        dialogBuilder.setView(dialogBinding.root)

        val cameraReminderDialog = dialogBuilder.create()

        DialogUtils.show(cameraReminderDialog)
        // The background is applied after DialogUtils.show, on the dialog's window.
        cameraReminderDialog.window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(requireContext(), DrawableResourceIds.dialogBackground)
        )

        dialogBinding.cancelButton.setOnClickListener {
            cameraReminderDialog.dismiss()
        }

        // Confirming dismisses the reminder and then opens the camera, just as the take button
        // does when no reminder is needed.
        dialogBinding.confirmButton.setOnClickListener {
            cameraReminderDialog.dismiss()
            launchCamera("selfiephoto.jpg")
        }
    }

    private fun uploadSelfie() {
        val secureActivity = requireActivity() as SecureActivity
        // When this check is true, the upload ends silently, with no progress dialog and no
        // message.
        if (secureActivity.isDevOptEnabledManually()) return

        // A null client leads to the retry dialog, whose confirm calls this method again.
        val retrofit: Retrofit = ApiClient.createLongAuthClient(requireContext()) ?: run {
            showDialogMessage(requireContext().getString(StringResourceIds.clientUnavailableMessage))
            return
        }

        progressDialog.setMessage(requireContext().getString(StringResourceIds.uploadingMessage))
        progressDialog.show()

        val clientDocumentApi = retrofit.create(ClientDocumentApi::class.java)
        val mediaTypeJpeg = "image/jpeg".toMediaType()
        val mediaTypeText = "text/plain; charset=us-ascii".toMediaType()
        // If no selfie has been captured the name is "", and the file lookup below is left to fail
        // or return nothing.
        val filename = PreferenceUtils.getString(requireContext(), "selfie_filename", "")

        var file: File? = null
        // Any lookup exception is only printed and leaves file null, which ends in the alert at
        // the elvis branch below.
        try {
            file = DrawableUtils.getFileFromName(requireActivity(), filename)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The text parts use plain text with the us-ascii charset, and only the image part is
        // typed as JPEG.
        val refNoBody = refNumber.toRequestBody(mediaTypeText)
        val docTypeBody = "SELFIE".toRequestBody(mediaTypeText)
        val docTypeNameBody = "ID23".toRequestBody(mediaTypeText)
        // The progress dialog shown above is dismissed before the early return, so it is not left
        // on screen.
        val imageBody = (file ?: run {
            progressDialog.dismiss()
            DialogUtils.showAlert(requireContext(), requireContext().getString(StringResourceIds.selfieRequiredMessage))
            return
        }).asRequestBody(mediaTypeJpeg)

        val call = clientDocumentApi.uploadSelfieWithData(imageBody, refNoBody, docTypeBody, docTypeNameBody)
        call.enqueue(object : Callback<Response> {
            override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) {
                progressDialog.dismiss()
                if (response.isSuccessful()) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        responseBody.print()
                        // Only a body code of exactly 0 finishes the step. A null code or any
                        // other value, such as 5, shows the server message with a retry.
                        if (responseBody.code == null || responseBody.code != 0) {
                            showDialogMessage(responseBody.message)
                        } else {
                            stepCallback.onSubmissionFinished(stepIndex)
                        }
                    } else {
                        showDialogMessage(requireContext().getString(StringResourceIds.emptyResponseMessage))
                    }
                } else {
                    (requireActivity() as BaseActivity).showUnsuccessfulResponse(response.code(), requireActivity())
                }
            }

            // Transport failures dismiss progress and offer the same retry through
            // showDialogMessage.
            override fun onFailure(call: Call<Response>, t: Throwable) {
                progressDialog.dismiss()
                showDialogMessage(requireContext().getString(StringResourceIds.requestFailedMessage))
            }
        })
    }

    override fun onStepSelected(isNextStep: Boolean) {
        DebugLog.logDebug("onSelected mStepIndex $stepIndex")
        DebugLog.logDebug("onSelected isNextStep $isNextStep")
    }

    /**
     * The start of submission is signalled before the upload, and onSubmissionFinished follows
     * only on the code 0 path.
     */
    override fun onNext() {
        stepCallback.onSubmissionStarted(stepIndex)
        uploadSelfie()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives "", the same as having no arguments.
            refNumber = it.getString("ref_no_key", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return buildLayout(inflater, container)
    }

    companion object {
        /**
         * Used as the placeholder's visibility value once a selfie preview is shown.
         */
        private const val HIDDEN = 8
    }
}
