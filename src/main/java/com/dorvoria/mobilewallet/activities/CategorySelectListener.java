/*
 * Applies a category picked in the dialog: the row index selects the name from the shared array,
 * which becomes the activity's CATEGORY before refreshListView rebuilds the list and label and
 * returns the new row-to-index map for filteredPositions.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.DialogInterface;

public class CategorySelectListener implements DialogInterface.OnClickListener {
    public final CategoryClickListener clickListener;
    public final String[] items;

    public CategorySelectListener(CategoryClickListener clickListener, String[] items) {
        this.clickListener = clickListener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        clickListener.activity.CATEGORY = items[which];
        clickListener.activity.filteredPositions = clickListener.activity.refreshListView(clickListener.listView, clickListener.categoryView);
    }
}
