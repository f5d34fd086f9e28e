/*
 * Records a short video tied to a location fix and returns the fix to the caller, or plays back an
 * existing video when recording is not required. In record mode the locate button starts location
 * updates. The first fix stops those updates and walks the camcorder qualities until a
 * MediaRecorder prepares. A countdown then starts a fixed-length recording, which stops on its own
 * or on a tap and switches to a review screen. Save copies the temporary output to the target file
 * and returns the coordinates; the int state field drives back navigation. cleanup, guarded by the
 * finished flag, releases the timer, recorder, camera and location updates, then finishes the
 * activity; onPause also calls it.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import callbacks.HelperCallback;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.Validators;
import app.ui.AppConfig;
import app.binding.AccountVideoCaptureBinding;
import app.wallet.MediaItem;
import preview.VideoCameraPreview;
import res.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A class that is in charge of actually recording and previewing the video
 *
 * @see VideoCameraPreview
 */

public class AccountVideoCaptureActivity extends BaseActivity implements HelperCallback {

    // Binding
    public AccountVideoCaptureBinding binding;

    /**
     * Set to this in onCreate; used as the Context for dialogs and string lookups, and cast to
     * BaseActivity for the camera preview.
     */
    public Activity hostActivity;

    // Constants
    public final int idleState = 1;
    /**
     * The state field holds one of these three values; onBackPressed reads it to step back from
     * playback to review, or from review to idle.
     */
    public final int reviewState = 2;
    public final int playbackState = 3;

    // Variables
    public String instructions;
    public String script;
    /**
     * tempFileName is where the recorder writes; targetFileName is where Save copies that file to,
     * and what playback-only mode opens.
     */
    public String tempFileName;
    public String targetFileName;
    /**
     * Set only by assignOutputPath while a recorder is being prepared, so it stays unset in
     * playback-only mode and Save then just closes.
     */
    public String outputPath;
    /**
     * Filled by onLocationChanged before recording is prepared, and returned as strings in the
     * result intent.
     */
    public double latitude;
    public double longitude;
    public int state;
    public boolean mustRecordVideo;
    /**
     * True from mediaRecorder.start until stopRecordingVideo, so stopMediaRecorder only calls stop
     * on a recorder that is running.
     */
    public boolean isRecording;
    /**
     * Makes cleanup run once; onPause calls cleanup again after finish, and this flag turns that
     * call into a no-op.
     */
    public boolean finished;

    // App elements
    public Camera camera;
    public VideoCameraPreview cameraPreview;
    public MediaRecorder mediaRecorder;
    /**
     * Holds the countdown timer first and then the recording timer that replaces it;
     * stopCountdownTimer cancels whichever one is current.
     */
    public CountDownTimer countDownTimer;
    public GmsSupportHelper locationHelper;
    public ProgressDialog progressDialog;

    // Container for all views
    public RelativeLayout idlePanel;
    public ImageView countdownImage;
    public ImageView placeholderImage;
    public ImageView playPauseIcon;
    public ImageView recordingIndicator;
    public ImageView recordingDot;
    public FrameLayout previewContainer;
    public LinearLayout recordControls;
    public RelativeLayout overlayLayout;
    public RelativeLayout playbackControls;
    public LinearLayout reviewControls;
    public LinearLayout controlsLayout;
    public Button locateButton;
    public Button cancelButton;
    public Button playButton;
    public Button retakeButton;
    public Button saveButton;
    public ImageView countdownOverlay;
    public TextView scriptText;
    public TextView timerText;
    public TextView instructionsText;
    public VideoView videoView;

    /**
     * Passes a null fragment, so the result comes back to the activity.
     */
    public static void launch(Activity activity, String instructions, String script, String imageFileName,
                              String tempImageFileName, boolean mustRecordVideo) {

        startForResult(activity, null, instructions, script, imageFileName, tempImageFileName, mustRecordVideo);
    }

    /**
     * Starts the screen with request code 1013; the extras written here are read back under the
     * same keys in onCreate, and a successful save answers with result code 5014.
     */
    public static void startForResult(Activity activity, Fragment fragment, String instructions, String script,
                                      String imageFileName, String tempImageFileName, boolean mustRecordVideo) {

        Intent intent = new Intent(activity, AccountVideoCaptureActivity.class);

        intent.putExtra("instructions_key", instructions);
        intent.putExtra("script_key", script);
        intent.putExtra("target_file_name_key", imageFileName);
        intent.putExtra("target_temp_file_name_key", tempImageFileName);
        intent.putExtra("must_record_video_key", mustRecordVideo);

        // With a fragment, the result goes to that fragment's onActivityResult rather than the
        // activity's.
        if (fragment == null)
            activity.startActivityForResult(intent, 1013);
        else
            fragment.startActivityForResult(intent, 1013);

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // Hook up activity elements to the local variables to be used
        hostActivity = this;

        // Must run before the intent texts are set, because the view fields stay null until the
        // binding is inflated.
        initiateBinding();

        overridePendingTransition(R.anim.open_enter, R.anim.nothing);

        // Shown, not cancelable, while the first location fix is awaited; prepareRecording
        // dismisses it once a recorder is configured.
        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(R.string.fetching_location));

        Intent intent = getIntent();

        instructions = intent.getStringExtra("instructions_key");
        script = intent.getStringExtra("script_key");
        targetFileName = intent.getStringExtra("target_file_name_key");
        tempFileName = intent.getStringExtra("target_temp_file_name_key");
        // A missing extra reads as false, which selects playback of the existing target file.
        mustRecordVideo = intent.getBooleanExtra("must_record_video_key", false);

        instructionsText.setText(instructions);
        scriptText.setText(script);

        // The activity is both context and callback; its onLocationChanged is what starts the
        // recording chain.
        locationHelper = new GmsSupportHelper(this, this);
        locationHelper.initLocationClient();

        // Use helper method from VideoCameraPreview to get an instance of Camera
        try {
            // The camera opens in both modes; any failure here runs cleanup, which closes the
            // screen.
            camera = VideoCameraPreview.getCameraInstance(DeviceUtils.getCameraId());
            cameraPreview = new VideoCameraPreview((BaseActivity) hostActivity);

            cameraPreview.setCamera(camera, DeviceUtils.getCameraId());

            previewContainer.addView(cameraPreview);

        } catch (Exception e) {
            DebugLog.logDebug("Exception initialize video camera: " + e);
            cleanup();
        }

        // Playback-only mode plays the stored target file at once; record mode waits in the idle
        // layout for the locate button.
        if (!mustRecordVideo) {
            String path = DrawableUtils.getFilePath(this, targetFileName);
            loadVideoPath(path);
            playRecordedVideo();
        } else
            showIdleState();
    }

    /**
     * Inflates the layout, caches each view in a field, and wires every button to the recording,
     * review and teardown methods.
     */
    private void initiateBinding() {
        // Set the content view to the binding
        binding = AccountVideoCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Bind the views from the binding
        idlePanel = binding.idlePanel;
        previewContainer = binding.previewContainer;
        recordingIndicator = binding.recordingIndicator;
        scriptText = binding.scriptText;
        overlayLayout = binding.overlayLayout;
        instructionsText = binding.instructionsText;
        controlsLayout = binding.controlsLayout;
        locateButton = binding.locateButton;
        cancelButton = binding.cancelButton;
        countdownImage = binding.countdownImage;
        reviewControls = binding.reviewControls;
        recordingDot = binding.recordingDot;
        timerText = binding.timerText;
        placeholderImage = binding.placeholderImage;
        videoView = binding.videoView;
        recordControls = binding.recordControls;
        playButton = binding.playButton;
        retakeButton = binding.retakeButton;
        saveButton = binding.saveButton;
        playbackControls = binding.playbackControls;
        countdownOverlay = binding.countdownOverlay;
        playPauseIcon = binding.playPauseIcon;

        // Set click listeners
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCoordinates();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanup();
            }
        });

        // Tapping the placeholder ends the recording before the recording timer runs out.
        placeholderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecordingVideo();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecordedVideo();
            }
        });

        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdleState();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // outputPath is only set after a recorder was prepared, so a recorded file exists
                // to copy; otherwise Save closes with no result.
                if (Validators.isNotEmpty(outputPath)) {
                    File sourceFile = new File(outputPath);
                    File destinationFile = new File(DrawableUtils.getFilePath(hostActivity, targetFileName));
                    // When the copy fails, nothing happens: the screen stays open and no result is
                    // set, so the user can retry.
                    boolean result = DrawableUtils.copyFile(sourceFile, destinationFile);
                    if (result) {
                        Intent intent = new Intent();
                        // The coordinates are sent as text, e.g. a latitude of 12.5 arrives as
                        // "12.5".
                        intent.putExtra("latitude_key", "" + latitude);
                        intent.putExtra("longitude_key", "" + longitude);
                        setResult(5014, intent);
                        cleanup();
                    }
                } else
                    cleanup();

            }
        });

        countdownOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null recorder means a recording was made this session, so the overlay
                // leads back to review; otherwise it closes the screen.
                if (mediaRecorder != null) {
                    showReviewMode();
                } else {
                    cleanup();
                }
            }
        });

        binding.retakeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdleState();
            }
        });

        playPauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback and swaps the icon to show the action the next tap will take.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    playPauseIcon.setImageResource(R.drawable.ic_pause);
                } else {
                    videoView.pause();
                    playPauseIcon.setImageResource(R.drawable.ic_play);
                }
            }
        });
    }

    /**
     * Each release step catches its own exceptions, so a failure in one step does not stop the
     * later ones. The temp file is deleted first, which is safe after Save because the copy at the
     * target path has already been made.
     */
    private void cleanup() {
        if (!finished) {
            deleteTempFile();
            stopCountdownTimer();
            stopMediaRecorder();
            releaseRecorder();
            releaseCamera();
            resetLocationTracker();
            finishActivity();
            finished = true; // to avoid duplicate calls
        }
    }

    /**
     * The exit animation is set after finish so the screen slides out to the right.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.right_out);
    }

    /**
     * MediaRecorder accepts calls only in a set order: camera unlock and setCamera first, then the
     * sources, then the output format, then the encoders and sizes, then the output file and
     * preview surface, and prepare last. Any exception returns false, so findCompatibleProfile
     * moves on to the next quality.
     */
    public final boolean prepareRecorder(int quality) {
        try {
            // Step 1: Unlock camera to allow it to be used by media recorder
            mediaRecorder = new MediaRecorder();

            // The camera must be unlocked from this process before the recorder can take it over.
            camera.unlock();

            mediaRecorder.setCamera(camera);

            // Step 2: Set sources and configure an appropriate camcorder profile
            // This will work even with varying device capabilities since we are setting
            // available values from the profile
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // applyProfile copies this profile's format, frame rate, size, bitrates and audio
            // settings into the recorder.
            CamcorderProfile profile = CamcorderProfile.get(quality);
            applyProfile(profile);

            // Set output file
            String outputPath = assignOutputPath();
            // The local variable shadows the field of the same name; assignOutputPath has already
            // stored the same path in the field for Save and playback.
            mediaRecorder.setOutputFile(outputPath);

            // Set video orientation
            mediaRecorder.setOrientationHint(270);

            // Step 3: Set the output surface from which it will read the camera feed
            mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

            // Step 4: Prepare media recorder for operation
            // If this fails, the media recorder will thrown an IOException
            // indicating that prepare() failed
            mediaRecorder.prepare();

        } catch (Exception e) {
            DebugLog.logDebug("Exception preparing MediaRecorder: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Stores the temp path in the field, where stopRecordingVideo and the Save button read it
     * later.
     */
    public final String assignOutputPath() {
        outputPath = DrawableUtils.getFilePath(this, tempFileName);
        return outputPath;
    }

    /**
     * Runs one tick per second for one second longer than the configured delay. With a delay of 3
     * the timer lasts 4000 ms; ticks whose whole-second remainder is 3, 2 or 1 show the matching
     * image, and any other value keeps the current image. onFinish hides the overlay, shows the
     * recording controls and starts recording.
     */
    public final void startCountdown() {
        try {
            // set from resource
            int delaySeconds = getResources().getInteger(R.integer.video_countdown_length);

            // Holds milliseconds: 1000 ms is one tick per second.
            final long countdownIntervalInSeconds = 1000;
            long countdownInterval = (delaySeconds + 1) * countdownIntervalInSeconds;

            countDownTimer = new CountDownTimer(countdownInterval, countdownIntervalInSeconds) {
                @Override
                public void onTick(long millisUntilFinished) {

                    int secsUntilFinished = (int) (millisUntilFinished / 1000);

                    DebugLog.logKeyValue("Countdown to start video recording", String.valueOf(secsUntilFinished));

                    recordingIndicator.setVisibility(View.VISIBLE);

                    countdownImage.setVisibility(View.VISIBLE);
                    if (secsUntilFinished == 3)
                        countdownImage.setImageResource(R.drawable.countdown_3);
                    else if (secsUntilFinished == 2)
                        countdownImage.setImageResource(R.drawable.countdown_2);
                    else if (secsUntilFinished == 1)
                        countdownImage.setImageResource(R.drawable.countdown_1);

                }

                @Override
                public void onFinish() {

                    overlayLayout.setVisibility(View.GONE);
                    countdownImage.setVisibility(View.GONE);
                    reviewControls.setVisibility(View.VISIBLE);
                    recordingDot.setVisibility(View.VISIBLE);

                    // Shows zero elapsed time against the configured length, e.g. "00:00/00:30"
                    // for a 30-second length.
                    String initialTimerText = "00:00/00:" + getResources().getInteger(R.integer.video_recording_length);
                    timerText.setText(initialTimerText);

                    startRecordingVideo();
                }
            }.start();

        } catch (Exception e) {
            DebugLog.logDebug("Exception countdownToStartVideoRecording: " + e);
            cleanup();
        }
    }

    /**
     * Needs a recorder that findCompatibleProfile has already prepared; the timer created here
     * replaces the countdown timer in countDownTimer.
     */
    public final void startRecordingVideo() {
        try {
            // Step 5: Start recording
            isRecording = true;
            mediaRecorder.start();

            // set from resource
            final int timerLengthInSeconds = getResources().getInteger(R.integer.video_recording_length);
            // A one-slot array, so the anonymous timer can update it; it starts at 0, so the first
            // tick counts as a new second.
            final int[] previousSecsUntilFinished = {0};
            final long secsInterval = 500;
            // Ticks every 500 ms, about two ticks per second. The first tick of a new whole second
            // hides the dot; the second tick shows it again and updates the text, which makes the
            // dot blink once per second.
            long maxRecordingInterval = (timerLengthInSeconds + 1) * 1000L;

            countDownTimer = new CountDownTimer(maxRecordingInterval, secsInterval) {

                @Override
                public void onTick(long millisUntilFinished) {

                    int secsUntilFinished = (int) (millisUntilFinished / 1000);
                    DebugLog.logKeyValue("secsUntilFinished", String.valueOf(secsUntilFinished));

                    // Time 1
                    if (secsUntilFinished != previousSecsUntilFinished[0])
                        recordingDot.setVisibility(View.INVISIBLE);
                    else { // Time 2

                        recordingDot.setVisibility(View.VISIBLE);
                        // Turns remaining time into elapsed seconds. With a 30-second length, the
                        // second tick that sees 30 seconds left gives 30 - 30 + 1 = 1, shown as
                        // "00:01/00:30".
                        int currentSecs = timerLengthInSeconds - secsUntilFinished + 1 ;

                        // Values outside 0 to the configured length are not displayed.
                        if (currentSecs >= 0 && currentSecs <= timerLengthInSeconds) {
                            String currentTime;

                            // Pads one-digit seconds, so 7 becomes "00:07".
                            if (currentSecs < 10)
                                currentTime = "00:0" + currentSecs;
                            else
                                currentTime = "00:" + currentSecs;

                            String timerTextToUpdate = currentTime + "/00:" + timerLengthInSeconds;
                            DebugLog.logKeyValue("Recorder Timer", timerTextToUpdate);

                            timerText.setText(timerTextToUpdate);
                        }
                    }

                    previousSecsUntilFinished[0] = secsUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Ends the recording by itself once the full length has run.
                    stopRecordingVideo();
                }
            }.start();
        } catch (Exception e) {
            DebugLog.logDebug("Exception startRecordingVideo: " + e);
            cleanup();
        }
    }

    public final void stopCountdownTimer() {
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
        } catch (Exception e) {
            DebugLog.logDebug("Exception stopCountDownTimer: " + e);
        }
    }

    /**
     * Reached from the timer's end or from a tap on the placeholder. The timer is cancelled first
     * so it cannot fire again. The recorder is stopped and released, then the file is loaded into
     * the VideoView for review. Metadata is read only for the log. MediaRecorder.stop throws when
     * no valid data was recorded; in that case the catch runs cleanup and the screen closes.
     */
    public final void stopRecordingVideo() {
        try {
            // Step 6: Stop recording and release recorder
            isRecording = false;
            countDownTimer.cancel();

            mediaRecorder.stop();  // stop the recording

            mediaRecorder.release(); // release the MediaRecorder object

            // load video path for playback
            loadVideoPath(outputPath);

            // Show review controls
            showReviewMode();

            // Fetch meta data
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(outputPath);

            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String date = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
            String location = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
            String bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String mime = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            String videoDetails;
            videoDetails = "Resolution: " + width + "x" + height;
            // The duration is in milliseconds and is logged as whole seconds, e.g. 30450 logs as
            // 30.
            videoDetails += "\nDuration: " + Integer.valueOf(duration)/1000;
            videoDetails += "\nDate: " + date;
            videoDetails += "\nLocation: " + location;
            videoDetails += "\nBitrate: " + bitrate;
            videoDetails += "\nMimeType: " + mime;

            DebugLog.logKeyValue("Video Details", videoDetails);

        } catch (Exception e) {
            DebugLog.logDebug("Exception stopRecordingVideo: " + e);
            cleanup();
        }
    }

    // Helper method to find the first compatible quality level
    public final boolean findCompatibleProfile() {
        for (int i = 0; i < AppConfig.qualityLevels.length; i++) {
            DebugLog.logDebug("Checking camcorder profile compatibility: " + AppConfig.qualityNames[i]);
            if (CamcorderProfile.hasProfile(AppConfig.qualityLevels[i])) {
                if (prepareRecorder(AppConfig.qualityLevels[i])) {
                    DebugLog.logDebug("Using camcorder profile: " + AppConfig.qualityNames[i]);
                    // Successfully configured MediaRecorder with this quality
                    return true;
                }
            }
        }
        // No suitable quality found
        return false;
    }

    // Stop recording
    public final void stopMediaRecorder() {
        // Calling stop on a recorder that never started would throw, so the isRecording check
        // skips that case.
        try {
            if (mediaRecorder != null) {
                if (isRecording)
                    mediaRecorder.stop();  // stop the recording

            }
        } catch (Exception e) {
            DebugLog.logDebug("Exception stopMediaRecorder: " + e);
        }
    }

    /**
     * Removes the recorder's output file; after a save, the copy at the target path remains.
     */
    public final void deleteTempFile() {
        // Delete temp file used during video recording
        try {
            DrawableUtils.deleteFile(this, tempFileName);
        } catch (Exception e) {
            DebugLog.logDebug("Exception deleteVideoTempFile: " + e);
        }
    }

    public final void releaseRecorder() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }

        } catch (Exception e) {
            DebugLog.logDebug("Exception releaseVideoRecorder: " + e);
        }
    }

    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            DebugLog.logDebug("Exception releaseCamera: " + e);
        }
    }

    /**
     * Called once a location fix arrives. On success it hides the idle controls, closes the
     * progress dialog and starts the countdown; if no quality can be configured, the screen
     * closes.
     */
    public final void prepareRecording() {
        try {

            // Step 3: Configure the MediaRecorder with the highest supported quality for this device
            boolean videoRecorderInitialized = findCompatibleProfile();

            if (videoRecorderInitialized) {
                controlsLayout.setVisibility(View.GONE);
                progressDialog.dismiss();
                startCountdown();
            } else {
                cleanup();
            }

        } catch (Exception e) {
            DebugLog.logDebug("Exception prepareForVideoRecording: " + e);
            cleanup();
        }
    }

    /**
     * Recording starts through this chain: locate button, location updates with a progress dialog,
     * onLocationChanged, prepareRecording, countdown, then recording.
     */
    public final void fetchCoordinates() {
        try {
            // Either fine or coarse permission is enough; when both are missing, cleanup closes
            // the screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                cleanup();

            // Show an error when the location cannot be obtained
            if (DeviceUtils.hasLocationError(hostActivity))
                DialogUtils.showMessage(hostActivity, hostActivity.getString(R.string.location_error));
            else if (!DeviceUtils.canGetLocation(hostActivity))
                DialogUtils.showMessage(hostActivity, hostActivity.getString(R.string.location_unavailable));
            else {
                // The progress dialog stays up until a fix arrives and prepareRecording dismisses
                // it.
                locationHelper.startLocationUpdates();
                progressDialog.show();
            }
        } catch (Exception e) {
            DebugLog.logDebug("Exception getCoordinates: " + e);
            cleanup();
        }
    }

    // Video Preview
    public final void loadVideoPath(String videoPath) {
        // Wraps a file path as a Uri for the VideoView; it is used for both the temp recording and
        // the stored target file.
        Uri videoUri = Uri.parse(videoPath);
        setUpVideoView(videoUri);
    }

    public final void setUpVideoView(Uri videoPath) {
        try {
            DebugLog.logDebug("setUpVideoView Video Filepath: " + videoPath.toString());
            videoView.setVideoURI(videoPath);
            // When playback ends, the icon is reset to play, so the next tap restarts the video.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playPauseIcon.setImageResource(R.drawable.ic_play);
                }
            });

            // Draw the video above the camera preview
            videoView.setZOrderMediaOverlay(true);
        } catch (Exception e) {
            DebugLog.logDebug("Exception setUpVideoView: " + e);
            cleanup();
        }
    }

    /**
     * Restores the instructions overlay and the locate button for a new take. The retake icon, the
     * retake button and the back key in review mode all use it.
     */
    public final void showIdleState() {
        idlePanel.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);

        reviewControls.setVisibility(View.GONE);

        videoView.setVisibility(View.GONE);
        recordControls.setVisibility(View.GONE);
        playbackControls.setVisibility(View.GONE);

        state = idleState;

    }

    /**
     * Pausing and seeking to 1 ms shows the video's first frame as a still picture under the
     * review buttons.
     */
    public final void showReviewMode() {
        idlePanel.setVisibility(View.GONE);

        recordingIndicator.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        recordControls.setVisibility(View.VISIBLE);
        playbackControls.setVisibility(View.GONE);

        videoView.pause();
        videoView.seekTo(1);

        state = reviewState;
    }

    /**
     * Always restarts from the beginning and shows the pause icon, because playback starts right
     * away.
     */
    public final void playRecordedVideo() {

        idlePanel.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        recordControls.setVisibility(View.GONE);
        playbackControls.setVisibility(View.VISIBLE);
        playPauseIcon.setImageResource(R.drawable.ic_pause);
        videoView.seekTo(0);
        videoView.start();

        state = playbackState;
    }

    /**
     * Called after the first fix, so no further fix can prepare recording again, and also during
     * cleanup.
     */
    public final void resetLocationTracker() {
        try {
            locationHelper.stopLocationUpdates();
        } catch (Exception e) {
            DebugLog.logDebug("Exception resetLocationTracker: " + e);
        }
    }

    /**
     * The interface callbacks below have no work to do on this screen.
     */
    @Override public void onLocationAvailability(boolean status) {}

    @Override
    public void onScanComplete(Bitmap capturedImage, boolean statusIsSuccess, boolean status, ArrayList<MediaItem> imagesAndPaths) {

    }

    @Override
    public void onCodeScanned(String result) {

    }

    @Override public void onStorageLow(IntentFilter filter) { }

    /**
     * Location updates are stopped before recording is prepared, so only this first fix starts the
     * countdown.
     */
    @Override
    public void onLocationChanged(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
        DebugLog.logDebug("onLocationChanged: Latitude=" + latitude + ", Longitude=" + longitude);
        resetLocationTracker();
        prepareRecording();
    }

    /**
     * Leaving the screen for any reason tears down the session and finishes the activity, which
     * frees the camera and recorder.
     */
    @Override
    public void onPause() {
        super.onPause();
        cleanup();
    }

    /**
     * Review goes back to idle. Playback goes back to review only when a recorder exists, meaning
     * a recording was made this session. Any other case, including playback-only mode, closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (state == reviewState) {
            showIdleState();
        } else if (state == playbackState && mediaRecorder != null) {
            showReviewMode();
        } else
            cleanup();
    }

    /**
     * Copies the profile into the recorder in the order MediaRecorder expects: output format
     * first, then video settings and encoder. Every quality between the two time-lapse constants
     * counts as time-lapse and gets no audio settings.
     */
    public final void applyProfile(CamcorderProfile profile) {
        mediaRecorder.setOutputFormat(profile.fileFormat);

        // Use frame rate from profile to avoid issues
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);

        // Use video size from profile to avoid dimension mismatches
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);

        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);

        // Set video codec
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // Audio settings are skipped for time-lapse profiles
        if (!(profile.quality >= CamcorderProfile.QUALITY_TIME_LAPSE_LOW
                && profile.quality <= CamcorderProfile.QUALITY_TIME_LAPSE_QVGA)) {

            mediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mediaRecorder.setAudioChannels(profile.audioChannels);
            mediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
            mediaRecorder.setAudioEncoder(profile.audioCodec);
        }
    }
}
