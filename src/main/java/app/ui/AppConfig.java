package app.ui;

import android.Manifest;
import android.content.Context;
import android.media.CamcorderProfile;

import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Static configuration shared by the whole app. Most getters read the sessionConfig singleton on
 * every call, while a few fields copy its values once, when the class is loaded.
 */
public class AppConfig {

    public static String cachedSessionKey;
    /**
     * This field must stay above every field that reads it. Static fields initialize in
     * declaration order.
     */
    public static com.dorvoria.mobilewallet.tools.AppConfig sessionConfig = com.dorvoria.mobilewallet.tools.AppConfig.getInstance();
    /**
     * hostName, deviceToken and appVersion are copied once, at class load. Later changes in
     * sessionConfig do not reach them. getHostName() reads the live value instead.
     */
    public static String hostName = sessionConfig.getHostName();
    public static String deviceToken = sessionConfig.getDeviceToken();
    public static String appVersion = sessionConfig.getAppVersion();
    public static String dateTimeFormatSlash = "yyyy/MM/dd HH:mm:ss";
    public static String dateFormatIso = "yyyy-MM-dd"; // ISO
    /**
     * This is fixed at class load from hostName plus the server path. getServerUrl() returns this
     * same value, not a fresh one.
     */
    public static final String serverUrl = hostName + sessionConfig.getServerPath();

    // Permissions
    public static final String[] allPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Same entries and order as allPermissions, without WRITE_EXTERNAL_STORAGE.
     */
    public static final String[] permissionsNoStorage = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] cameraStoragePhonePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] cameraPhonePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] cameraStoragePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both this array and cameraPermissionAlt hold only CAMERA.
     */
    public static final String[] cameraOnlyPermissions = new String[]{Manifest.permission.CAMERA};
    public static final String[] cameraPermissionAlt = new String[]{Manifest.permission.CAMERA};

    // Full Permissions Alt
    public static final String[] fullPermissionSet = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    // Permissions - No Storage Alt
    public static final String[] permissionsNoStorageAlt = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    // Storage Permissions
    /** Photo capture below Android 13 (Tiramisu) also writes to external storage. */
    public static final String[] photoCapturePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] photoCapturePermissionsTiramisu = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] phoneStatePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] phoneStatePermissionsTiramisu = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] cameraPermissionNames = {"CAMERA"};
    /**
     * This array has five labels and allPermissions has six entries, so the two do not line up
     * index by index.
     */
    public static final String[] permissionNames = {"CAMERA", "MICROPHONE", "STORAGE", "LOCATION", "PHONE"};
    public static final int[] qualityLevels = new int[]{
            CamcorderProfile.QUALITY_QVGA,
            CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_LOW
    };
    /**
     * Each name matches the constant at the same index in qualityLevels. Reorder both arrays
     * together.
     */
    public static final String[] qualityNames = new String[]{
            "QUALITY_QVGA",
            "QUALITY_480P",
            "QUALITY_LOW"
    };

    /**
     * Base URL and path are joined with no separator, so their own slashes must already fit.
     */
    public static String getEndpointUrl() {
        return getBaseUrl() + sessionConfig.getEndpointPath();
    }

    public static String getSecondaryEndpointUrl() {
        return getBaseUrl() + sessionConfig.getSecondaryEndpointPath();
    }

    public static String getBaseUrl() {
        return sessionConfig.getBaseUrl();
    }

    /**
     * HH is the 0-23 hour field, and S adds the milliseconds after a dot.
     */
    public static String timestampFormat = "yyyy-MM-dd HH:mm:ss.S";
    public static String shortDateFormat = "MM/dd/yyyy";
    /**
     * h is the 1-12 hour field, and aa appends the AM/PM marker.
     */
    public static String shortDateTime12h = "MM/dd/yyyy h:mm aa";
    public static String mediumDateFormat = "MMM d, yyyy";
    /** Dates shown on the auto-debit screens, e.g. "Dec 21, 2020". */
    public static String displayDateFormat = "MMM d, yyyy";
    public static String mediumDateTimeFormat = "MMM d, yyyy h:mm aa";
    public static String codeTypeA = "A";
    public static String codeTypeD = "D";
    public static String codeTypeC = "C";
    public static String stringTrue = "TRUE";
    public static String stringFalse = "FALSE";
    public static String passwordPrefKey = "user_password";
    public static String incorrectPasswordMessage = "Incorrect Password";
    /**
     * These are boxed Integers. Compare them with equals or against an int. With ==, two Integer
     * objects holding 200 need not be equal, because the shared cache only covers -128 to 127.
     */
    public static Integer httpOkCode = 200;
    public static Integer httpBadRequestCode = 400;
    public static Integer httpUnauthorizedCode = 401;
    /** The HTTP code after which a screen authenticates again and repeats its request. */
    public static int reauthenticationCode = 401;
    public static final int TOKEN_EXPIRED_CODE = 401;
    /**
     * Negative local codes from -600 to -604 cannot collide with HTTP status codes, which are
     * positive.
     */
    public static int errorTimeoutCode = -600;
    public static int errorConnectionCode = -601;
    public static int errorServerCode = -602;
    public static int errorParseCode = -603;
    public static int errorUnknownCode = -604;
    /**
     * Shared mutable collections with no synchronization. Every caller sees and changes the same
     * instance.
     */
    public static TreeMap<String, Object> requestParams = new TreeMap<>();
    public static ArrayList<GetMerchantsObject> merchantList = new ArrayList<>();

    /**
     * A fixed value that is not read from sessionConfig.
     */
    public static int getApiTimeout() {
        return 120000;
    }

    public static String getApplicationId() {
        return sessionConfig.getApplicationId();
    }

    public static String getApiKey() {
        return sessionConfig.getApiKey();
    }

    public static String getHostName() {
        return sessionConfig.getHostName();
    }

    public static String getClientId() {
        return sessionConfig.getClientId();
    }

    public static String getClientKey() {
        return sessionConfig.getClientKey();
    }

    public static String getChannelCode() {
        return sessionConfig.getChannelCode();
    }

    public static String getEnvironment() {
        return sessionConfig.getEnvironment();
    }

    public static String getTestToken(Context context) {
        return "TEST_TOKEN_32";
    }

    public static String getApiVersion() {
        return sessionConfig.getApiVersion();
    }

    public static String getInstitutionCode() {
        return sessionConfig.getInstitutionCode();
    }

    public static String getBranchCode() {
        return sessionConfig.getBranchCode();
    }

    public static String getCountryCode() {
        return sessionConfig.getCountryCode();
    }

    public static String getLanguageCode() {
        return sessionConfig.getLanguageCode();
    }

    public static String getCurrencyCode() {
        return sessionConfig.getCurrencyCode();
    }

    public static String getSessionTimeout() {
        return sessionConfig.getSessionTimeout();
    }

    /**
     * Returns the value captured at class load.
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getSupportUrl() {
        return sessionConfig.getSupportUrl();
    }

    /**
     * The alternate, backup and fallback URLs reuse the primary endpoint paths. Only the base URL
     * differs.
     */
    public static String getAlternateEndpointUrl() {
        return getAlternateBaseUrl() + sessionConfig.getEndpointPath();
    }

    public static String getAlternateSecondaryEndpointUrl() {
        return getAlternateBaseUrl() + sessionConfig.getSecondaryEndpointPath();
    }

    public static String getAlternateBaseUrl() {
        return sessionConfig.getAlternateBaseUrl();
    }

    public static String getBackupEndpointUrl() {
        return getBackupBaseUrl() + sessionConfig.getEndpointPath();
    }

    public static String getBackupSecondaryEndpointUrl() {
        return getBackupBaseUrl() + sessionConfig.getSecondaryEndpointPath();
    }

    public static String getBackupBaseUrl() {
        return sessionConfig.getBackupBaseUrl();
    }

    public static String getFallbackEndpointUrl() {
        return getFallbackBaseUrl() + sessionConfig.getEndpointPath();
    }

    public static String getFallbackSecondaryEndpointUrl() {
        return getFallbackBaseUrl() + sessionConfig.getSecondaryEndpointPath();
    }

    public static String getFallbackBaseUrl() {
        return sessionConfig.getFallbackBaseUrl();
    }

    /**
     * The privacy-policy PDF that the help centre downloads. Like hostName it is fixed at class
     * load.
     */
    public static String tertiaryEndpoint = getBaseUrl() + "files/privacy-policy.pdf";

    /** The terms and conditions page (About screen). */
    public static String getUploadEndpoint() {
        return getBaseUrl() + "pages/terms-and-conditions";
    }

    /** The data privacy notice page (About screen, privacy consent). */
    public static String getSessionKey() {
        return getBaseUrl() + "pages/data-privacy-notice";
    }

    /** The privacy notice page (sign-up consent and terms). */
    public static String getSyncEndpoint() {
        return getBaseUrl() + "pages/privacy-notice";
    }

    /** The privacy-policy PDF, downloaded from the sign-up terms. */
    public static String getDeviceId() {
        return getBaseUrl() + "files/privacy-policy.pdf";
    }

    /**
     * The national ID (PhilSys) check page opened in SwiftPassActivity. It ends on a URL with
     * status=COMPLETED and session_id (and docid), which the activity hands back.
     */
    public static String getEverifyMerchantUrl() {
        return getBaseUrl() + "philsys-verify/everify";
    }

    /** The system id sent with each PhilSys verification request. */
    public static String getEverifySystemID() {
        return getApplicationId();
    }

    /** The credit card page opened in the browser from the card features screen. */
    public static String getCreditCardsUrl() {
        return getBaseUrl() + "pages/credit-cards";
    }

    /** The credit card terms page shown in a web-view dialog at the last application step. */
    public static String getMerchantsPath() {
        return getBaseUrl() + "pages/credit-card-terms";
    }

    /** The credit card terms and privacy PDF downloaded from the application steps. */
    public static String getLoginPath() {
        return getBaseUrl() + "files/credit-card-terms.pdf";
    }

    /** The SOAP service that takes the card application's document photos. */
    public static String getFullBaseEndpoint() {
        return getBaseUrl() + "soap/card-application-documents";
    }

    /** The SOAP method (and SOAP action) of the document upload. */
    public static String getReportEndpoint() {
        return "uploadApplicationDocument";
    }

    /** The bank's home page, opened in the browser from the landing and login screens. */
    public static String getFallbackEndpoint() {
        return getBaseUrl() + "pages/home";
    }

    /** The help page opened in the in-app browser from the landing and login screens. */
    public static String getSecondaryEndpoint() {
        return getBaseUrl() + "pages/help";
    }

    // The server environments of the switch on the login screen (host, then the two values that
    // go with it). Each address is a setting in ServerConfig.
    public static String getThirdBaseUrl() {
        return api.ServerConfig.environment(1);
    }

    public static String getThirdEndpointA() {
        return sessionConfig.getDeviceToken();
    }

    public static String getThirdEndpointK() {
        return sessionConfig.getAppVersion();
    }

    public static String getFourthBaseUrl() {
        return api.ServerConfig.environment(2);
    }

    public static String getFourthEndpointA() {
        return sessionConfig.getDeviceToken();
    }

    public static String getFourthEndpointK() {
        return sessionConfig.getAppVersion();
    }

    public static String getAltBaseUrl() {
        return api.ServerConfig.environment(3);
    }

    public static String getAltEndpointA() {
        return sessionConfig.getDeviceToken();
    }

    public static String getAltEndpointK() {
        return sessionConfig.getAppVersion();
    }

    public static String getServerBaseUrl() {
        return api.ServerConfig.environment(4);
    }

    public static String getPrefixedEndpointA() {
        return sessionConfig.getDeviceToken();
    }

    public static String getPrefixedEndpointK() {
        return sessionConfig.getAppVersion();
    }

    /** Timeout of the SOAP document upload, in milliseconds. */
    public static int getTimeoutMillis() {
        return getApiTimeout();
    }

}
