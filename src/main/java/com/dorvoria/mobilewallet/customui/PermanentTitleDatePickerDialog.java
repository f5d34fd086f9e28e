/*
 * Date picker dialog that keeps a caller-set title while the selected date changes.
 */
package com.dorvoria.mobilewallet.customui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker dialog whose title stays the text given to setPermanentTitle, instead of
 * following the selected date.
 */
public class PermanentTitleDatePickerDialog extends DatePickerDialog {

    private CharSequence permanentTitle;

    /**
     * monthOfYear is zero-based, as in DatePickerDialog.
     */
    public PermanentTitleDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                          int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    public void setPermanentTitle(CharSequence title) {
        permanentTitle = title;
        // Applied at once so the title shows before any date change.
        setTitle(title);
    }

    /**
     * The platform may retitle the dialog with the new date; the permanent title is put back.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // super runs first so the restored title overwrites whatever it set.
        super.onDateChanged(view, year, month, dayOfMonth);
        // This stays null until setPermanentTitle gets a non-null title, and until then the
        // platform's own title handling is left in place.
        if (permanentTitle != null) {
            setTitle(permanentTitle);
        }
    }
}
