/*
 * Runs a full-screen camera that captures a photo, or imports one from the gallery, and returns
 * its file path to the caller. onCreate reads the intent extras and starts collecting two
 * view-model flows. A true permission value runs initializeCamera, which wires the views and
 * asynchronously binds a Preview plus ImageCapture to the selected lens. Capture, gallery import
 * and retake all share the photoFile field. Each success calls setCameraState(true), which
 * switches the UI into review mode. Confirm re-encodes photoFile and finishes with RESULT_OK and
 * the path; back, up, or a refused camera permission finishes with RESULT_CANCELED.
 */
package com.dorvoria.mobilewallet.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.CameraSelectorUtil
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.ImageCompressor
import com.dorvoria.mobilewallet.tools.ImageConverter
import com.dorvoria.mobilewallet.tools.ImageFileFactory
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.AndroidEntryPoint
import databinding.CameraxBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import res.R
import viewmodel.CameraViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The caller gets "extra_file_path" and an echo of its own "extra_request_code" on success. Every
 * other exit path sets RESULT_CANCELED before finishing.
 */
@AndroidEntryPoint
class CameraxActivity : AppCompatActivity() {

    companion object
    {
        // CAMERA is always element 0, and the dialogs below depend on that through
        // REQUIRED_PERMISSIONS[0]. On API 28 and lower the array also holds the two storage
        // permissions and RECORD_AUDIO, so it has four entries there and one entry on API 29 and
        // up.
        private val REQUIRED_PERMISSIONS =
            mutableListOf (
                Manifest.permission.CAMERA
            ).apply {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    add(Manifest.permission.RECORD_AUDIO)
                }
            }
            .toTypedArray()
    }

    // #region Private Fields

    private val viewModel: CameraViewModel by viewModels()

    /**
     * Handles the single CAMERA request made from the permission collector. A grant sets up the
     * camera directly. A refusal shows a non-cancelable dialog listing "Camera", and its only
     * button ends the screen.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.setPermissionResult(Manifest.permission.CAMERA, it)
        if (it) {
            initializeCamera()
        } else {
            AlertDialog.Builder(this).apply {
                setMessage(
                    buildPermissionMessage(
                        messagePattern = getString(R.string.permission_message),
                        mapOf(Manifest.permission.CAMERA to false)
                    )
                )
                setPositiveButton(android.R.string.ok) { dialog, which ->
                    dialog.dismiss()
                    // The result is set before finish() so the caller receives RESULT_CANCELED
                    // rather than whatever was set earlier.
                    setResult(RESULT_CANCELED)
                    finish()
                }
                setCancelable(false)
                create()
            }.show()
        }
    }

    /**
     * Result of asking for REQUIRED_PERMISSIONS from the gallery button. When nothing was refused
     * it replays the gallery click, which runs askCameraPermissions again; this time everything is
     * granted, so the picker opens. A refusal only dismisses the dialog and leaves the camera
     * usable.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResults ->
            if(!permissionResults.containsValue(false)){
                binding.buttonGallery.callOnClick()
            } else {
                AlertDialog.Builder(this).apply {
                    setMessage(
                        buildPermissionMessage(
                            messagePattern = getString(R.string.permission_message),
                            mapOf(REQUIRED_PERMISSIONS[0] to false)
                        )
                    )
                    setPositiveButton(android.R.string.ok) { dialog, which ->
                        dialog.dismiss()
                    }
                    setCancelable(false)
                    create()
                }.show()
            }
        }

    /**
     * Photo-picker path, used on API 34 and up. A null Uri means the user backed out and nothing
     * changes. Otherwise the stream is copied byte for byte into a fresh photoFile, shown, and the
     * UI switches to review mode.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            if(it != null) {
                // If openInputStream returns null, the whole block is skipped and the previous
                // photo file stays.
                contentResolver.openInputStream(it)?.use { input: InputStream->
                    createPhotoFile()
                    photoFile?.let {
                        FileOutputStream(it).use { output ->
                            input.copyTo(output)
                        }
                        Glide.with(this@CameraxActivity).load(it.absolutePath).into(binding.imageViewPhoto)
                        viewModel.setCameraState(true)
                    }
                }
            }
        }

    /**
     * ACTION_PICK path, used below API 34 once the runtime permissions are granted. The Uri is
     * decoded to a Bitmap with MediaStore.getBitmap before API 28 and with ImageDecoder from API
     * 28 on, then saved into a new photoFile.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == RESULT_OK && it.data != null) {
                it.data?.data?.let {
                    try {
                        val bitmap: Bitmap =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                                MediaStore.Images.Media.getBitmap(contentResolver, it)
                            else {
                                val source = ImageDecoder.createSource(contentResolver, it)
                                ImageDecoder.decodeBitmap(source)
                            }
                        createPhotoFile()
                        DrawableUtils.saveBitmapToFile(
                            bitmap,
                            photoFile
                        )
                        Glide.with(applicationContext)
                            .load(photoFile!!.absolutePath)
                            .into(binding.imageViewPhoto)
                        viewModel.setCameraState(true)
                    } catch (e: Exception) {
                        e.localizedMessage?.let { message ->
                            Log.e(CameraxActivity.toString(), message)
                        }
                    }
                }
            }
        }

    /**
     * This is an index into the selector list from CameraSelectorUtil, and the switch button wraps
     * it back to 0. The intent default is 1, and an index past the end of the list falls back to 0
     * when the use cases are bound.
     */
    private var cameraPosition: Int = 0
    // 0 = auto, 1 = on, 2 = off
    private var flashMode: Int = 0
    /**
     * Read from "extra_gallery_available"; it only decides whether the gallery button is shown.
     */
    private var galleryAvailable: Boolean = false
    /**
     * Only used when guideType equals camera_guide_front: 0 picks the front guide drawable and any
     * other value picks the back one.
     */
    private var guidePosition: Int = 0
    /**
     * Holds a drawable resource id. It is compared with camera_guide_front in setupViews and with
     * camera_guide_frame in takePhoto to decide between framing and cropping.
     */
    private var guideType: Int = 0
    private var scriptText: String = ""
    private lateinit var binding: CameraxBinding

    private lateinit var cameraGuideImage: ImageView
    /**
     * Control of the currently bound camera, replaced on every bind.
     */
    private var camera: CameraControl? = null
    /**
     * Stays null until the first bind, and takePhoto does nothing while it is null.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var processCameraProvider: ProcessCameraProvider
    /**
     * Shared target for capture, gallery import, retake and confirm. createPhotoFile deletes the
     * old file before replacing this reference.
     */
    private var photoFile: File? = null
    private lateinit var previewView: PreviewView
    private lateinit var scriptTextView: TextView
    private lateinit var toolbar: Toolbar

    // #endregion

    private fun bindCameraUseCases(task: ListenableFuture<ProcessCameraProvider>) {
        // Runs from the listener added in requestCameraProvider, so the future is already complete
        // and get() does not wait.
        processCameraProvider = task.get()

        val cameraSelectors = CameraSelectorUtil.getAvailableCameras(processCameraProvider)

        // With no usable lens the screen can only close. The early return skips binding, so
        // imageCapture stays null.
        if (cameraSelectors.isEmpty()) {
            AlertDialog.Builder(this).apply {
                setMessage(getString(R.string.no_camera_available))
                setPositiveButton(getString(R.string.close)) { dialog, _ ->
                    setResult(RESULT_CANCELED)
                    finish()
                }
                setCancelable(false)
                create()
            }.show()

            return
        } else if (cameraSelectors.size > 1) {
            binding.buttonSwitchCamera.visibility = View.VISIBLE
            // Each bind sets this listener again, replacing the previous one. Example with two
            // selectors: a position of 1 wraps to 0 and 0 goes to 1, then the provider is
            // requested again to rebind.
            binding.buttonSwitchCamera.setOnClickListener {
                cameraPosition =
                    if (cameraPosition + 1 >= cameraSelectors.size) 0
                    else cameraPosition + 1

                requestCameraProvider()
            }
        }

        if (cameraPosition >= cameraSelectors.size) cameraPosition = 0

        val useCaseGroupBuilder = UseCaseGroup.Builder()

        Preview.Builder().build().let {
            it.setSurfaceProvider(binding.previewView.surfaceProvider)
            useCaseGroupBuilder.addUseCase(it)
        }

        // Auto is only the starting value; takePhoto applies the flashMode field before every
        // shot.
        ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .build()
            .let { iCapture ->
                useCaseGroupBuilder.addUseCase(iCapture)
                imageCapture = iCapture
            }

        try {
            // Unbinding first releases the previous lens's use cases, which a camera switch needs
            // before binding the new selector.
            processCameraProvider.unbindAll()
            val camera = processCameraProvider.bindToLifecycle(
                this,
                cameraSelectors[cameraPosition],
                useCaseGroupBuilder.build()
            )
            // The local val camera shadows the field: the field keeps only CameraControl, while
            // the gesture callbacks capture the full Camera for focusing.
            this.camera = camera.cameraControl

            // Gesture detection config
            val gestureDetector = GestureDetector(
                this,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(event: MotionEvent): Boolean {
                        DebugLog.logKeyValue("CameraXActivity", "Gesture onSingleTapUp")
                        focusOnPoint(camera, event)
                        return true
                    }

                    override fun onLongPress(event: MotionEvent) {
                        super.onLongPress(event)
                        DebugLog.logKeyValue("CameraXActivity", "Gesture onLongPress")
                        focusOnPoint(camera, event)
                    }
                }
            )

            // The detector's return value is what the touch listener reports. Tap-up returns true,
            // so a tap is consumed, and a long press focuses the same way.
            binding.previewView.setOnTouchListener { _, event ->
                DebugLog.logKeyValue("CameraXActivity", "Preview event: $event")
                gestureDetector.onTouchEvent(event)
            }
        } catch (e: Exception) {
            // A binding failure is only logged and the preview stays blank.
            DebugLog.logKeyValue("CameraXActivity", "Use case binding failed: $e")
        }
    }

    private fun focusOnPoint(
        camera: Camera,
        event: MotionEvent
    ) {
        // The PreviewView's factory converts view coordinates into a metering point, accounting
        // for the preview's scaling and cropping, so the focus lands under the finger.
        val point = binding.previewView.getMeteringPointFactory()
            .createPoint(event.x, event.y)

        val action = FocusMeteringAction.Builder(point)
            .build()
        val result = camera.getCameraControl().startFocusAndMetering(action)

        // The listener runs on the main thread once the future settles. If the action failed or
        // was cancelled, get() throws and only a log entry is written.
        result.addListener({
            try {
                DebugLog.logKeyValue(
                    "CameraXActivity",
                    "Gesture startFocusAndMetering result = ${result.get().isFocusSuccessful}"
                )
            }
            catch (e: Exception) {
                DebugLog.logKeyValue("CameraXActivity", "Gesture startFocusAndMetering failed $e")
            }
        }, ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * true shows the captured image with its review controls and hides the preview, camera
     * controls, flash, toolbar and guide. false does the reverse and also hides the loading view
     * that takePhoto made visible.
     */
    fun setPreviewVisibility(isPhoto: Boolean) {
        binding.also{
            if(isPhoto) {
                it.imageViewPhoto.visibility = View.VISIBLE
                it.layoutPhotoControls.visibility = View.VISIBLE

                it.previewView.visibility = View.GONE
                it.layoutCameraControls.visibility = View.GONE
                it.imageViewFlash.visibility = View.GONE

                it.toolbar.visibility = View.GONE
                it.imageViewCameraGuide.visibility = View.GONE

                it.photoModeOverlay.visibility = View.VISIBLE
            } else {
                it.previewView.visibility = View.VISIBLE
                it.layoutCameraControls.visibility = View.VISIBLE
                it.imageViewFlash.visibility = View.VISIBLE

                it.imageViewPhoto.visibility = View.GONE
                it.layoutPhotoControls.visibility = View.GONE

                it.toolbar.visibility = View.VISIBLE
                it.imageViewCameraGuide.visibility = View.VISIBLE

                it.photoModeOverlay.visibility = View.GONE
                it.viewLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Views and click listeners are wired before the asynchronous provider request starts binding.
     */
    private fun initializeCamera() {
        setupViews()
        requestCameraProvider()
    }

    /**
     * Deletes the previous photo, if any, then points photoFile at a new file. The name comes from
     * "extra_filename", or a timestamp when that extra is absent. With a fixed extra every capture
     * reuses the same name, which is why the old file is removed first.
     */
    private fun createPhotoFile() {
        photoFile?.also {
            if(it.exists()) {
                DrawableUtils.deleteImageFile(it.absolutePath)
            }
        }
        val filename =
            if(intent.getStringExtra("extra_filename") == null)
                generateFilename()
            else
                intent.getStringExtra("extra_filename")

        photoFile = DrawableUtils.getImageFile(filename, this)
    }

    /**
     * Binding happens later, on the main executor, once the provider future completes. Both the
     * first bind and every camera switch go through here.
     */
    private fun requestCameraProvider() {
        val cameraProviderTask = ProcessCameraProvider.getInstance(this)

        cameraProviderTask.addListener(
            { bindCameraUseCases(cameraProviderTask) },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Timestamp with millisecond resolution; Locale.US keeps the digits ASCII regardless of device
     * locale. Two calls within the same millisecond return the same name.
     */
    private fun generateFilename() =
        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(System.currentTimeMillis())

    /**
     * Appends one bullet line per needed permission after the pattern and a newline. Only map keys
     * matter; the Boolean values are ignored. Example: mapOf(CAMERA to false) gives pattern + "\n"
     * + "\n\t• Camera". An empty map lists Camera, Photos and Storage. RECORD_AUDIO gets no label,
     * and the two storage keys would each add "Storage".
     */
    private fun buildPermissionMessage(
        messagePattern: String,
        permissionStatus: Map<String, Boolean> = mapOf()
    ): String
    {
        var outputMessage = "$messagePattern\n"

        val permissionsNeeded = mutableListOf<String>()
        if(permissionStatus.isEmpty()) {
            permissionsNeeded.add("Camera")
            permissionsNeeded.add("Photos")
            permissionsNeeded.add("Storage")
        } else {
            permissionStatus.forEach {
                when(it.key){
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        permissionsNeeded.add("Storage")
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        permissionsNeeded.add("Storage")
                    }
                    Manifest.permission.CAMERA -> {
                        permissionsNeeded.add("Camera")
                    }
                }
            }
        }

        permissionsNeeded.forEach {
            outputMessage += "\n\t\u2022 $it"
        }

        return outputMessage
    }

    /**
     * Sets RESULT_CANCELED and plays the slide-out-top transition, so back behaves like the
     * toolbar up button.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
        super.onBackPressed()
    }

    //#region Override Functions Section
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = CameraxBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Without "extra_camera_position" this is 1, which is reset to 0 at bind time when the
        // device lists only one lens.
        cameraPosition = intent.getIntExtra(
            "extra_camera_position", 1
        )

        galleryAvailable = intent.getBooleanExtra(
            "extra_gallery_available", false
        )

        guidePosition = intent.getIntExtra(
            "extra_guide_position", 0
        )

        // The default makes a missing extra mean the front guide, so guidePosition then picks the
        // drawable.
        guideType = intent.getIntExtra(
            "extra_guide_type", R.drawable.camera_guide_front
        )

        // A missing extra becomes an empty string, so the script check below shows nothing.
        scriptText = intent.getStringExtra("extra_script") ?: ""

        // Camera setup is not started here; it waits for a true value from the permission flow.
        observeViewModel()
    }

    override fun onSupportNavigateUp(): Boolean {
        setResult(RESULT_CANCELED)
        finish()

        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
        return super.onSupportNavigateUp()
    }

    //#endregion

    private fun setupViews() {
        binding.also {
            toolbar = it.toolbar
            cameraGuideImage = it.imageViewCameraGuide
            scriptTextView = it.textViewScript
            previewView = it.previewView

            // The activity draws edge to edge, so the status-bar and navigation-bar background
            // views get the window insets here.
            WindowInsetsHelper.applyWindowInsets(
                this@CameraxActivity,
                byPassView = it.statusBarBackground,
                extraPadding = true
            )

            WindowInsetsHelper.applyWindowInsets(
                this@CameraxActivity,
                null,
                it.navigationBarBackground
            )

            val backIcon: Drawable = DrawableUtils.changeDrawableColor(
                this@CameraxActivity,
                R.drawable.ic_back,
                R.color.toolbar_icon
            )

            toolbar.navigationIcon = backIcon

            setSupportActionBar(toolbar)

            // Clearing the title leaves only the tinted back arrow, which routes to
            // onSupportNavigateUp.
            if(supportActionBar != null) {
                supportActionBar!!.title = null
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }

            // Despite its name, this grows the capture button to 120% and, with one REVERSE
            // repeat, plays back to its starting scale as tap feedback.
            val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
                it.buttonCapture,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f)
            ).apply {
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
            }

            // Any guide type other than the front guide shows the plain frame drawable and, when
            // given, the script text. The front guide type instead chooses between the front and
            // back drawables.
            if(guideType != R.drawable.camera_guide_front){
                cameraGuideImage.setImageDrawable(
                    resources.getDrawable(R.drawable.camera_guide_frame)
                )
                if(!StringUtils.isEmpty(scriptText)) {
                    scriptTextView.text = scriptText
                    scriptTextView.visibility = View.VISIBLE
                }
            } else {
                cameraGuideImage.setImageDrawable(
                    if(guidePosition == 0) resources.getDrawable(R.drawable.camera_guide_front)
                    else resources.getDrawable(R.drawable.camera_guide_back)
                )
            }

            it.buttonCapture.setOnClickListener {
                scaleDown.start()
                takePhoto()
            }

            // The gallery always goes through the permission check first, which decides between
            // the picker and ACTION_PICK.
            it.buttonGallery.setOnClickListener {
                askCameraPermissions()
            }

            // Cycles auto → on → off → auto and updates the icon. The camera only picks up the new
            // mode at the next takePhoto.
            it.imageViewFlash.setOnClickListener {
                when(flashMode){
                    0 -> {
                        flashMode = 1
                        binding.imageViewFlash.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@CameraxActivity,
                                R.drawable.ic_flash_on
                            )
                        )
                    }
                    1 -> {
                        flashMode = 2
                        binding.imageViewFlash.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@CameraxActivity,
                                R.drawable.ic_flash_off
                            )
                        )
                    }
                    2 -> {
                        flashMode = 0
                        binding.imageViewFlash.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@CameraxActivity,
                                R.drawable.ic_flash_auto
                            )
                        )
                    }
                    else -> {}
                }
            }

            // Deletes the current photo and returns to camera mode. When photoFile is null, the
            // mode is left unchanged.
            it.buttonRetake.setOnClickListener {
                photoFile?.also {
                    if (it.exists()) {
                        DrawableUtils.deleteImageFile(it.absolutePath)
                    }
                    viewModel.setCameraState(false)
                }
            }

            // Re-encodes the photo before returning its path. "extra_request_code" is copied from
            // the launching intent, defaulting to 0.
            it.buttonConfirm.setOnClickListener {
                rotatePhotoFile()
                val intent = Intent()
                intent.putExtra(
                    "extra_file_path",
                    photoFile?.absolutePath
                )
                intent.putExtra(
                    "extra_request_code",
                    getIntent().getIntExtra("extra_request_code", 0)
                )
                setResult(RESULT_OK, intent)
                finish()
            }

            it.buttonGallery.visibility =
                if(!galleryAvailable) View.GONE
                else View.VISIBLE
        }
    }
    
    private fun askCameraPermissions() {
        // 34 is Android 14; from there on the system photo picker is used, and it needs no runtime
        // permission.
        if(Build.VERSION.SDK_INT < 34){
            if(
                REQUIRED_PERMISSIONS.all {
                    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                galleryLauncher.launch(
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                )
            } else {
                // Explain first if any missing permission needs a rationale
                REQUIRED_PERMISSIONS.forEach {
                    if (shouldShowRequestPermissionRationale(it)) {
                        AlertDialog.Builder(this).apply {
                            setTitle(getString(R.string.permission_required))
                            setMessage(
                                buildPermissionMessage(
                                    messagePattern = getString(R.string.permission_message),
                                    mapOf(REQUIRED_PERMISSIONS[0] to false)
                                )
                            )
                            setPositiveButton(getString(R.string.request_permission)) { dialog, _ ->
                                permissionsLauncher.launch(
                                    REQUIRED_PERMISSIONS
                                )
                            }
                            setNegativeButton(android.R.string.cancel, null)
                            setCancelable(false)
                            create()
                        }.show()

                        return
                    }
                }
                permissionsLauncher.launch(
                    REQUIRED_PERMISSIONS
                )
            }
        } else {
            pickMediaLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
    }

    /**
     * Does nothing before the first successful bind. The capture stays in memory as an ImageProxy
     * and is delivered to this callback on the main thread.
     */
    private fun takePhoto() {
        imageCapture?.also { capture ->
            binding.viewLoading.visibility = View.VISIBLE

            // Maps the flashMode field (0, 1, 2) to the CameraX constant; any other value falls
            // back to auto.
            capture.flashMode = when(flashMode) {
                0 -> ImageCapture.FLASH_MODE_AUTO
                1 -> ImageCapture.FLASH_MODE_ON
                2 -> ImageCapture.FLASH_MODE_OFF
                else ->  ImageCapture.FLASH_MODE_AUTO
            }

            // A fresh photoFile must exist before the callback, which dereferences it with !!.
            createPhotoFile()

            capture.takePicture(
                ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        super.onCaptureSuccess(image)
                        DebugLog.logKeyValue(
                            "CameraXActivity", "Photo capture succeeded " + image.imageInfo
                        )


                        // The frame guide keeps the whole image. Other guides crop it through
                        // ImageConverter using the preview and guide views and the capture's
                        // target rotation.
                        val croppedBitmap =
                            if (guideType == R.drawable.camera_guide_frame)
                                ImageConverter.copyBitmap(image)
                            else
                                ImageConverter.cropImage(
                                image,
                                binding.previewView,
                                binding.imageViewCameraGuide,
                                capture.targetRotation
                            )

                        // A separate timestamp-named file gets the same JPEG, in addition to
                        // photoFile below.
                        val file = ImageFileFactory.createImageFile(
                            this@CameraxActivity,
                            generateFilename()
                        )

                        val out: OutputStream = file.outputStream()
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.close()

                        DebugLog.logKeyValue(
                            "CameraXActivity", "Photo capture + cropping succeeded\nFormat: ${image.format}\nPlanes: ${image.planes.size}"
                        )

                        val outStream: OutputStream = photoFile!!.outputStream()
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                        outStream.flush()
                        outStream.close()

                        // The ImageProxy is closed only after the bitmap has been produced and
                        // written.
                        image.close()

                        val imageLoader: RequestManager = Glide.with(applicationContext)
                        val loadRequest: RequestBuilder<Drawable> = imageLoader.load(photoFile!!.absoluteFile)
                        loadRequest.into(binding.imageViewPhoto)

                        // Flips the UI to review mode through the view model; the camera-state
                        // collector then calls setPreviewVisibility(true).
                        viewModel.setCameraState(true)
                    }

                    // A failed capture is only logged, and no file is shown.
                    override fun onError(error: ImageCaptureException) {
                        super.onError(error)
                        DebugLog.logKeyValue( "CameraXActivity", "Photo capture failed: ${error.message}" )
                    }
                }
            )
        }
    }

    /**
     * repeatOnLifecycle cancels both collectors when the activity stops and restarts them on
     * start, so whatever the flows emit then is handled again. The two collectors run concurrently
     * in separate child coroutines.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // launch coroutine to collect permissionResult
                launch {
                    viewModel.permissionResult.collect(PermissionResultCollector())
                }

                // same for cameraState
                launch {
                    viewModel.cameraState.collect(CameraStateCollector())
                }
            }
        }
    }

    /**
     * On true, it sets up the camera. On false, it either shows a rationale dialog whose cancel
     * button ends the screen with RESULT_CANCELED, or requests CAMERA directly when no rationale
     * is due.
     */
    private inner class PermissionResultCollector: FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            handlePermissionResult(value)
        }

        private fun handlePermissionResult(isPermitted: Boolean) {
            if(isPermitted){
                initializeCamera()
            } else {
                if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    AlertDialog.Builder(this@CameraxActivity).apply {
                        setTitle(getString(R.string.permission_required))
                        setMessage(
                            buildPermissionMessage(
                                messagePattern = getString(R.string.permission_message)
                            )
                        )
                        setPositiveButton(getString(R.string.allow_camera)) { dialog, _ ->
                            cameraPermissionLauncher.launch(
                                Manifest.permission.CAMERA
                            )
                        }
                        setNegativeButton(android.R.string.cancel) { _, _ ->
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                        setCancelable(false)
                        create()
                    }.show()
                } else {
                    cameraPermissionLauncher.launch(
                        Manifest.permission.CAMERA
                    )
                }
            }
        }
    }

    /**
     * Maps each cameraState value straight to setPreviewVisibility: true means photo review, false
     * means live camera.
     */
    private inner class CameraStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            handleCameraState(value)
        }

        private fun handleCameraState(isPhoto: Boolean) {
            setPreviewVisibility(isPhoto)
        }
    }

    /**
     * Decodes photoFile, runs ImageCompressor.compressWithRetry on it, and writes the compressor's
     * bitmap back to the same file. Any failure, including a null photoFile, is logged, and
     * confirm still returns the unchanged path.
     */
    private fun rotatePhotoFile() {
        try{
            val bitmap = DrawableUtils.loadBitmap(photoFile!!.absolutePath)
            val compressor = ImageCompressor(bitmap)
            compressor.compressWithRetry()
            DrawableUtils.writeBitmapToFile(
                compressor.toBitmap(),
                photoFile,
            )
        } catch (e: Exception) {
            DebugLog.logKeyValue("CameraXActivity", e.toString())
        }
    }
}
