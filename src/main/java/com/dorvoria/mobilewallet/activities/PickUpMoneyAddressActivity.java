/*
 * Collects a pick-up address and returns it to the calling screen: province and city are chosen
 * through picker dialogs, and the street is typed. onCreate binds the views and starts
 * LoadAddressesTask, which prepares the location database off the main thread and then hands the
 * helper and the province list to the activity's fields. Tapping the province field opens the
 * province picker. Any real change to the province text opens the city picker, which asks the
 * helper for that province's cities. Back, up and confirm all leave through closeWithTransition,
 * so they share one slide-out animation.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.tools.KeyboardUtils;

import app.res.Attr;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.location.LocationDatabaseHelper;
import app.binding.ActivityPickUpMoneyAddressBinding;
import com.dorvoria.mobilewallet.customui.AddressPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class PickUpMoneyAddressActivity extends IdleLogoutActivity {

    public Activity activity;

    public ActivityPickUpMoneyAddressBinding binding;
    public Toolbar toolbar;
    public EditText provinceInput, cityInput, streetInput;
    public Button confirmButton;

    public LocationDatabaseHelper addressService;
    public List<String> provinces, cities;

    public String dialogTitlePrefix;
    public AddressPickerDialog provinceDialog, cityDialog;


    /**
     * Inflates the layout, caches the views and wires the three click handlers; onCreate must call
     * it before touching toolbar or the input fields, which stay null until here.
     */
    private void initiateBinding() {
        binding = ActivityPickUpMoneyAddressBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        toolbar = binding.toolbar.toolbar;
        provinceInput = binding.province;
        cityInput = binding.city;
        streetInput = binding.streetAddress;
        confirmButton = binding.confirm;

        provinceInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showProvinceDialog();
            }

        });

        cityInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCityDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(activity);

                String city = cityInput.getText().toString();
                String street = streetInput.getText().toString();

                // Only the city is required, so the caller may receive empty strings for the
                // province and street extras.
                if (city.length() == 0) {
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResourceIds.resourceIdCityRequired)
                            .setPositiveButton(android.R.string.ok, null).create().show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pick_up_money_province", provinceInput.getText().toString());
                    intent.putExtra("pick_up_money_city", cityInput.getText().toString());
                    intent.putExtra("pick_up_money_street", streetInput.getText().toString());
                    // The caller has to match this exact result code, not RESULT_OK, to read the
                    // three pick_up_money_* extras.
                    setResult(5009, intent);
                    closeWithTransition();
                }
            }
        });
    }

    /**
     * Rebuilds the city picker on each call from the province currently in the field, so the list
     * always follows the latest province. With the prefix left empty by onCreate, the title is a
     * space followed by the city title string.
     */
    public final void showCityDialog() {
        KeyboardUtils.hideKeyboard(activity);

        // The field is about to be overwritten with a new dialog, so the old one is hidden now
        // while it can still be reached.
        if (cityDialog != null) {
            cityDialog.hide();
        }

        String province = provinceInput.getText().toString();

        // addressService is assigned in LoadAddressesTask.onPostExecute and is null until then.
        if (addressService == null) {
            return;
        }
        // Replaces the shared cities list rather than adding to it, so switching province swaps
        // the whole list.
        cities = addressService.getCityMunicipalities(province);
        cityDialog = new AddressPickerDialog(activity,
                dialogTitlePrefix + " " + activity.getString(StringResourceIds.resourceIdCityTitle),
                cities, cityInput);
        cityDialog.show();
    }

    /**
     * Unlike the city picker, this has no load check. Before LoadAddressesTask finishes it is
     * built over the empty list created in onCreate; afterwards it uses the loaded provinces,
     * because each call reads the field again.
     */
    public final void showProvinceDialog() {
        KeyboardUtils.hideKeyboard(activity);

        if (provinceDialog != null) {
            provinceDialog.hide();
        }

        provinceDialog = new AddressPickerDialog(activity,
                dialogTitlePrefix + " " + activity.getString(StringResourceIds.resourceIdProvinceTitle),
                provinces, provinceInput);
        provinceDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initiateBinding();

        overridePendingTransition(Attr.slideInNext, Attr.slideOutNext);

        dialogTitlePrefix = "";

        toolbar.setNavigationIcon(Drawable2.navigationIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Empty lists let the pickers open before loading ends, until onPostExecute replaces
        // provinces.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        new LoadAddressesTask(activity).execute();

        // The watchers are field initialisers, so they already exist here; they are attached after
        // binding so the views are present.
        provinceInput.addTextChangedListener(provinceWatcher);
        cityInput.addTextChangedListener(cityWatcher);
    }

    /**
     * Overriding the transition after finish makes these animations apply to this screen's exit.
     */
    private void closeWithTransition() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
        overridePendingTransition(Attr.slideOutNext, Attr.slideOutBack);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // For up button
        closeWithTransition();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeWithTransition();
    }


    /**
     * beforeTextChanged stores the old text so onTextChanged can compare it with the new one. The
     * comparison ignores case, so a change from cebu to Cebu opens no city picker.
     */
    public TextWatcher provinceWatcher = new TextWatcher() {
        public String currentText;
        public String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s.toString();
            if (!previousText.equalsIgnoreCase(currentText)) {
                showCityDialog();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Uses the same comparison as provinceWatcher, but a real change to the city only passes the
     * street field to KeyboardUtils.refreshInputState.
     */
    public TextWatcher cityWatcher = new TextWatcher() {
        public String currentText;
        public String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s.toString();
            if (!previousText.equalsIgnoreCase(currentText)) {
                KeyboardUtils.refreshInputState(activity, streetInput);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * The activity's fields are written only in onPostExecute, on the main thread, so
     * showCityDialog never sees a half-prepared helper.
     */
    public class LoadAddressesTask extends AsyncTask<Void, Void, String> {

        /** progress dialog shown while the addresses load. */
        public final ProgressDialog progressDialog;

        private LocationDatabaseHelper loadedService;
        private List<String> loadedProvinces;

        public LoadAddressesTask(Context context) {

            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onPreExecute() {

            this.progressDialog.setMessage(activity.getString(StringResourceIds.resourceIdLoading));
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(Void... args) {
            // The loaded values are kept in the task and handed to the activity fields on the
            // main thread in onPostExecute.
            loadedService =  new LocationDatabaseHelper(activity);
            loadedService.prepareDatabase();

            loadedProvinces = loadedService.getProvinces();
            // The result carries nothing: onPostExecute always receives null, and completion alone
            // is the signal.
            return null;
        }

        @Override
        public void onPostExecute(final String success) {

            // From here showCityDialog no longer returns early, and new province pickers use the
            // loaded list.
            addressService = loadedService;
            provinces = loadedProvinces;
            this.progressDialog.dismiss();
        }

    }
}
