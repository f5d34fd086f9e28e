/*
 * Shows a confirmation screen whose title, button text and name/value rows come from intent
 * extras, then turns a confirm tap into an authentication request through BiometricViewModel.
 * onCreate binds views, fills them from the intent, builds the view model from the quick-transfer
 * flag and starts observing its responses. The observer either returns a message to the caller at
 * once, opens a password dialog or re-enables the button, depending on the response code and the
 * quick-transfer flag. Both the success path and the password dialog end with result code 13 and
 * the entered or received value under AppConfig.passwordPrefKey.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FieldsAdapter;
import app.binding.ActivityConfirmationBinding;
import app.binding.DialogPasswordPromptBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import java.util.ArrayList;

public class ConfirmationActivity extends IdleLogoutActivity
{
    // ToolBar instance variable
    public Toolbar toolbar;
    // TextView that may hold title instance variable
    public TextView titleText;
    // Button instance variable
    public Button confirmButton;
    // CheckBox instance variable
    public CheckBox checkBox;
    // RecyclerView instance variable
    public RecyclerView recyclerView;
    // LinearLayout shown only when confirming a transfer
    public LinearLayout container;
    // List of field names get from intent
    public ArrayList<String> fieldNames;
    // List of field value get from intent
    public ArrayList<String> fieldValues;
    // Toolbar title that get from intent
    // to be shown
    public String toolbarTitle;
    // confirm button name get from intent
    public String buttonName = "";
    // ConfirmationActivity instance used for activity context
    public Activity activity;

    public Boolean confirmed = Boolean.FALSE;
    // Bypass token flag get from intent
    public boolean bypassTokenChecking;
    // Quick transfer flag get from intent, decides whether
    // the token is requested or the button is enabled again
    public boolean quickTransfer = false;

    /**
     * Holds the inflated layout; created in initiateBinding, which every view field depends on.
     */
    public ActivityConfirmationBinding binding;
    // BiometricViewModel instance variable
    public BiometricViewModel viewModel;
    // BiometricViewModelFactory instance variable
    public BiometricViewModelFactory viewModelFactory;
    // BiometricAuthenticator instance variable
    public BiometricAuthenticator transferConfig;


    /**
     * Activity context to be used inside the callbacks
     */
    public static Activity getActivity(ConfirmationActivity confirmationActivity)
    {
        // Returns the field that initiateBinding sets to this activity, so it is null if called
        // before binding.
        return confirmationActivity.activity;
    }


    /**
     * Observes the responses of the view model
     */
    private void observeResponse()
    {
        // Add observer to observe OneTimeValue<Response> value changes
        viewModel.getResponses().observe(this, new Observer<OneTimeValue<Response>>() {
            // Runs on each new value of the view model's responses while this activity is at least
            // started, because the activity is passed as the lifecycle owner.
            @Override
            public void onChanged(OneTimeValue<Response> result)
            {
                // Check result is not null
                if(result != null && result.take() != null)
                {
                    // Switch based on result peeked code
                    switch (result.peek().getCode())
                    {
                        // Code 0 finishes with a result only when the message is non-empty; an
                        // empty message leaves the activity open with no further action.
                        case 0:
                            // Get message from result
                            String message = result.peek().getMessage();
                            if(Validators.isNotEmpty(message))
                            {
                                Intent intent = new Intent();
                                intent.putExtra("token_key", "");
                                intent.putExtra(AppConfig.passwordPrefKey, message);
                                // Uses the same extras and result code 13 as the password dialog's
                                // submit path, so the caller receives both outcomes in the same
                                // form.
                                setResult(13, intent);
                                finish();
                            }
                            break;
                        case 2:
                        // Codes 1 and 2 are treated alike: a normal transfer asks for the
                        // password, a quick transfer only re-enables the button that the click had
                        // disabled.
                        case 1:
                            // Check if it's quick transfer
                            if(!isQuickTransfer(ConfirmationActivity.this))
                            // Call password prompting
                            {requestToken();}
                            else
                            // Enable button
                                getConfirmButton(ConfirmationActivity.this).setEnabled(true);
                            break;
                        case -1:
                            // Code -1 shows the response message; only the positive button
                            // continues to the password dialog, the negative one does nothing.
                            String problemDescription = result.peek().getMessage();
                            DialogUtils.showDialog(getActivity(ConfirmationActivity.this), "", problemDescription, false, "Okay",
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onNegativeClick() { }

                                        @Override
                                        public void onPositiveClick() {requestToken();}
                                    });
                            break;
                    }
                }
            }
        });
    }


    private void initiateBinding()
    {
        // Set first so that getActivity returns a usable context for the callbacks and dialogs
        // created later.
        activity = this;
        binding = ActivityConfirmationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        container = binding.container;
        titleText = binding.titleText;
        confirmButton = binding.confirmButton;
        toolbar = binding.toolbar;
        recyclerView = binding.recyclerView;
        checkBox = binding.checkBox;
        WindowInsetsHelper.applyInsets(this, binding.contentLayout);
        // The confirm button gets bottom insets separately from the content layout, which gets its
        // own at the line above.
        WindowInsetsHelper.applyButtonInsets(this, null, binding.confirmButton);
        // Enable and disable button based on checkbox
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The checkbox state alone decides whether confirming is allowed, for example
                // ticking it enables the button and unticking disables it again.
                getConfirmButton(ConfirmationActivity.this).setEnabled(isChecked);
            }
        });
        // Set OnClickListener to confirm button
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request starts so repeated taps cannot start several
                // authentications; the response handling, the dialog cancel button and dialog
                // dismissal are the places that enable it again.
                getConfirmButton(ConfirmationActivity.this).setEnabled(false);
                confirmOnClick(v);
            }
        });
    }

    /**
     * Static accessor used from the anonymous listeners to reach this activity's button.
     */
    public static Button getConfirmButton(ConfirmationActivity confirmationActivity)
    {
        return confirmationActivity.confirmButton;
    }

    /**
     * Static accessor read by the response observer to choose between asking for the password and
     * re-enabling the button.
     */
    public static boolean isQuickTransfer(ConfirmationActivity confirmationActivity)
    {
        return confirmationActivity.quickTransfer;
    }


    /**
     * populates intent data to lists
     * and toolbar title and button name
     * and check bypass_token parameter and
     * quick token
     */
    public void populateFromIntent()
    {
        Intent intent = getIntent();
        // String and list extras are null when the caller did not supply them; the two flags below
        // default to false.
        buttonName = intent.getStringExtra("button_name_key");
        toolbarTitle = intent.getStringExtra("toolbar_name_key");
        fieldNames = intent.getStringArrayListExtra("field_names_key");
        fieldValues = intent.getStringArrayListExtra("field_values_key");
        bypassTokenChecking = intent.getBooleanExtra("bypass_token_checking_key", false);
        quickTransfer = intent.getBooleanExtra("quick_transfer_key", false);

        // Set title text to text view
        titleText.setText(toolbarTitle);
        // Set button text
        if (buttonName != null)
            confirmButton.setText(buttonName);
        // Set toolbar
        setSupportActionBar(toolbar);
        // Check no activity bar
        if (getSupportActionBar() == null
                || toolbarTitle == null
                || "".equals(toolbarTitle))
        {
            // Shown when there is no action bar or the title is null or empty; the dialog cannot
            // be dismissed by back, and OK finishes the activity.
            new AlertDialog.Builder(this)
                    .setMessage(activity.getString(StringResourceIds.error_missing_title))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finish();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            // Returning here skips the action bar setup and the list, while onCreate still goes on
            // to create the view model.
            return;
        }
        // Set title
        getSupportActionBar().setTitle(toolbarTitle);
        // Set action bar
        setSupportActionBar(toolbar);
        // Remove title next to arrow
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //  Add arrow button

        Drawable arrow = DrawableUtils.getTintedDrawable(this, Drawable2.ic_arrow_back, Color2.toolbar_icon);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        // Requires at least one field and one value per name; for example three names with two
        // values shows the error dialog and finishes.
        if (fieldNames.size() <= 0 || fieldNames.size() != fieldValues.size())
        {
            new AlertDialog.Builder(this)
                    .setMessage(activity.getString(StringResourceIds.error_invalid_fields))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finish();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return;
        }
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        // FieldsAdapter pairs each name with the value at the same index, which the size check
        // above guarantees exists.
        RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new FieldsAdapter(this, fieldNames, fieldValues, 0);
        mAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * ask for my password by show dialog
     */
    public void requestToken()
    {
        // Single entry point for asking the password, used by the response observer for codes 1, 2
        // and -1.
        showTokenDialog();
    }

    /**
     * Shows dialog to accept token
     */
    public void showTokenDialog()
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Initialize dialogBinding
        DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                getConfirmButton(ConfirmationActivity.this).setEnabled(true);
            }
        });
        // Non-cancelable, so only the dialog's own enter and cancel buttons close it.
        dialog.setCancelable(false);
        dialog.show();

        final EditText tokenField = dialogBinding.tokenInput;
        final View enterTokenBtn = dialogBinding.enterButton;
        final View cancelBtn = dialogBinding.cancelButton;
        // Set on click listener to submit

        if (tokenField != null && enterTokenBtn != null && cancelBtn != null)
        {
            // Listeners are attached only when the input field and both buttons were found in the
            // dialog layout.
            enterTokenBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // An empty entry shows a message and keeps the dialog open; a non-empty one is
                    // returned to the caller under AppConfig.passwordPrefKey.
                    if (Validators.isNotEmpty(tokenField.getText().toString()))
                    {
                        // Set token
                        Intent intent = new Intent();
                        intent.putExtra("token_key", "");
                        intent.putExtra(AppConfig.passwordPrefKey, tokenField.getText().toString());
                        setResult(13, intent);
                        // The keyboard is hidden while the input field still belongs to a shown
                        // window, then the dialog is closed before the activity finishes.
                        KeyboardUtils.hideKeyboard(ConfirmationActivity.this, tokenField);
                        dialog.dismiss();
                        finish();

                    } else
                    {
                        // Show empty field error message
                        DialogUtils.showMessage(ConfirmationActivity.this, getActivity(ConfirmationActivity.this).getString(StringResourceIds.error_empty_token));
                    }
                }
            });
            // Set on click listener on cancel button
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Enable confirmation button again
                    getConfirmButton(ConfirmationActivity.this).setEnabled(true);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Confirm button behaviour
     */
    public void confirmOnClick(View view)
    {
        // Without a network connection no authentication is requested; only a message is shown.
        if(ApiClient.isNetworkAvailable(this))
        {
            viewModel.authenticate();
        }
        else
        {
            DialogUtils.showMessage(ConfirmationActivity.this, activity.getString(StringResourceIds.error_no_connection));
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Plays the exit animation, pairing with the enter animation set in onCreate.
        overridePendingTransition(Attr.anim_hold, Attr.anim_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Called before super.onCreate so the app is set up before the activity's base setup runs.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        // Views must be bound before they are filled from the intent
        initiateBinding();
        populateFromIntent();

        // Enter animation for this screen; back and the home arrow use the matching exit
        // animation.
        overridePendingTransition(Attr.anim_enter, Attr.anim_hold);

        // Built after populateFromIntent because it needs the quick-transfer flag from the intent;
        // it receives the negated flag, so a normal transfer passes true.
        transferConfig = new BiometricAuthenticator(activity, this, !quickTransfer, "", false);
        viewModelFactory = new BiometricViewModelFactory(transferConfig);
        // setting the view model
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BiometricViewModel.class);
        // Observe view model responses
        observeResponse();

        // Check if getting title to confirm transfer
        if(toolbarTitle != null && toolbarTitle.equals(FundsTransferActivity.confirmTransferTitle))
        {
            // A transfer confirmation shows the extra container and keeps the button disabled
            // until the checkbox is ticked; any other title hides it and allows confirming at
            // once.
            container.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }
        else
        {
            container.setVisibility(View.GONE);
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Check item id equal android id home
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(Attr.anim_hold, Attr.anim_exit);
            // Returning true marks the home arrow as handled so the superclass is not asked to
            // handle it as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
