/*
 * Collects the ID type and the ID photos for one sign-up step, then hands off to the next screen
 * once they check out. Choosing a type in the picker dialog sets the photo labels, the
 * supplementary section's visibility and alienEmploymentFlag. Tapping a photo frame launches
 * CameraxActivity through cameraLauncher, and handleCameraResult files the returned path in
 * documents, previews it and saves its file name to preferences. The Next button runs
 * validateInputs, which reads the same field, flags and documents and stores the chosen type's
 * value, and the flags are persisted only when it succeeds. The ID type and Filipino flag written
 * here are read back in onCreate, and the photo file names are read by SignUpSuccessActivity.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import databinding.SignUpStep5Binding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import app.wallet.IdImageConfig;
import app.wallet.IdImages;

public class SignUpStep5Activity extends BaseActivity {

	/**
	 * The three AlertDialog fields keep the latest dialog of each kind, so the code that builds a
	 * new one can hide the previous one first.
	 */
	public AlertDialog infoDialog;
	public AlertDialog privacyNoticeDialog;
	public AlertDialog idTypeDialog;
	public ProgressDialog progressDialog;

	public SignUpStep5Binding binding;
	// Views
	public Toolbar toolbar;
	public View idTypeFocusView;
	public EditText idTypeField;
	public View auxiliaryView;
	public TextView frontLabel;
	public RelativeLayout frontContainer;
	public ImageView frontImage;
	public LinearLayout frontPlaceholder;
	public TextView backLabel;
	public RelativeLayout backContainer;
	public ImageView backImage;
	public LinearLayout backPlaceholder;
	public TextView supplementaryLabel;
	public RelativeLayout supplementaryContainer;
	public ImageView supplementaryImage;
	public LinearLayout supplementaryPlaceholder;
	public TextView extraText;

	public Activity activity;

	/**
	 * Parallel arrays built in onCreate: idTypeValues[i] is the value stored for the display name
	 * idTypeNames[i], and validateInputs relies on that pairing when it looks a selection up by
	 * position.
	 */
	public String[] idTypeNames;
	public String[] idTypeValues;
	public ArrayList<String> nameList = new ArrayList<>();
	public ArrayList<String> valueList = new ArrayList<>();

	public final String[] acceptedIdTypes = {
			"National Bureau of Investigation (NBI) Clearance",
			"Voter's ID",
			"Tax Identification Number (TIN) Card",
			"PhilHealth Card",
			"Barangay Certification",
			"National Council for the Welfare of the Disabled Persons (NCWDP) ID",
			"Department of Social Welfare and Development (DSWD) ID",
			"Police Clearance Certificate (or Police Clearance Card)",
			"School ID",
			"Senior Citizen Card"
	};

	/**
	 * Holds the captured photos. The front capture is stored through setIdBack and the back
	 * capture through setIdFront. validateInputs reads getIdBack for the front check and
	 * getIdFront for the back check, so both sides must change together. The supplementary photo
	 * uses the selfie slot.
	 */
	public IdImages documents;

	/**
	 * Registered in a field initializer, so the launcher exists before the activity starts, as the
	 * Activity Result API requires; every result is routed to handleCameraResult.
	 */
	public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleCameraResult);
	public String extraValue = "";
	// filipinoFlag picks the ID type list; alienEmploymentFlag makes the supplementary ID photo required
	public Boolean filipinoFlag = Boolean.TRUE,
			alienEmploymentFlag = Boolean.FALSE;

	public SignUpStep5Activity() {
	}

	/**
	 * This and the static helpers below give the anonymous listener classes and dialog callbacks
	 * access to fields and private methods; the set helpers return the value they store.
	 */
	public static Activity activityOf(SignUpStep5Activity owner) {
		return owner.activity;
	}

	public static Boolean alienEmploymentFlagOf(SignUpStep5Activity owner) {
		return owner.alienEmploymentFlag;
	}

	public static Boolean setAlienEmploymentFlag(SignUpStep5Activity owner, Boolean value) {
		owner.alienEmploymentFlag = value;
		return value;
	}

	public static EditText idTypeFieldOf(SignUpStep5Activity owner) {
		return owner.idTypeField;
	}

	public static ActivityResultLauncher cameraLauncherOf(SignUpStep5Activity owner) {
		return owner.cameraLauncher;
	}

	public static boolean validate(SignUpStep5Activity owner) {
		return owner.validateInputs();
	}

	public static void showPrivacyPolicy(SignUpStep5Activity owner, Activity context) {
		owner.showPrivacyPolicyDialog(context);
	}

	public static View idTypeFocusViewOf(SignUpStep5Activity owner) {
		return owner.idTypeFocusView;
	}

	public static AlertDialog idTypeDialogOf(SignUpStep5Activity owner) {
		return owner.idTypeDialog;
	}

	public static AlertDialog setIdTypeDialog(SignUpStep5Activity owner, AlertDialog dialog) {
		owner.idTypeDialog = dialog;
		return dialog;
	}

	public static Boolean filipinoFlagOf(SignUpStep5Activity owner) {
		return owner.filipinoFlag;
	}

	public static String[] idTypeNamesOf(SignUpStep5Activity owner) {
		return owner.idTypeNames;
	}

	public static TextView frontLabelOf(SignUpStep5Activity owner) {
		return owner.frontLabel;
	}

	public static TextView backLabelOf(SignUpStep5Activity owner) {
		return owner.backLabel;
	}

	public static TextView supplementaryLabelOf(SignUpStep5Activity owner) {
		return owner.supplementaryLabel;
	}

	public static RelativeLayout supplementaryContainerOf(SignUpStep5Activity owner) {
		return owner.supplementaryContainer;
	}

	/**
	 * Writes the current ID type before asking, so the selection is already in preferences if the
	 * user cancels. Confirming clears the sign-up preferences through PreferenceUtils and finishes
	 * with the slide-out transition.
	 */
	private void confirmExit() {
		this.saveIdType();
		this.overridePendingTransition(Attr.slideOut, Attr.fadeOut);
		(new AlertDialog.Builder(this.activity)).setTitle(StringResourceIds.exitSignUpTitle).setMessage(StringResourceIds.exitSignUpMessage).setPositiveButton(StringResourceIds.exitSignUpConfirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PreferenceUtils.clearSignUpData(SignUpStep5Activity.activityOf(SignUpStep5Activity.this));
				SignUpStep5Activity.this.finish();
				SignUpStep5Activity.this.overridePendingTransition(Attr.slideOut, Attr.fadeOut);
			}
		}).setNegativeButton(StringResourceIds.exitSignUpCancel, null).create().show();
	}

	/**
	 * The request code comes back as an extra, so it must match the value each frame's click
	 * listener put in. The saved name is the text after the last slash; for example,
	 * a/b/idfront.jpg gives idfront.jpg.
	 */
	private void handleCameraResult(ActivityResult result) {
		// -1 is Activity.RESULT_OK; any other code, such as a cancelled capture, leaves the screen
		// unchanged.
		if (result.getResultCode() == -1) {
			Intent data = result.getData();
			// Precondition: an OK result carries an intent with the extra_file_path extra.
			String filePath = data.getStringExtra("extra_file_path");
			String[] pathParts = filePath.split("/");
			String fileName = pathParts[pathParts.length - 1];
			int requestCode = data.getIntExtra("extra_request_code", 0);
			// Each branch replaces the stored image, hides the placeholder, previews the file,
			// swaps the frame background and records the file name under the key
			// SignUpSuccessActivity later uses to delete it. A code other than 1007, 1008 or 1022
			// is ignored.
			if (requestCode == 1007) {
				this.documents.setIdBack(new IdImageConfig("idfront", "idfront.jpg", filePath));
				this.frontPlaceholder.setVisibility(View.GONE);
				this.loadImage(filePath, this.frontImage);
				this.frontContainer.setBackground(ContextCompat.getDrawable(this.activity, Drawable2.frameBackground));
				PreferenceUtils.putString(this.activity, "aub_card_step_5_id_front_filename", fileName);
			} else if (requestCode == 1008) {
				this.documents.setIdFront(new IdImageConfig("idback", "idback.jpg", filePath));
				this.backPlaceholder.setVisibility(View.GONE);
				this.loadImage(filePath, this.backImage);
				this.backContainer.setBackground(ContextCompat.getDrawable(this.activity, Drawable2.frameBackground));
				PreferenceUtils.putString(this.activity, "aub_card_step_5_id_back_filename", fileName);
			} else if (requestCode == 1022) {
				this.documents.setSelfie(new IdImageConfig("idsupp", "idsupp.jpg", filePath));
				this.supplementaryPlaceholder.setVisibility(View.GONE);
				this.loadImage(filePath, this.supplementaryImage);
				this.supplementaryContainer.setBackground(ContextCompat.getDrawable(this.activity, Drawable2.frameBackground));
				PreferenceUtils.putString(this.activity, "aub_card_step_5_id_passport_filename", fileName);
			}
		}
	}

	/**
	 * Both Glide caches are skipped, so the preview is decoded from the file on every call; a
	 * retake saved under the same path therefore shows the new picture instead of a cached one.
	 */
	private void loadImage(String path, ImageView target) {
		Glide.with(this.getApplicationContext()).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(target);
	}

	private void saveIdType() {
		PreferenceUtils.putString(this.activity, "id_type", this.idTypeField.getText().toString());
	}

	/**
	 * Recomputes the supplementary section and alienEmploymentFlag from the field text alone,
	 * matching the two visa types case-insensitively. For example, a restored SRRV text shows the
	 * section and sets the flag, while any other text, including empty, hides the section and
	 * clears the flag.
	 */
	private void applySupplementaryState() {
		String idType = this.idTypeField.getText().toString();
		boolean visa = idType.equalsIgnoreCase("Special Investors Resident Visa (SIRV) + Passport") || idType.equalsIgnoreCase("Special Resident Retirees Visa (SRRV) + Passport");
		this.supplementaryLabel.setVisibility(visa ? View.VISIBLE : View.GONE);
		this.supplementaryContainer.setVisibility(visa ? View.VISIBLE : View.GONE);
		this.alienEmploymentFlag = visa;
	}

	/**
	 * Hides any earlier instance before showing a fresh one, so repeated calls leave one visible
	 * dialog, tracked in infoDialog.
	 */
	private void showInfoDialog() {
		Dialog previous = this.infoDialog;
		if (previous != null) {
			previous.hide();
		}

		AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle(this.activity.getString(StringResourceIds.idPhotoInfoTitle)).setMessage(this.activity.getString(StringResourceIds.idPhotoInfoMessage)).setPositiveButton(17039370, null).create();
		this.infoDialog = dialog;
		dialog.show();
	}

	/**
	 * The message is the HTML string resource rendered with Html.fromHtml; the negative button
	 * opens the privacy policy through showPrivacyPolicyDialog.
	 */
	private void showPrivacyNotice() {
		Dialog previous = this.privacyNoticeDialog;
		if (previous != null) {
			previous.hide();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage(Html.fromHtml(this.activity.getString(StringResourceIds.privacyNoticeMessage)));
		builder.setPositiveButton(17039370, null);
		builder.setNegativeButton(this.activity.getString(StringResourceIds.privacyPolicyButton), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SignUpStep5Activity.showPrivacyPolicy(SignUpStep5Activity.this, SignUpStep5Activity.activityOf(SignUpStep5Activity.this));
			}
		});
		AlertDialog dialog = builder.create();
		this.privacyNoticeDialog = dialog;
		dialog.show();
	}

	public static void start(Activity context) {
		context.startActivity(new Intent(context, SignUpStep5Activity.class));
	}

	/**
	 * Checks, in order, the ID type, the front photo, the back photo and, when alienEmploymentFlag
	 * is set, the supplementary photo. Returns true only when every required item exists.
	 */
	private boolean validateInputs() {
		boolean hasIdType = Validators.isNotEmpty(this.idTypeField.getText().toString());
		boolean valid = false;
		// showError starts equal to hasIdType and is cleared once the ID-type or front-photo
		// dialog appears, which stops later checks from opening their own dialogs. complete starts
		// from the same value, and a missing front or back photo clears it.
		boolean showError;
		if (!hasIdType) {
			this.idTypeFocusView.requestFocus();
			(new AlertDialog.Builder(this.activity)).setMessage(StringResourceIds.idTypeRequired).setPositiveButton(17039370, null).create().show();
			showError = false;
		} else {
			showError = true;
		}

		boolean complete = showError;
		if (this.documents.getIdBack() == null) {
			if (showError) {
				this.frontLabel.requestFocus();
				(new AlertDialog.Builder(this.activity)).setMessage(StringResourceIds.idFrontRequired).setPositiveButton(17039370, null).create().show();
				showError = false;
				complete = false;
			} else {
				complete = false;
			}
		}

		if (this.documents.getIdFront() == null) {
			if (showError) {
				this.backLabel.requestFocus();
				(new AlertDialog.Builder(this.activity)).setMessage(StringResourceIds.idBackRequired).setPositiveButton(17039370, null).create().show();
			}
			complete = false;
		}

		// A required but missing supplementary photo leaves valid false; otherwise valid takes
		// complete. Example: a type is chosen, front and back are present, and SIRV is selected
		// without the third photo, so the result is false and the supplementary dialog shows.
		if (this.alienEmploymentFlag && this.documents.getSelfie() == null) {
			if (showError) {
				this.supplementaryLabel.requestFocus();
				(new AlertDialog.Builder(this.activity)).setMessage(StringResourceIds.supplementaryIdRequired).setPositiveButton(17039370, null).create().show();
			}
		} else {
			valid = complete;
		}

		// The field text must appear exactly (case-sensitive) in the names list in use, because
		// its index picks the entry from the parallel values list. Filipino users get the trimmed
		// arrays from onCreate; others get the alien arrays from resources.
		if (valid) {
			String idTypeValue;
			if (this.filipinoFlag) {
				idTypeValue = this.idTypeValues[Arrays.asList(this.idTypeNames).indexOf(this.idTypeField.getText().toString())];
			} else {
				String[] alienValues = this.getResources().getStringArray(Layout.alienIdTypeValues);
				idTypeValue = alienValues[Arrays.asList(this.getResources().getStringArray(Layout.alienIdTypeNames)).indexOf(this.idTypeField.getText().toString())];
			}

			PreferenceUtils.putString(this.activity, "id_type_ws_value", idTypeValue);
		}

		return valid;
	}

	/**
	 * Inflates the layout, copies the bound views into fields for the rest of the class, applies
	 * the insets and wires every click listener. It must run before onCreate touches toolbar or
	 * idTypeField.
	 */
	private void initiateBinding() {
		binding = SignUpStep5Binding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Assign views
		this.toolbar = binding.toolbar;
		this.idTypeFocusView = binding.idTypeFocusView;
		this.idTypeField = binding.idTypeField;
		this.auxiliaryView = binding.auxiliaryView;
		this.frontLabel = binding.frontLabel;
		this.frontContainer = binding.frontContainer;
		this.frontImage = binding.frontImage;
		this.frontPlaceholder = binding.frontPlaceholder;
		this.backLabel = binding.backLabel;
		this.backContainer = binding.backContainer;
		this.backImage = binding.backImage;
		this.backPlaceholder = binding.backPlaceholder;
		this.supplementaryLabel = binding.supplementaryLabel;
		this.supplementaryContainer = binding.supplementaryContainer;
		this.supplementaryImage = binding.supplementaryImage;
		this.supplementaryPlaceholder = binding.supplementaryPlaceholder;
		this.extraText = binding.extraText;

		WindowInsetsHelper.configureStatusBarForView(this, binding.contentLayout);
		WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.nextButton);

		// Setup listeners
		binding.privacyInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SignUpStep5Activity.openPrivacyNotice(SignUpStep5Activity.this);
			}
		});
		// Opens the ID type picker. The keyboard is hidden and focus moves to idTypeFocusView, so
		// the field acts as a trigger rather than a text input. Any earlier picker is hidden, and
		// the list shown follows filipinoFlag.
		this.binding.idTypeField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				KeyboardUtils.hideKeyboard(SignUpStep5Activity.activityOf(SignUpStep5Activity.this));
				SignUpStep5Activity.idTypeFocusViewOf(SignUpStep5Activity.this).requestFocus();
				if (SignUpStep5Activity.idTypeDialogOf(SignUpStep5Activity.this) != null) {
					SignUpStep5Activity.idTypeDialogOf(SignUpStep5Activity.this).hide();
				}

				String[] names;
				if (SignUpStep5Activity.filipinoFlagOf(SignUpStep5Activity.this)) {
					names = SignUpStep5Activity.idTypeNamesOf(SignUpStep5Activity.this);
				} else {
					names = SignUpStep5Activity.this.getResources().getStringArray(Layout.alienIdTypeNames);
				}

				final String[] items = names;
				AlertDialog.Builder builder = new AlertDialog.Builder(SignUpStep5Activity.activityOf(SignUpStep5Activity.this));
				builder.setTitle(StringResourceIds.selectIdTypeTitle);
				// Matches the chosen name case-insensitively. The Philippine passport and the two
				// visa types get their own photo labels. The visa types also show the
				// supplementary section and set alienEmploymentFlag, so validateInputs then
				// requires a third photo. Every other type restores the default labels and hides
				// the section.
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String selected = items[which];
						if (selected.equalsIgnoreCase("philippine passport")) {
							SignUpStep5Activity.frontLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.passportFrontLabel));
							SignUpStep5Activity.backLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.passportBackLabel));
							SignUpStep5Activity.supplementaryLabelOf(SignUpStep5Activity.this).setVisibility(View.GONE);
							SignUpStep5Activity.supplementaryContainerOf(SignUpStep5Activity.this).setVisibility(View.GONE);
							SignUpStep5Activity.setAlienEmploymentFlag(SignUpStep5Activity.this, Boolean.FALSE);
						} else if (selected.equalsIgnoreCase("Special Investors Resident Visa (SIRV) + Passport")) {
							SignUpStep5Activity.frontLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.sirvFrontLabel));
							SignUpStep5Activity.backLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.sirvBackLabel));
							SignUpStep5Activity.supplementaryLabelOf(SignUpStep5Activity.this).setVisibility(View.VISIBLE);
							SignUpStep5Activity.supplementaryContainerOf(SignUpStep5Activity.this).setVisibility(View.VISIBLE);
							SignUpStep5Activity.setAlienEmploymentFlag(SignUpStep5Activity.this, Boolean.TRUE);
						} else if (selected.equalsIgnoreCase("Special Resident Retirees Visa (SRRV) + Passport")) {
							SignUpStep5Activity.frontLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.srrvFrontLabel));
							SignUpStep5Activity.backLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.srrvBackLabel));
							SignUpStep5Activity.supplementaryLabelOf(SignUpStep5Activity.this).setVisibility(View.VISIBLE);
							SignUpStep5Activity.supplementaryContainerOf(SignUpStep5Activity.this).setVisibility(View.VISIBLE);
							SignUpStep5Activity.setAlienEmploymentFlag(SignUpStep5Activity.this, Boolean.TRUE);
						} else {
							SignUpStep5Activity.frontLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.idFrontLabel));
							SignUpStep5Activity.backLabelOf(SignUpStep5Activity.this).setText(SignUpStep5Activity.activityOf(SignUpStep5Activity.this).getString(StringResourceIds.idBackLabel));
							SignUpStep5Activity.supplementaryLabelOf(SignUpStep5Activity.this).setVisibility(View.GONE);
							SignUpStep5Activity.supplementaryContainerOf(SignUpStep5Activity.this).setVisibility(View.GONE);
							SignUpStep5Activity.setAlienEmploymentFlag(SignUpStep5Activity.this, Boolean.FALSE);
						}

						// The field text is set after the branch; validateInputs later looks up
						// this exact text in the names list.
						SignUpStep5Activity.idTypeFieldOf(SignUpStep5Activity.this).setText(items[which]);
					}
				});
				AlertDialog dialog = builder.create();
				SignUpStep5Activity.setIdTypeDialog(SignUpStep5Activity.this, dialog);
				SignUpStep5Activity.idTypeDialogOf(SignUpStep5Activity.this).show();
			}
		});
		// Each photo frame starts CameraxActivity with its own file name and request code. The
		// code returns in the result extras, where handleCameraResult uses it to choose the slot,
		// preview and preference key to update.
		this.binding.frontContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(SignUpStep5Activity.activityOf(SignUpStep5Activity.this), CameraxActivity.class);
				intent.putExtra("extra_filename", "idfront");
				intent.putExtra("extra_request_code", 1007);
				intent.putExtra("extra_camera_position", 1);
				SignUpStep5Activity.cameraLauncherOf(SignUpStep5Activity.this).launch(intent);
			}
		});
		this.binding.backContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(SignUpStep5Activity.activityOf(SignUpStep5Activity.this), CameraxActivity.class);
				intent.putExtra("extra_filename", "idback");
				intent.putExtra("extra_request_code", 1008);
				intent.putExtra("extra_camera_position", 1);
				SignUpStep5Activity.cameraLauncherOf(SignUpStep5Activity.this).launch(intent);
			}
		});
		this.binding.supplementaryContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(SignUpStep5Activity.activityOf(SignUpStep5Activity.this), CameraxActivity.class);
				intent.putExtra("extra_filename", "idsupp");
				intent.putExtra("extra_request_code", 1022);
				intent.putExtra("extra_camera_position", 1);
				SignUpStep5Activity.cameraLauncherOf(SignUpStep5Activity.this).launch(intent);
			}
		});
		// The flags are written only after validateInputs succeeds, and by then it has already
		// stored id_type_ws_value. The flow continues through SignUpStep1Activity.startSignUpStep1
		// without finishing this activity.
		this.binding.nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (SignUpStep5Activity.validate(SignUpStep5Activity.this)) {
					PreferenceUtils.putBoolean(SignUpStep5Activity.activityOf(SignUpStep5Activity.this), "alien_employment_flag", SignUpStep5Activity.alienEmploymentFlagOf(SignUpStep5Activity.this));
					PreferenceUtils.putBoolean(SignUpStep5Activity.activityOf(SignUpStep5Activity.this), "is_filipino_flag", SignUpStep5Activity.filipinoFlagOf(SignUpStep5Activity.this));
					AnalyticsTracker.logSignUpStep5Done(SignUpStep5Activity.this.mFirebaseAnalytics);
					SignUpStep1Activity.startSignUpStep1(SignUpStep5Activity.activityOf(SignUpStep5Activity.this));
				}

			}
		});
	}

	public static void openPrivacyNotice(SignUpStep5Activity owner) {
		owner.showPrivacyNotice();
	}

	/**
	 * Back and the toolbar up arrow both go through confirmExit, so both ways out ask before
	 * leaving.
	 */
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// EdgeToEdge.enable is called before super.onCreate, and activity is assigned before any
		// helper that reads it.
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		this.activity = this;
		// Each creation starts with a new IdImages; nothing in this class reloads earlier captures
		// into it from the stored file names.
		this.documents = new IdImages();
		PreferenceUtils.initPreferences(this.activity);
		List names = new ArrayList(Arrays.asList(this.getResources().getStringArray(Layout.idTypeNameResources)));
		List values = new ArrayList(Arrays.asList(this.getResources().getStringArray(Layout.idTypeValueResources)));
		// Drop the fourth-from-last ID type from both lists
		names.remove(names.size() - 4);
		// Removing the same index from values keeps both lists parallel for the lookup in
		// validateInputs. With 12 entries each, index 8 goes from both, leaving 11; the lists need
		// at least four entries.
		values.remove(values.size() - 4);
		this.idTypeNames = new String[names.size()];
		this.idTypeValues = new String[values.size()];
		names.toArray(this.idTypeNames);
		values.toArray(this.idTypeValues);

		// Binding must come before the toolbar, icon and field setup below, which use the fields
		// it assigns.
		this.initiateBinding();
		this.overridePendingTransition(Attr.slideIn, Attr.slideOut);
		Drawable navigationIcon = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.navigationIconTint);
		this.toolbar.setNavigationIcon(navigationIcon);
		this.setSupportActionBar(this.toolbar);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setTitle(null);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		(this.progressDialog = new ProgressDialog(this.activity, ResourceIds.progressDialogTheme)).setCancelable(false);
		this.progressDialog.setMessage(this.activity.getString(StringResourceIds.loadingMessage));
		Drawable dropdownIcon = DrawableUtils.getIconDrawable(this, Drawable2.dropdownIcon, Color2.dropdownIconTint);
		this.idTypeField.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownIcon, null);
		// The photo guidance dialog opens on every creation, including recreation after a
		// configuration change.
		this.showInfoDialog();
		// The text, alienEmploymentFlag and the supplementary section are restored here. The photo
		// labels change only when a type is picked in the dialog.
		String savedIdType = PreferenceUtils.getString(this.activity, "id_type", "");
		this.idTypeField.setText(savedIdType);
		this.applySupplementaryState();
		// is_filipino_flag defaults to true and holds the value the Next button last stored. It is
		// read after applySupplementaryState, which does not depend on it.
		Boolean filipino = PreferenceUtils.getBoolean(this.activity, "is_filipino_flag", true);
		this.filipinoFlag = filipino;

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// super restores the saved view state, which can replace the EditText text set in
		// onCreate, so the supplementary section and alienEmploymentFlag are recomputed from the
		// restored text.
		super.onRestoreInstanceState(savedInstanceState);
		this.applySupplementaryState();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.setCurrentScreen(this.mFirebaseAnalytics, this, "Sign Up Step 5 - Take Photo of ID");
	}

	@Override
	public boolean onSupportNavigateUp() {
		confirmExit();
		return true;
	}
}
