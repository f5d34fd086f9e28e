/*
 * Runs the login screen. onCreate binds the layout, prepares preferences and biometrics, and reads
 * the launch extras. Login attempts go through one chain: ensureAuthenticated when a stored
 * authentication token exists, then checkAppVersionRequest, then either performLogin with
 * remembered credentials (biometricLogin) or the phone-permission request and form validation that
 * end in performLogin. The login nav item follows the same chain with flag 1 and ends at the
 * barcode scan screen instead. LoginResponseCallback handles the reply, reading and writing this
 * activity's public fields (username, password, tcFlag, dpFlag, loginFlow, retryCount) and calling
 * back into onLoginSuccess, showChangePasswordDialog and navigateAfterLoginFlow. Session data is
 * also shared through static DrawerHelper fields and PreferenceUtils keys, and the network steps
 * send nothing while isDevOptEnabledManually() returns true.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.RegisterExistingAccountActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;
import com.dorvoria.mobilewallet.models.DocumentUpload;
import com.dorvoria.mobilewallet.network.models.AccountDetailsInformation;
import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PermissionHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import network.api.AppVersionApi;
import network.api.AuthApi;
import api.SelfieApi;
import app.binding.DocumentDialogBinding;
import app.binding.LoginBinding;
import app.ui.AppConfig;
import app.ui.DrawerHelper;
import startup.AppInitializer;
import entity.NotificationData;
import login.LoginViewModel;
import app.notifications.NotificationsRepository;
import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import res.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;
import app.wallet.NameBirthdayInfo;
import app.wallet.ReminderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A Login screen that offers login via email/password.
 */
public class LoginActivity extends LoginBaseActivity implements Validator.ValidationListener {

    /**
     * Set to this in onCreate and used as the context by nearly every method here and by the
     * response callbacks, so nothing that reads it may run before onCreate.
     */
    public Activity currentActivity;
    /**
     * Holds the latest notification list; it is created in onCreate and emptied and refilled on
     * each onAccountsLoaded call.
     */
    public ArrayList<NotificationData> accountItems;
    /**
     * Built in onCreate with a non-cancelable message. showProgress and downloadSelfie use it
     * without a null check, so neither may run before onCreate. SelfieResponseCallback dismisses
     * it directly rather than through showProgress.
     */
    public ProgressDialog progressDialog;
    /**
     * View binding inflated in initiateBinding; the view fields below are copied from it there.
     */
    public LoginBinding binding;

    public Validator validator;

    /**
     * Checked first (order 2), so when both fields are empty its message comes before the
     * password's in the collated alert. The field itself is assigned from the binding in
     * initiateBinding.
     */
    @NotEmpty(message = "Email or mobile no. is required.")
    @Order(2)
    private TextInputEditText mUsernameEditText;

    @NotEmpty(message = "Password is required.")
    @Order(3)
    private TextInputEditText mPasswordEditText;

    /**
     * Credentials of the latest attempt. performLogin sets both, and a biometric result sets them
     * from stored data. checkAppVersionRequest reuses them when biometricLogin is true,
     * saveLoginData tests username for an email shape, and changePasswordRequest sends password.
     */
    public String username;
    public String password;

    // UI references.
    public ConstraintLayout rootLayout;
    public Toolbar toolbar;
    public TextInputLayout usernameLayout;
    public Button loginButton;
    public TextView titleText;
    public LinearLayout quickLayout, scanLayout, forgotLayout, registerLayout;
    public ProgressBar progressBar;
    public LinearLayout layoutHidden;

    public LinearLayout mainLayout;

    public BottomNavigationView bottomNavigation;

    // login state flags
    public boolean biometricLogin = false;
    /**
     * Read from the direct_to_notifications extra. When true, the progress dialog opened in
     * onCreate stays up until onAccountsLoaded hides it, and setBadgeCount opens the notifications
     * screen.
     */
    public boolean directToNotifications = false;
    /**
     * Read from the from_notifications_main extra. When true, the toolbar gets no back arrow, even
     * for a user without an account.
     */
    public boolean fromNotificationsMain = false;

    /**
     * Built in onCreate and handed to the factory below, so the BiometricViewModel is created
     * around this authenticator.
     */
    public BiometricAuthenticator biometricAuthenticator;
    public BiometricViewModelFactory repositoryFactory;
    /**
     * Its authenticate() starts the biometric prompt, and observeLoginResult handles every value
     * it publishes.
     */
    public BiometricViewModel loginViewModel;

    /**
     * Passed unchanged to DocumentUploadActivity.start by showDocumentUpload.
     */
    public NameBirthdayInfo documentUploadHandler;

    /**
     * Both are set by LoginResponseCallback before onLoginSuccess runs. navigateAfterLoginFlow
     * calls equals("Y") on each, so they must be non-null by the time navigation starts.
     */
    public String tcFlag;
    public String dpFlag;

    public TextView badgeText;

    public NotificationsRepository signOutHelper;

    public boolean biometricEnabled = false;

    //FOR LOGIN FLOW
    public int loginFlow = -1;

    //FOR Retry Login Count
    public int retryCount = 2;


    /**
     * Supplies the notification list observed in onCreate and the unread count that
     * onAccountsLoaded starts observing.
     */
    public LoginViewModel accountViewModel;

    /**
     * Runs for each value the unread-count LiveData emits. A count of 0 hides the badge, but its
     * text is still updated. With directToNotifications set, each call also starts the
     * notifications screen.
     */
    private void setBadgeCount(Integer count) {

        //SET BADGE VISIBILITY
        badgeText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        //UPDATE BADGE
        badgeText.setText(String.valueOf(count));

        // finally we go to notifications main
        if (directToNotifications) {
            NotificationMainActivity.start(currentActivity, 9999);
        }
    }

    /**
     * Observer for the notification list. It hides the progress kept up for directToNotifications,
     * then replaces both accountItems and the shared DrawerHelper.pendingItems, copying each entry
     * field by field into a ReminderItem. Only a non-empty list starts observing the unread count.
     * With no notifications, the badge is never updated and the redirect to notifications never
     * happens.
     */
    private void onAccountsLoaded(List<NotificationData> accounts) {

        //HIDE PROGRESS
        showProgress(false);

        //CLEAR ACCOUNT ITEMS
        accountItems.clear();

        //CLEAR DRAWER ITEMS
        DrawerHelper.pendingItems.clear();

        //ADD ITEMS TO LIST
        accountItems.addAll(accounts);

        //CONVERT EACH ITEM TO A REMINDER ITEM
        for (NotificationData item : accountItems) {

            //ADD TO REMINDER ITEM
            ReminderItem drawerItem = new ReminderItem(
                    item.getId(),
                    item.getType(),
                    item.getDate(),
                    item.getTitle(),
                    item.getBody(),
                    item.getImageUrl(),
                    item.getRead()
            );

            //ADD TO DRAWER ITEM LIST
            DrawerHelper.pendingItems.add(drawerItem);

        }

        //CHECK IF HAS REMINDERS
        if (!accountItems.isEmpty()) {
            //BIND BADGE TEXT
            accountViewModel.getUnreadCount().observe(this, this::setBadgeCount);
        }
    }

    /**
     * Starts the activity.
     *
     * @param context The context in which to start the activity.
     */
    public static void start(Activity context) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginActivity in the task and removes every
        // activity above it.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with the username.
     *
     * @param context  The context in which to start the activity.
     * @param username The username to be bind to login username field.
     */
    public static void startWithUsername(Activity context, String username) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onCreate copies this value into the username field when it is not empty.
        intent.putExtra("username_key", username);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with the notifications main flag.
     *
     * @param context           The context in which to start the activity.
     * @param fromNotifications Whether the activity is started from notifications main.
     */
    public static void startFromNotifications(Activity context, boolean fromNotifications) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onCreate reads this into fromNotificationsMain, which decides whether the toolbar shows
        // a back arrow.
        intent.putExtra("from_notifications_main", fromNotifications);
        context.startActivity(intent);
    }

    /**
     * Saves the device id under device_id before launching the privacy and consent screen, so the
     * value is already in preferences when that screen opens.
     */
    private void storeDeviceInfo() {

        //DEBUG
        DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(currentActivity));

        //STORE DEVICE ID TO SHARED PREFERENCE
        PreferenceUtils.putString(this, "device_id", DeviceUtils.getDeviceId(currentActivity));

        PrivacyAndConsentDeclarationActivity.launch(currentActivity);
    }

    /**
     * Without the user_has_an_account flag, back closes this screen. With it, the whole task moves
     * to the background and this activity stays in place, so reopening the app returns to it
     * without a new onCreate.
     */
    @Override
    public void onBackPressed() {

        //CHECK IF USER HAS AN ACCOUNT
        if (!PreferenceUtils.getBoolean(this, "user_has_an_account", false)) {

            //FINISH ACTIVITY
            finish();

        } else {

            //MOVE TASK TO BACK
            moveTaskToBack(true);

        }
    }

    /**
     * Must run before any view field is touched. onCreate calls it right after super.onCreate, and
     * the validator, the toolbar setup and the field configuration there all rely on the
     * references assigned here.
     */
    private void initiateBinding() {

        //CREATE INTERFACE
        binding = LoginBinding.inflate(getLayoutInflater());

        //SETUP VIEW
        setContentView(binding.getRoot());

        // UI references.
        rootLayout = binding.rootLayout;
        toolbar = binding.toolbar;
        usernameLayout = binding.usernameInputLayout;
        mUsernameEditText = binding.usernameEditText;
        mPasswordEditText = binding.passwordEditText;
        progressBar = binding.progressBar;
        loginButton = binding.loginButton;
        titleText = binding.titleTextView;
        badgeText = binding.badgeTextView;
        mainLayout = binding.mainLayout;
        quickLayout = binding.quickLayout;
        scanLayout = binding.signUpLayout;
        forgotLayout = binding.registerExistingAccountLayout;
        registerLayout = binding.registerLayout;
        layoutHidden = binding.promoDealsLayout;
        bottomNavigation = binding.bottomNavigation;

        // Hidden at start. When made visible, it opens the dialog that sets loginFlow for the next
        // login reply.
        binding.loginFlowButton.setVisibility(View.GONE);
        binding.loginFlowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginFlowDialog();
            }
        });

        binding.notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationMainActivity.start(currentActivity, 10001);
            }
        });

        // LOGIN Button
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            // Manual login. biometricLogin is cleared so checkAppVersionRequest takes the
            // permission and form-validation path instead of reusing remembered credentials. A
            // stored authentication token sends the attempt through ensureAuthenticated first,
            // whose success runs the same version check with flag 0.
            @Override
            public void onClick(View view) {

                //LOG LOGIN START INFO
                AnalyticsTracker.logLoginStart(mFirebaseAnalytics);

                //hide keyboard
                hideSoftKeyboard();

                // Set flag to false to avoid this check
                biometricLogin = false;

                //DEBUG
                DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(LoginActivity.this));

                //CHECK TOKEN
                if (StringUtils.isPresent(PreferenceUtils.getString(currentActivity, "pref_authentication_token", ""))) {

                    //CHECK AUTHENTICATION
                    ensureAuthenticated(currentActivity, 0);

                } else {

                    //CHECK APP VERSION
                    checkAppVersionRequest(0);

                }
            }
        });

        // Forgot password button
        binding.forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //CLEAR FIELDS
                clearFields();

                //LAUNCH ACTIVITY
                ForgotPasswordActivity.launch(LoginActivity.this);

            }
        });

        binding.environmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //START SIGN UP
        binding.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sign-up views call storeDeviceInfo, so either one records the device id
                // before the consent screen opens.
                storeDeviceInfo();
            }
        });

        //START SIGN UP
        binding.signUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeDeviceInfo();
            }
        });

        //REGISTER EXISTING ACCOUNT
        binding.registerExistingAccountLayout.setOnClickListener(new View.OnClickListener() {

            // Does the same device-id step as storeDeviceInfo, but it first empties the login
            // fields and ends at the existing-account registration screen.
            @Override
            public void onClick(View v) {

                //CLEAR FIELDS
                clearFields();

                //DEBUG
                DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(currentActivity));

                //STORE DEVICE ID TO SHARED PREFERENCE
                PreferenceUtils.putString(currentActivity, "device_id", DeviceUtils.getDeviceId(currentActivity));

                //LAUNCH ACTIVITY
                RegisterExistingAccountActivity.launch(currentActivity);
            }
        });

        //OPEN EXTERNAL LINK
        binding.externalLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //CLEAR FIELDS
                clearFields();

                //OPEN WEB BROWSER
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppConfig.getFallbackEndpoint())
                ));

            }
        });

        // FLAG_ACTIVITY_SINGLE_TOP reuses a PromoDealsActivity already at the top of the task
        // instead of stacking a second one. The "quick" toolbar value is passed to it.
        binding.promoDealsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //CLEAR FIELDS
                clearFields();

                //CREATE INTENT
                Intent intent = new Intent(LoginActivity.this, PromoDealsActivity.class);

                //PUT EXTRAS
                intent.putExtra("toolbar_key", "quick");

                //REUSE IF ALREADY ON TOP
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                //START ACTIVITY
                startActivity(intent);
            }
        });

        // Opens the dialog that changes the host that API clients built afterwards will reach.
        binding.environmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvironmentDialog();
            }
        });

        binding.clearNotificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutHelper.clearNotificationsAsync();
            }
        });

        //BOTTOM NAVIGATION
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Handles the about, login and merchant items and returns true for every id, including
            // unknown ones. Whichever item was tapped is therefore shown as selected, even when
            // nothing else happens.
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                //GET ITEM ID
                int itemId = item.getItemId();

                if (itemId == AppIds.ABOUT_NAV_ID) {

                    //CLEAR ALL DATA
                    clearFields();

                    //LAUNCH ACTIVITY
                    AboutActivity.launch(currentActivity, false);

                } else if (itemId == AppIds.LOGIN_NAV_ID) {

                    // The login item needs three things: biometrics available (canAuthenticate
                    // returns a non-empty string), no stored preferences_username_key value, and
                    // the user_has_an_account flag. Otherwise an alert says biometric login is
                    // unavailable. When all three hold, the chain runs with flag 1, so the version
                    // check ends at the barcode scan screen rather than a login request.
                    biometricEnabled = true;

                    //CHECK IF USER HAS AN ACCOUNT
                    boolean userHasAccount = PreferenceUtils.getBoolean(currentActivity, "user_has_an_account", false);

                    //CHECK CURRENT USERNAME
                    String currentUsername = PreferenceUtils.getString(currentActivity, "preferences_username_key", null);

                    //CHECK IF BEING CALLED FROM BIOMETRIC LAUNCHER
                    if (StringUtils.isPresent(canAuthenticate(currentActivity)) && !StringUtils.isPresent(currentUsername) && userHasAccount) {

                        if (StringUtils.isPresent(PreferenceUtils.getString(currentActivity, "pref_authentication_token", ""))) {

                            //AUTHENTICATE USER FIRST
                            ensureAuthenticated(currentActivity, 1);

                        } else {

                            //PROCEED
                            checkAppVersionRequest(1);

                        }
                    } else {

                        //DISPLAY ERROR MESSAGE
                        DialogUtils.showAlert(
                                currentActivity,
                                currentActivity.getString(R.string.no_biometric_login_alert)
                        );

                    }
                } else if (itemId == AppIds.MERCHANT_NAV_ID) {

                    //CLEAR ALL DATA
                    clearFields();

                    //LAUNCH ACTIVITY
                    MerchantLocatorActivity.start(currentActivity, false, "quick");

                }

                //RETURN STATE
                return true;
            }

        });

        //TRIGGER SCAN QR BUTTON
        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            // setSelectedItemId fires the navigation listener above, so the scan button runs
            // exactly the same login-item checks.
            @Override
            public void onClick(View v) {

                //SELECT NAV ITEM
                binding.bottomNavigation.setSelectedItemId(AppIds.LOGIN_NAV_ID);

            }
        });

        binding.webLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web view at the secondary endpoint with an empty title.
                // onCreate hides this layout, so it responds only if made visible elsewhere.
                GenericWebViewActivity.launch(
                        currentActivity,
                        "",
                        AppConfig.getSecondaryEndpoint()
                );
            }
        });

    }

    /**
     * Empties both credential fields. It is called before most navigations and after failed
     * requests, so a typed password does not stay on screen.
     */
    void clearFields() {

        mUsernameEditText.getText().clear();
        mPasswordEditText.getText().clear();

    }

    /**
     * Launches the upload steps. Permissions are requested first only when a complete permission
     * set is given: a non-empty array, a key, a text and a request code other than -1. If
     * requestPermissionsFromActivity returns false, nothing launches here; the 1413 and 1411
     * branches of onRequestPermissionsResult then call handleRejectedStatus again with askChooser
     * false. The signature-only case passes no permissions and launches directly.
     */
    public final void showDocumentUpload(
            String[] permissionSet,
            String preferenceKey,
            String permissionText,
            int requestCode,
            ArrayList<DocumentUpload> documentItems) {

        //CLEAR FIELDS
        clearFields();

        if (permissionSet != null && permissionSet.length != 0 && Validators.isNotEmpty(preferenceKey)
                && Validators.isNotEmpty(permissionText) && requestCode != -1) {

            //REQUEST ALL PERMISSION AT ONE TIME
            if (PermissionHelper.requestPermissionsFromActivity(
                    currentActivity,
                    permissionSet,
                    preferenceKey,
                    permissionText,
                    requestCode)) {

                //LAUNCH ACTIVITY
                DocumentUploadActivity.start(currentActivity, documentItems, documentUploadHandler);

            }

        } else {

            //LAUNCH ACTIVITY
            DocumentUploadActivity.start(currentActivity, documentItems, documentUploadHandler);

        }
    }

    /**
     * rejectionStatus keeps the last status handled, so a permission result can rerun
     * handleRejectedStatus. documentNote is passed into each video-recording step.
     */
    public String documentNote, rejectionStatus;

    /**
     * Builds the re-upload plan for a rejection status, matched regardless of case. For example,
     * "rejected_verify_video" yields one video step, request code 1411 and key
     * previously_requested_video_capture_permission, with fullPermissionSet below API 33 and
     * permissionsNoStorageAlt from API 33 on. REJECTED_VERIFY_DOCUMENTS yields ID, video and
     * signature steps with the same video permissions. VERIFY_ID uses the camera permissions and
     * code 1413, and VERIFY_SIGNATURE requests no permissions. Any other status returns at once
     * and leaves rejectionStatus unchanged.
     */
    public final void handleRejectedStatus(String status, boolean askChooser) {

        //INITIALIZE VARS
        String[] defaultPermissions = null;
        String defaultPreferenceKey = null;

        int defaultRequestCode = -1;
        String defaultPermissionInfo = null;
        String dialogTitle, dialogMessage;

        //INITIALIZE ITEMS
        ArrayList<DocumentUpload> documentUploadItems = new ArrayList<>();

        if ("REJECTED_VERIFY_ID".equalsIgnoreCase(status)) {

            dialogTitle = currentActivity.getString(R.string.dialog_cs11_title_document_step_by_step);
            dialogMessage = currentActivity.getString(R.string.dialog_cs11_content_document_step_by_step);
            defaultPermissions = AppConfig.cameraPermissionAlt;
            defaultPermissionInfo = currentActivity.getString(R.string.camera_permission_info);

            // The ID and signature steps carry DrawerHelper.lastSearchQuery, which
            // setNationalityFromResponse fills with the nationality from the login reply.
            documentUploadItems.add(
                    new DocumentUpload(
                            "id_step", DrawerHelper.pendingReference, DrawerHelper.lastSearchQuery
                    )
            );

            defaultPreferenceKey = "previously_requested_camera_permission";
            defaultRequestCode = 1413;
        } else if ("REJECTED_VERIFY_VIDEO".equalsIgnoreCase(status)) {

            dialogTitle = currentActivity.getString(R.string.dialog_cs14_title_document_step_by_step);
            dialogMessage = currentActivity.getString(R.string.dialog_cs14_content_document_step_by_step);
            defaultPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                    AppConfig.fullPermissionSet :
                    AppConfig.permissionsNoStorageAlt;
            defaultPermissionInfo = currentActivity.getString(R.string.video_permission_info);
            documentUploadItems.add(
                    new DocumentUpload(
                            "video_recording_step",
                            DrawerHelper.pendingReference,
                            currentActivity.getString(R.string.general_args2),
                            documentNote,
                            currentActivity.getString(R.string.general_args18)
                    )
            );

            defaultPreferenceKey = "previously_requested_video_capture_permission";
            defaultRequestCode = 1411;

        } else if ("REJECTED_VERIFY_SIGNATURE".equalsIgnoreCase(status)) {

            dialogTitle = currentActivity.getString(R.string.dialog_cs13_title_document_step_by_step);
            dialogMessage = currentActivity.getString(R.string.dialog_cs13_content_document_step_by_step);

            documentUploadItems.add(
                    new DocumentUpload(
                            "signature_step", DrawerHelper.pendingReference, DrawerHelper.lastSearchQuery
                    )
            );

        } else if ("REJECTED_VERIFY_DOCUMENTS".equalsIgnoreCase(status)) {

            dialogTitle = currentActivity.getString(R.string.dialog_cs9_title_document_step_by_step);
            dialogMessage = currentActivity.getString(R.string.dialog_cs9_content_document_step_by_step);
            defaultPermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                    AppConfig.fullPermissionSet :
                    AppConfig.permissionsNoStorageAlt;
            defaultPermissionInfo = currentActivity.getString(R.string.video_permission_info);

            documentUploadItems.add(
                    new DocumentUpload(
                            "id_step", DrawerHelper.pendingReference, DrawerHelper.lastSearchQuery
                    )
            );

            documentUploadItems.add(
                    new DocumentUpload(
                            "video_recording_step",
                            DrawerHelper.pendingReference,
                            currentActivity.getString(R.string.general_args2),
                            documentNote,
                            currentActivity.getString(R.string.general_args18)
                    )
            );

            documentUploadItems.add(
                    new DocumentUpload(
                            "signature_step", DrawerHelper.pendingReference, DrawerHelper.lastSearchQuery
                    )
            );

            defaultPreferenceKey = "previously_requested_video_capture_permission";
            defaultRequestCode = 1411;

        } else {

            return;

        }

        // These final copies are needed because the originals are reassigned above, and the
        // anonymous callback below may capture only effectively final locals.
        final String[] permissionSet = defaultPermissions;
        final String permissionText = defaultPermissionInfo;
        final String preferenceKey = defaultPreferenceKey;

        final int requestCode = defaultRequestCode;

        final ArrayList<DocumentUpload> documentItems = documentUploadItems;

        // Saved before any dialog or permission request, so onRequestPermissionsResult can replay
        // the same status.
        rejectionStatus = status;

        // ask for chooser first
        if (askChooser) {
            // With askChooser, the upload waits for the confirm button. Cancel leaves the user on
            // the login screen with nothing launched.
            DialogUtils.showConfirmDialog(
                    currentActivity,
                    dialogTitle,
                    dialogMessage,
                    true,
                    currentActivity.getString(R.string.general_args66),
                    currentActivity.getString(R.string.general_args39),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            showDocumentUpload(
                                    permissionSet, preferenceKey, permissionText,
                                    requestCode, documentItems
                            );
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        } else {

            showDocumentUpload(
                    permissionSet, preferenceKey, permissionText,
                    requestCode, documentItems
            );
        }
    }

    /**
     * Observe the login result
     * Handles both success and error responses
     */
    public final void observeLoginResult() {
        // Handles each value the biometric view model publishes. A value that is null, or whose
        // take() returns null, is ignored. The rest are read through peek().
        loginViewModel.getResponses().observe(this, new Observer<OneTimeValue<Response>>() {
            @Override
            public void onChanged(OneTimeValue<Response> value) {
                if(value == null || value.take() == null) return;

                switch (value.peek().getCode()) {
                    // Code 0 is a biometric success. The username comes from preferences and the
                    // password from the result message. Only when both are non-empty is
                    // biometricLogin set, which makes checkAppVersionRequest call performLogin
                    // directly instead of validating the form.
                    case 0: {
                        username = PreferenceUtils.getString(LoginActivity.this, "preferences_username_key", null);
                        password = value.peek().getMessage();

                        if (Validators.isNotEmpty(username) && Validators.isNotEmpty(password)) {
                            biometricLogin = true;

                            //CHECK TOKEN
                            if (StringUtils.isPresent(PreferenceUtils.getString(currentActivity, "pref_authentication_token", ""))) {

                                //CHECK AUTHENTICATION
                                ensureAuthenticated(currentActivity, 0);

                            } else {

                                //CHECK APP VERSION
                                checkAppVersionRequest(0);

                            }
                        }
                    } break;

                    // Codes -1 and 2 show the result message in an alert. Any other code is
                    // ignored.
                    case -1:
                    case 2: {
                        String message = value.peek().getMessage();
                        DialogUtils.showAlert(currentActivity, message);
                    } break;

                    default: break;
                }
            }
        });
    }

    //Navigate after login
    public final void navigateAfterLoginFlow(String message) {

        //CLEAR ALL DATA
        clearFields();

        // If either flag is exactly "Y", FragmentPlacementActivity opens with both flags.
        // Otherwise the main screen opens. Callers pass the login password as message, so the
        // password is what the next screen receives.
        if (tcFlag.equals("Y") || dpFlag.equals("Y")) {
            FragmentPlacementActivity.start(currentActivity, message, tcFlag, dpFlag);
        } else {
            MainActivity.startWithPassword(LoginActivity.this, message);
        }
    }

    /**
     * Callback invoked on successful login when an active account is detected
     * Handles profile picture updates and navigation
     */
    public final void onLoginSuccess(String message, LoginResponse response) {
        // saveLoginData runs first, so preferences hold the new session before any navigation. If
        // the reply's mobile number equals the one recorded for the profile picture, the saved
        // selfie is kept and navigation starts now. Otherwise the saved selfie is deleted and
        // downloadSelfie fetches a new one and navigates itself.
        saveLoginData(message, response);

        String mobileNumberFromPrefProfilePicture
                = PreferenceUtils.getString(this, "pag_ibig_registration_key_mobile_number_checker_for_profile_picture", "");

        String mobileNumberFromPrefLoyaltyCardPlus
                = PreferenceUtils.getString(this, "pag_ibig_registration_key_mobile_number_checker_for_loyalty_card", "");

        DebugLog.logKeyValue("mobileNumberCheckerProfilePicture",
                mobileNumberFromPrefProfilePicture);

        DebugLog.logKeyValue("mobileNumberCheckerLoyaltyCardPlus",
                mobileNumberFromPrefLoyaltyCardPlus);

        DebugLog.logKeyValue("MobileNumber", response.getMobileNo());

        if (response.getMobileNo().equals(mobileNumberFromPrefProfilePicture)) {

            navigateAfterLoginFlow(message);

            DebugLog.logDebug("Same Mobile Number");

        } else {
            DrawableUtils.deleteFile(this, "accountselfiephoto.jpg");

            downloadSelfie(message, response);

            DebugLog.logDebug("Not Same Mobile Number");

        }

        // The loyalty-card check runs independently of the selfie branch: a different mobile
        // number deletes the file named by loyalty_card_filename_key.
        if (response.getMobileNo().equals(mobileNumberFromPrefLoyaltyCardPlus)) {

            DebugLog.logDebug("Same Mobile Number");

        } else {
            String loyaltyCardPlusFilenamePref = PreferenceUtils.getString(currentActivity, "loyalty_card_filename_key", null);
            DrawableUtils.deleteFileByKey(currentActivity, loyaltyCardPlusFilenamePref);
        }
    }

    public final void saveLoginData(String message, LoginResponse response) {

        if (StringUtils.isPresent(response.getAccessToken())) {

            DialogUtils.showTokenError(currentActivity);

        } else {

            AccountDetailsInformation accountDetails = response.getAccountDetails();


            //INITIALIZE PREFERENCES
            PreferenceUtils.putString(this, "pref_bearer_token", response.getAccessToken());
            PreferenceUtils.putString(this, "pref_user_suffix", accountDetails.getSuffix());
            PreferenceUtils.putString(this, "pref_user_first_name", accountDetails.getFirstName());
            PreferenceUtils.putString(this, "pref_user_middle_name", accountDetails.getMiddleName());
            PreferenceUtils.putString(this, "pref_user_last_name", accountDetails.getLastName());
            PreferenceUtils.putString(this, "pref_user_full_name", accountDetails.getFullname());
            PreferenceUtils.putString(this, "pref_account_no", accountDetails.getAccountNo());
            PreferenceUtils.putString(this, "account_email", response.getEmail());
            PreferenceUtils.putString(this, "account_mobile_number", response.getMobileNo());
            PreferenceUtils.putString(this, "account_birthday", DateUtils.formatManilaTime(accountDetails.getBday(), "yyyy-MM-dd"));
            PreferenceUtils.putString(this, "scan_to_pay_abroad_enabled", response.getScanToPayAbroadFlag());

            // Stores the identifier type the user typed. An email-shaped username keeps the reply
            // email; anything else keeps the reply mobile number.
            if (Validators.isValidEmail(username)) {

                PreferenceUtils.putString(this, "account_username", response.getEmail());

            } else {

                PreferenceUtils.putString(this, "account_username", response.getMobileNo());

            }
            // Locale.US fixes the decimal separator, so a limit of 1500 is stored as "1500.00"
            // whatever the device locale.
            PreferenceUtils.putString(this, "monthly_credit_limit", String.format(Locale.US, "%.2f", response.getBasicAccountInfo().getMonthlyCredit()));
            PreferenceUtils.putString(this, "remaining_credit", String.format(Locale.US, "%.2f", response.getBasicAccountInfo().getRemainingCredit()));
            PreferenceUtils.putString(this, "referral_code", response.getReferralCode());

            //confirm SP changes
            PreferenceUtils.applyChanges(this);

            //SET SELECTED FILTER AND UPGRADE TO
            DrawerHelper.selectedFilter = response.getBasicAccountInfo().getAppLabel();
            // These are static fields, so the values outlive this activity instance.
            DrawerHelper.upgradeTo = response.getBasicAccountInfo().getUpgradeTo();
            DrawerHelper.selectedAddress = accountDetails.getAddressDetailsDto();

        }
    }

    /**
     * Shows or hides the progress dialog.
     */
    public void showProgress(final boolean show) {

        // Shows only when hidden and dismisses only when showing, so repeated calls with the same
        // value change nothing.
        if (show) {

            if (!progressDialog.isShowing()) {

                //SHOW PROGRESS DIALOG
                progressDialog.show();

            }

        } else if (progressDialog.isShowing()) {

            //HIDE DISMISS DIALOG
            progressDialog.dismiss();

        }
    }

    /**
     * Reuses the document dialog as a status chooser. Confirm maps the checked radio to loginFlow
     * 0 to 3, which LoginResponseCallback uses to replace the server status on the next successful
     * login. With nothing checked, loginFlow keeps its current value. Regular Mode resets it to
     * -1, meaning no override.
     */
    public final void showLoginFlowDialog() {

        Dialog dialog = new Dialog(currentActivity);

        DocumentDialogBinding dialogBinding = DocumentDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        RadioButton reupload = dialogBinding.reuploadAllRadio;
        RadioButton reuploadIdOnly = dialogBinding.idOnlyRadio;
        RadioButton reuploadVideoOnly = dialogBinding.videoOnlyRadio;
        RadioButton reuploadReuploadSignOnly = dialogBinding.signatureOnlyRadio;
        View btnYes = dialogBinding.confirmView;
        Button btnNo = dialogBinding.regularModeButton;

        reupload.setText("Document Re-upload (Re-upload all)");
        reuploadIdOnly.setText("ID Reupload only");
        reuploadVideoOnly.setText("Video Recording only");
        reuploadReuploadSignOnly.setText("Signature only");
        btnNo.setText("Regular Mode");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle yes button
               if(reupload.isChecked()){
                   loginFlow = 0;
               }else if(reuploadIdOnly.isChecked()){
                   loginFlow = 1;
               }else if(reuploadVideoOnly.isChecked()){
                   loginFlow = 2;
               }else if(reuploadReuploadSignOnly.isChecked()) {
                   loginFlow = 3;
               }
               dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFlow = -1;
                dialog.dismiss();
            }
        });

        dialog.show();
        // The width is set after show() so the dialog spans the screen width instead of the
        // default dialog width.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    // shows change password dialog
    public final void showChangePasswordDialog(boolean enableBiometrics, boolean enableChangePassword) {

        //BUILD BASE MESSAGE
        String alertMessage = currentActivity.getString(R.string.alert_additional_message);

        // enableBiometrics adds a note that changing the password turns biometrics off. The same
        // flag is forwarded to ChangePasswordActivity.
        if (enableBiometrics) {
            alertMessage += "\n\nNote: Biometrics authentication will be disabled if you choose to change your password.";
        }

        //DETERMINE NEGATIVE BUTTON TEXT BASED ON RULE FLAG
        String negativeText = getString(enableChangePassword ?
                R.string.change_later :
                android.R.string.cancel);

        //BUILD AND SHOW DIALOG
        new AlertDialog.Builder(this)
                .setTitle(R.string.password_change_alert_title)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.password_change_confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //clear all data
                                clearFields();

                                //LAUNCH ACTIVITY
                                ChangePasswordActivity.startWithDisableFlag(LoginActivity.this, false, enableBiometrics);
                            }
                        }
                )
                .setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Only the change-later variant sends changePasswordRequest; the
                                // cancel variant just closes the dialog. LoginResponseCallback
                                // uses the change-later variant for code -113 and the cancel
                                // variant for -999113.
                                if (enableChangePassword) {
                                    //CALL CHANGE PASSWORD
                                    changePasswordRequest();

                                }
                            }
                        }
                )
                .create().show();
    }

    /**
     * Reuses the document dialog layout without relabelling it. Each option sets hostName,
     * deviceToken and appVersion together from one AppConfig group; with nothing checked they stay
     * as they were. Clients built after the choice reach the chosen host.
     */
    public final void showEnvironmentDialog() {

        Dialog dialog = new Dialog(currentActivity);

        DocumentDialogBinding dialogBinding = DocumentDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        RadioButton reupload = dialogBinding.reuploadAllRadio;
        RadioButton reuploadIdOnly = dialogBinding.idOnlyRadio;
        RadioButton reuploadVideoOnly = dialogBinding.videoOnlyRadio;
        RadioButton reuploadReuploadSignOnly = dialogBinding.signatureOnlyRadio;
        View btnYes = dialogBinding.confirmView;
        View btnNo = dialogBinding.regularModeButton;

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle yes button
                if(reupload.isChecked()){
                    AppConfig.hostName = AppConfig.getThirdBaseUrl();
                    AppConfig.deviceToken = AppConfig.getThirdEndpointA();
                    AppConfig.appVersion = AppConfig.getThirdEndpointK();
                }else if(reuploadIdOnly.isChecked()){
                    AppConfig.hostName = AppConfig.getFourthBaseUrl();
                    AppConfig.deviceToken = AppConfig.getFourthEndpointA();
                    AppConfig.appVersion = AppConfig.getFourthEndpointK();
                }else if(reuploadVideoOnly.isChecked()){
                    AppConfig.hostName = AppConfig.getAltBaseUrl();
                    AppConfig.deviceToken = AppConfig.getAltEndpointA();
                    AppConfig.appVersion = AppConfig.getAltEndpointK();
                }else if(reuploadReuploadSignOnly.isChecked()) {
                    AppConfig.hostName = AppConfig.getServerBaseUrl();
                    AppConfig.deviceToken = AppConfig.getPrefixedEndpointA();
                    AppConfig.appVersion = AppConfig.getPrefixedEndpointK();
                }
                // Both server URL fields take hostName even when no option was checked. In that
                // case they are simply set to the current host.
                api.ServerConfig.BASE_URL = api.ServerConfig.PUBLIC_BASE_URL = AppConfig.hostName;
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //INIT APP INITIALIZER
        AppInitializer.initialize(this);

        // AppInitializer has already run before super.onCreate. The binding comes next so the
        // views exist, and the progress dialog is created before showProgress(true) touches it.
        super.onCreate(savedInstanceState);
        currentActivity = this;

        //initialize interface binding
        initiateBinding();

        //DEBUG
        DebugLog.logKeyValue("androidVersion", DeviceUtils.getOsVersion());

        //SET LAST ACTIVITY
        PreferenceUtils.putLong(currentActivity, "previous_activity", 10001L);

        // Create and configure the loading progress bar.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);

        //CONFIGURATION
        progressDialog.setCancelable(false);
        progressDialog.setMessage(currentActivity.getString(R.string.progress_info));
        // Shown at once and hidden again below unless direct_to_notifications is set. In that case
        // onAccountsLoaded hides it when notifications arrive.
        showProgress(true);

        // Initialize components
        accountItems = new ArrayList<>();

        // initialize preferences
        initPreferences();

        //SET UP BIOMETRICS
        biometricAuthenticator = new BiometricAuthenticator(currentActivity, this, false, "", false);
        repositoryFactory = new BiometricViewModelFactory(biometricAuthenticator);
        // The factory supplies biometricAuthenticator to this view model. observeLoginResult must
        // run after this line because it reads loginViewModel.
        loginViewModel = new ViewModelProvider(this, repositoryFactory).get(BiometricViewModel.class);

        //OBSERVE LOGIN RESULT FROM BIOMETRICS
        observeLoginResult();

        // initialize validator
        validator = new Validator(this);
        validator.setValidationListener(this);

        //READ STORED FIRST NAME
        PreferenceUtils.getString(this, "preferences_firstname_key", "");

        // ADDED FOR BIOMETRICS - OBTAIN USERNAME AND PASSWORD AND INITIALIZE IT TO TEXTFIELDS
        //GET INTENT
        Intent extras = getIntent();

        //GET USERNAME
        String usernameTxt = extras.getStringExtra("username_key");
        String passwordTxt = extras.getStringExtra("password_key");

        directToNotifications = extras.getBooleanExtra("direct_to_notifications", false);
        fromNotificationsMain = extras.getBooleanExtra("from_notifications_main", false);

        if (!directToNotifications) {
            showProgress(false);
        }

        //CHECK USERNAME VALIDITY
        if (Validators.isNotEmpty(usernameTxt)) {

            //INITIALIZE VALUE TO FIELD
            mUsernameEditText.setText(usernameTxt);
        }

        //CHECK PASSWORD VALIDITY
        if (Validators.isNotEmpty(passwordTxt)) {

            //PUT INITIAL VALUE
            mPasswordEditText.setText(passwordTxt);
        }

        // A back arrow appears only for a user without an account who did not come from
        // notifications. It leads to onSupportNavigateUp, which finishes the screen, as
        // onBackPressed does for that same user.
        if (!PreferenceUtils.getBoolean(this, "user_has_an_account", false) && !fromNotificationsMain ) {
            //CREATE BACK ICON
            Drawable backIcon = currentActivity.getResources().getDrawable(Drawable2.NAV_BACK_ICON);

            //SET TOOLBAR NAVIGATION
            toolbar.setNavigationIcon(backIcon);

            //CONFIGURE TOOLBAR
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {

                getSupportActionBar().setTitle(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
        } else {

            //CONFIGURE TOOLBAR
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {

                getSupportActionBar().setTitle(null);

            }
        }

        WindowInsetsHelper.configureStatusBarForView(this, binding.headerContainer);
        WindowInsetsHelper.configureStatusBarWithButton(
                this,
                null,
                binding.bottomContainer);

        mainLayout.setVisibility(View.VISIBLE);
        quickLayout.setVisibility(View.GONE);

        // Each time the screen is created, the stored login state and saved files are cleared, so
        // every visit starts a fresh session.
        PreferenceUtils.clearLoginState(this);
        deleteSavedFiles();

        // The fingerprint icon and its touch handler are added only when canAuthenticate returns a
        // non-empty string.
        if (StringUtils.isPresent(canAuthenticate(currentActivity))) {

            Drawable drawable = DrawableUtils.getTintedDrawable(
                    this,
                    Drawable2.FINGERPRINT_ICON,
                    Color2.TINT_COLOR
            );

            mUsernameEditText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );

            mUsernameEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // A release whose raw X is at or past the field's right edge minus the end
                        // icon's width counts as a tap on the icon; index 2 is the end drawable
                        // set just above. It needs the phone-state permission, and if that is not
                        // yet granted, code 1415 continues in onRequestPermissionsResult. The
                        // touch is consumed either way, while other touches return false and edit
                        // normally.
                        if (event.getRawX() >= (mUsernameEditText.getRight() - mUsernameEditText.getCompoundDrawables()[2].getBounds().width())) {

                            //REMOVE FIELD FOCUS
                            rootLayout.requestFocus();

                            //HIDE KEYBOARD
                            KeyboardUtils.hide(LoginActivity.this);

                            //check READ_PHONE_STATE PERMISSION
                            if (checkAndRequestPermission(
                                    Manifest.permission.READ_PHONE_STATE,
                                    1415,
                                    R.string.read_phone_state_permission_info)) {

                                //LAUNCH LOGIN BIOMETRICS
                                biometricEnabled = false;

                                loginViewModel.authenticate();

                            }

                            return true;

                        }
                    }

                    return false;
                }
            });

        }

        // UPDATE USERNAME FIELD DETAILS
        usernameLayout.setHint(currentActivity.getString(R.string.mobile_no_or_email));
        titleText.setText(currentActivity.getString(R.string.header_launcher));        // Header text of login

        // CHANGE QUICK SCAN BUTTON VISIBILITY
        quickLayout.setVisibility(View.GONE);

        registerLayout.setVisibility(View.VISIBLE);


        binding.webLinkLayout.setVisibility(View.GONE);

        // Caps the username at 12 characters with a number keyboard; a longer paste is cut to 12.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(12);
        mUsernameEditText.setFilters(fArray);
        mUsernameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        //INITIALIZE API
        accountViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // Each list the view model emits goes to onAccountsLoaded, which also hides the progress
        // dialog.
        accountViewModel.getNotifications().observe(this, this::onAccountsLoaded);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Chosen the same way as the video permissions in handleRejectedStatus, so the 1411 check
        // tests the same set that was requested.
        String[] alternativePermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                AppConfig.fullPermissionSet : AppConfig.permissionsNoStorageAlt;

        // Each code resumes the step that asked for the permission: 1407 validates the form, 1415
        // starts the biometric prompt, and 1413 and 1411 replay the document upload. A denied
        // permission ends the flow here with no message.
        if (requestCode == 1407) {

            //VALIDATE AND LOG IN
            if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                showProgress(true);
                validator.validate();
            }

        } else if (requestCode == 1415) {

            if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {

                //CHECK BIOMETRIC AVAILABILITY
                if (StringUtils.isPresent(canAuthenticate(currentActivity))) {

                    //AUTHENTICATE
                    biometricEnabled = false;
                    loginViewModel.authenticate();
                }

            }

        } else if (requestCode == 1413) {

            if (PermissionHelper.hasAllPermissions(currentActivity, AppConfig.cameraPermissionAlt)) {

                handleRejectedStatus(rejectionStatus, false);

            }

        } else if (requestCode == 1411) {

            if (PermissionHelper.hasAllPermissions(currentActivity, alternativePermissions)) {

                handleRejectedStatus(rejectionStatus, false);

            }

        }
    }

    @Override
    public void onResume() {

        // Records this screen under previous_activity on every resume, not only on creation.
        super.onResume();

        //SET CURRENT ACTIVITY
        PreferenceUtils.putLong(currentActivity, "previous_activity", 10001L);

        //LOG SCREEN VIEW DATA
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Login");

    }

    /**
     * The toolbar back arrow closes the screen; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {

        //FINISH ACTIVITY
        finish();

        return true;
    }

    /**
     * Collates one message per failed field and joins them with line breaks. With both fields
     * empty, the alert shows the username message and then the password message. It also logs the
     * failure, clears both fields and hides the progress shown before validate().
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        String[] messages = new String[errors.size()];

        for (int i = 0; i < errors.size(); i++) {
            ValidationError error = errors.get(i);
            String message = error.getCollatedErrorMessage(this);
            messages[i] = message;
        }

        // Set login event tracker data
        AnalyticsTracker.logLoginError(
                mFirebaseAnalytics,
                currentActivity.getString(R.string.invalid_credentials_title) + " " + TextUtils.join("\n", messages),
                "Form validation failed",
                "client"
        );

        DialogUtils.showTitledAlert(this, currentActivity.getString(R.string.invalid_credentials_title), TextUtils.join("\n", messages));

        //CLEAR FIELDS
        clearFields();

        //hide dialog
        showProgress(false);
    }

    /**
     * Progress is hidden here and shown again by performLogin when the request starts. On the
     * button path biometricLogin is false, so the typed values are sent.
     */
    @Override
    public void onValidationSucceeded() {

        //hide dialog
        showProgress(false);

        performLogin(
                mUsernameEditText.getText().toString(),
                mPasswordEditText.getText().toString(),
                biometricLogin
        );
    }

    /**
     * When checkAndRequestPermission returns true, the form is validated at once. Otherwise the
     * same two steps run from the 1407 branch of onRequestPermissionsResult.
     */
    public final void checkPhonePermission() {

        if (checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE, 1407, R.string.read_phone_state_permission_info)) {
            showProgress(true);
            validator.validate();
        }

    }

    /**
     * DOWNLOAD THE SELFIE
     */
    public final void downloadSelfie(String message, LoginResponse response) {
        // Skipped entirely while isDevOptEnabledManually() is true, so no navigation starts from
        // here in that case. Without a client it navigates at once. With one, a body with
        // documentType SELFIE is sent, and SelfieResponseCallback saves the photo and continues
        // the navigation.
        if(!isDevOptEnabledManually()){
            //GET THE BEARER TOKEN
            Retrofit apiClient = ApiClient.createBearerClientFromContext(this);
            if (apiClient != null) {

                if (StringUtils.isPresent(PreferenceUtils.getString(this, "pref_bearer_token", ""))) {

                    DialogUtils.showTokenError(currentActivity);

                } else {

                    //SHOW PROGRESS DIALOG
                    progressDialog.setMessage(currentActivity.getString(R.string.progress_info));
                    progressDialog.show();

                    //RETRIEVE SELFIE OBJECT
                    SelfieApi profilePictureApi = apiClient.create(SelfieApi.class);

                    //INITIALIZE BODY
                    Map<String, String> body = new HashMap<>();

                    //ASSIGN DOCUMENT TYPE
                    body.put("documentType", "SELFIE");

                    //GET PROFILE PICTURE AND ASSIGN CALLBACK
                    profilePictureApi.getSelfie(body).enqueue(new SelfieResponseCallback(this, message, response));

                }
            } else {

                navigateAfterLoginFlow(message);

            }
        }
    }

    /**
     * Only a success continues the chain, by running checkAppVersionRequest with the same flag.
     * The flag therefore decides where the chain ends after the token is renewed.
     */
    public void ensureAuthenticated(Activity activity, int flag) {
        if(!isDevOptEnabledManually()) {
            // checkAuthentication
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback(){
                @Override
                public void onSuccess() {
                    //CHECK APP VERSION
                    checkAppVersionRequest(flag);
                }
            });
        }
    }

    /**
     * Records the credentials on the activity, because saveLoginData and changePasswordRequest
     * read them later, and stores the username in DrawerHelper.pendingTitle. It builds the request
     * from the device id and device info, shows progress, and hands the reply to
     * LoginResponseCallback with the credentials and biometric flag. Nothing happens without a
     * client.
     */
    public final void performLogin(String username, String
            password, boolean isBiometric){
        if(!isDevOptEnabledManually()){
            // Get the bearer token
            Retrofit apiClient = ApiClient.createAuthClient(this);

            if(apiClient != null){
                // API request for login
                DebugLog.logKeyValue("[WS CALL]:Login", "login");
                AuthApi authApi = apiClient.create(AuthApi.class);

                // get the imei/uniqueIdentifier of device
                String imei = DeviceUtils.getDeviceId(this);

                DrawerHelper.pendingTitle = username;

                this.username = username;
                this.password = password;

                //GET DEFAULT DEVICE INFO
                DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(currentActivity);

                //PRINT DEVICE INFO
                deviceInfo.print();

                //INITIALIZE LOGIN REQUEST
                LoginRequest loginRequest = new LoginRequest(username, password, imei, deviceInfo);


                //INITIALIZE CALL
                Call<LoginResponse> loginCall = authApi.login(loginRequest);

                DebugLog.logDebug("" + loginCall.request());

                //LOG REQUEST
                DebugLog.logDebug("" + loginRequest.getDeviceid());

                //SHOW PROGRESS
                showProgress(true);

                // Execute login.
                loginCall.enqueue(new LoginResponseCallback(LoginActivity.this, loginRequest, password, username, isBiometric));
            }
        }
    }

    /**
     * Needs a non-empty device id, otherwise nothing happens. The request is built from the device
     * id and the password kept from the last login attempt. Every outcome (success, HTTP error or
     * transport failure) clears the fields, hides progress and shows a dialog.
     */
    public final void changePasswordRequest() {

        // get the imei/uniqueIdentifier of device
        String deviceId = DeviceUtils.getDeviceId(currentActivity);
        if (Validators.isNotEmpty(deviceId)) {

            //clear all data
            clearFields();

            if(!isDevOptEnabledManually()) {
                // Get the bearer token
                Retrofit apiClient = ApiClient.createDefaultBearerClient(currentActivity);
                if (apiClient != null) {
                    //SHOW PROGRESS
                    showProgress(true);

                    AuthApi authApi = apiClient.create(AuthApi.class);

                    Call<ChangePasswordResponse> changePasswordCall = authApi.changePassword(new ChangePasswordRequest(deviceId, password, password, true));
                    DebugLog.logDebug(changePasswordCall.request().toString());
                    changePasswordCall.enqueue(new Callback<ChangePasswordResponse>() {
                        @Override
                        public void onResponse(Call<ChangePasswordResponse> call, retrofit2.Response<ChangePasswordResponse> response) {

                            //hide progress bar
                            showProgress(false);

                            // A non-2xx reply goes to showUnsuccessfulResponse with its HTTP code.
                            if (response.isSuccessful()) {

                                //CLEAR ALL FIELDS
                                clearFields();

                                //prepare change password response
                                ChangePasswordResponse changePasswordResponse = response.body();

                                if (changePasswordResponse != null) {

                                    //PRINT ITEMS
                                    changePasswordResponse.print();

                                    // Code 0 shows the server message as the alert title; any
                                    // other code shows it as a plain alert. A missing body shows
                                    // the generic change-password failure.
                                    if (changePasswordResponse.getCode() == 0) {
                                        DialogUtils.showTitledAlert(
                                                currentActivity,
                                                changePasswordResponse.getMessage(),
                                                getString(R.string.announcement_information)
                                        );
                                    } else {
                                        DialogUtils.showAlert(currentActivity, changePasswordResponse.getMessage());
                                    }

                                } else {
                                    DialogUtils.showAlert(currentActivity, currentActivity.getString(R.string.change_password_failed));
                                }


                            } else {

                                //CLEAR ALL FIELDS
                                clearFields();

                                //DISPLAY ALERT BASED ON RESPONSE CODE
                                showUnsuccessfulResponse(response.code(), currentActivity);

                            }
                        }

                        @Override
                        public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                            showProgress(false);

                            //CLEAR ALL FIELDS
                            clearFields();

                            DialogUtils.showAlert(currentActivity, currentActivity.getString(R.string.server_issue));

                        }
                    });
                }
            }else{
                //clear all data
                clearFields();
            }


        }


    }

    /**
     * The nationality goes into DrawerHelper.lastSearchQuery, which handleRejectedStatus copies
     * into the ID and signature upload steps.
     */
    public final void setNationalityFromResponse(LoginResponse response) {
        if (response.getAccountDetails() != null) {
            DrawerHelper.lastSearchQuery = response.getAccountDetails().getNationality();
        }
    }

    //STORE BASIC ACCOUNT INFO IF AVAILABLE
    public final void applyBasicAccountInfo(LoginResponse response) {

        //VALIDATE RESP BASIC ACCOUNT INFO
        if (response.getBasicAccountInfo() != null) {

            //INTIALIZE LOGIN FLAG
            DrawerHelper.isLoanLoaded = response.getBasicAccountInfo().isHasMastercardLinked();
            // LoginResponseCallback calls this only for an active status. When basic info is
            // missing, these static fields keep their previous values.
            DrawerHelper.selectedTransactionId = response.getBasicAccountInfo().getMcFeeRenewalFlag();
            DrawerHelper.selectedLoanId = response.getBasicAccountInfo().getFeeExpiryDate();

        }
    }

    /**
     * First network step of each login path. With a client, progress shows and the version
     * endpoint is called. A body code of 0 whose version passes appIsUpToDate continues: flag 0
     * either logs in with remembered credentials (biometricLogin) or starts the permission and
     * form path, and any other flag opens the barcode scan screen. An outdated version shows the
     * update dialog, and without a client the fields are only cleared.
     */
    public final void checkAppVersionRequest(int flag) {
        if (!isDevOptEnabledManually()) {

            // Get the client
            Retrofit apiClient = ApiClient.createAuthClient(currentActivity);
            if (apiClient != null) {

                //DEBUG
                DebugLog.logKeyValue("[WS CALL]:Login", "get-app-version");

                //SHOW PROGRESS BAR
                showProgress(true);

                //INITIALIZE API
                AppVersionApi appVersionApi = apiClient.create(AppVersionApi.class);

                //INITIALIZE CALL
                Call<GetAppVersionResponse> appVersionCall = appVersionApi.getAppVersion();

                //EXECUTE CALL
                appVersionCall.enqueue(new Callback<GetAppVersionResponse>() {
                    @Override
                    public void onResponse(Call<GetAppVersionResponse> call, retrofit2.Response<GetAppVersionResponse> response) {

                        //HIDE PROGRESS BAR
                        showProgress(false);

                        if (response.isSuccessful()) {

                            retryCount = AuthTokenManager.identity(2);

                            //INITIALIZE RESPONSE BODY
                            GetAppVersionResponse body = response.body();

                            // A missing body shows the HTTP reason phrase in an alert and stops
                            // the chain.
                            if (body != null) {

                                //DEBUG RESPONSE INFO
                                body.print();

                                if (body.getCode() == 0) {

                                    //GET APP VERSION FROM BODY
                                    String currentVersion = body.getVersion_huawei();

                                    //VERIFY APP VERSION
                                    if (appIsUpToDate(currentVersion)) {

                                        if (flag == 0) {
                                            //LOG IN
                                            if (biometricLogin) {

                                                //LOG IN WITH STORED CREDENTIALS
                                                performLogin(username, password, biometricLogin);

                                            } else {

                                                //CHECK PHONE PERMISSION
                                                checkPhonePermission();

                                            }
                                        } else {
                                            //launch scan and pay with param here for biometrics
                                            ScanBarcodeActivity.launchScan(currentActivity, "quick", DrawerHelper.transferNote, true, true);
                                        }
                                    } else {

                                        //UPDATE APP
                                        showUpdateDialog(currentVersion);

                                        //CLEAR ALL FIELD
                                        clearFields();

                                    }

                                } else {

                                    //DISPLAY ERROR MESSAGE
                                    DialogUtils.showAlert(currentActivity, body.getMessage());

                                    //CLEAR ALL FIELD
                                    clearFields();

                                }


                            } else {

                                //DISPLAY ERROR MESSAGE
                                DialogUtils.showAlert(currentActivity, response.message());

                                //CLEAR ALL FIELD
                                clearFields();

                            }

                        } else {

                            // Retry example: with retryCount at 2, the first unauthorized reply
                            // drops it to 1 and re-authenticates, which reruns this request. A
                            // second one drops it to 0 and retries once more, and a third shows
                            // the error dialog. The counter is shared with the login and selfie
                            // callbacks. checkIfServerError picks only the analytics category.
                            String errorEvent;

                            if (checkIfServerError(response.code())) {

                                //SET ERROR EVENT
                                errorEvent = currentActivity.getString(R.string.server_issue_title) + " " + currentActivity.getString(R.string.server_issue_details);

                                // Set login event tracker data
                                AnalyticsTracker.logLoginError(
                                        mFirebaseAnalytics,
                                        errorEvent,
                                        response.code() + " " + response.message(),
                                        "server"
                                );

                            } else {

                                //SET ERROR EVENT
                                errorEvent = currentActivity.getString(R.string.network_issue);

                                // Set login event tracker data
                                AnalyticsTracker.logLoginError(
                                        mFirebaseAnalytics,
                                        errorEvent,
                                        response.code() + " " + response.message(),
                                        "network"
                                );
                            }

                            //CHECK IF ERROR OCCURRED BASED ON AUTHORIZATION
                            if (response.code() == AppConfig.httpUnauthorizedCode && retryCount > 0) {

                                //DECREASE RETRY COUNT
                                retryCount--;

                                //LINKED TO REFRESH TOKEN
                                ensureAuthenticated(currentActivity, flag);

                            } else {

                                //DISPLAY GENERIC ERROR MESSAGE
                                showUnsuccessfulResponse(response.code(), currentActivity);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {

                        //HIDE PROGRESS BAR
                        showProgress(false);

                        // Set login event tracker data
                        AnalyticsTracker.logLoginError(
                                mFirebaseAnalytics,
                                t.getLocalizedMessage(),
                                t.getLocalizedMessage(),
                                "network"
                        );

                        // Handshake and peer-verification failures get the dedicated SSL dialog;
                        // any other failure gets the generic server message.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {

                            //SHOW SSL ISSUE
                            DialogUtils.showSslError(currentActivity, t);

                        } else {

                            //ALERT REQUEST FAILED
                            DialogUtils.showAlert(currentActivity, getString(R.string.server_issue));

                        }

                        //CLEAR ALL DATA
                        clearFields();

                    }
                });
            } else {

                //CLEAR ALL DATA
                clearFields();

            }
        }
    }

    /**
     * Initializes preferences before loading their defaults, then resets DrawerHelper's static
     * session state. onCreate calls it before the biometric and form setup.
     */
    public final void initPreferences() {

        //INITIALIZE PREFERENCE
        PreferenceUtils.initialize(currentActivity);

        //INITIALIZE DEFAULT PREFERENCES
        PreferenceUtils.loadDefaults(currentActivity);

        //RESET SESSION STATE
        DrawerHelper.resetState();

    }

    /**
     * Hides the keyboard from either field before the login chain starts.
     */
    public final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUsernameEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
    }
}
