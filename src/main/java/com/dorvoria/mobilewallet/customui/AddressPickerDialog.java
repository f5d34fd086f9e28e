/*
 * Dialog that lists choices, narrows them as the user types, and writes the tapped one into a
 * given EditText. choices is a private full copy. shown is the filtered list the ArrayAdapter
 * reads; it is rebuilt on each keystroke, and taps are resolved against it.
 */
package com.dorvoria.mobilewallet.customui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.binding.DialogAddressPickerBinding;

/**
 * A searchable list of choices (countries, provinces, cities, barangays, nationalities). Tapping
 * a choice writes it into the target field and closes the dialog, so the text watchers on that
 * field react as if it had been typed. The list is copied when the dialog is built.
 */
public class AddressPickerDialog extends Dialog {

    private final List<String> choices;
    private final List<String> shown = new ArrayList<>();
    private final EditText target;
    private final ArrayAdapter<String> adapter;

    public AddressPickerDialog(Context context, String title, List<String> choices, EditText target) {
        super(context);
        // The copy keeps later changes to the caller's list out of the dialog; a null list gives
        // an empty dialog.
        this.choices = choices == null ? new ArrayList<>() : new ArrayList<>(choices);
        this.target = target;

        // This must come before setContentView, because the window rejects feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogAddressPickerBinding binding = DialogAddressPickerBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        binding.titleText.setText(title);
        shown.addAll(this.choices);
        // The adapter keeps a reference to shown, so clearing and refilling that list and then
        // calling notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the filtered list, so the choice is read from shown, not from
            // choices.
            this.target.setText(shown.get(position));
            dismiss();
        });

        // Case-insensitive substring match; an empty query shows every choice again.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Locale.US makes lowercasing behave the same whatever the device locale is.
                String query = s.toString().trim().toLowerCase(Locale.US);
                shown.clear();
                for (String choice : AddressPickerDialog.this.choices) {
                    // Null entries are skipped while filtering.
                    if (choice != null && choice.toLowerCase(Locale.US).contains(query)) {
                        shown.add(choice);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
