/*
 * Opens a "Filter by Category" dialog listing six fixed categories, starting with "All", when its
 * view is tapped. The same array goes to CategorySelectListener so a picked index maps back to its
 * name, and the stored list and label views are what that listener refreshes.
 */
package com.dorvoria.mobilewallet.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class CategoryClickListener implements View.OnClickListener {
    public final MerchantLocatorActivity activity;
    public final ListView listView;
    public final TextView categoryView;

    public CategoryClickListener(MerchantLocatorActivity activity, ListView listView, TextView category) {
        this.activity = activity;
        this.listView = listView;
        this.categoryView = category;
    }

    @Override
    public void onClick(View v) {
        final String[] items = {"All", "Food/Dining", "Services", "Electronics", "Shopping", "Accommodation"};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity.mActivity);
        builder1.setTitle("Filter by Category");
        builder1.setItems(items, new CategorySelectListener(this, items));
        builder1.show();
    }
}
