/*
 * Builds each label-and-value row entirely in code, with no layout file, and fills its two
 * TextViews from the two lists at the same index. The style chosen at construction fixes how every
 * row is arranged. getItemCount caps the rows at the shorter list, so binding never reads past the
 * end of either one.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of label and value, paired by index. Style 0 puts the value under its label (review and
 * detail screens); style 1 puts label and value side by side (receipts).
 */
public class FieldsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<String> fieldNames;
    public final List<String> fieldValues;
    /**
     * Only 1 selects the side-by-side row; 0 and every other value give the stacked row.
     */
    public final int style;

    public static class FieldViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView valueText;

        public FieldViewHolder(LinearLayout row, TextView nameText, TextView valueText) {
            super(row);
            this.nameText = nameText;
            this.valueText = valueText;
        }
    }

    public FieldsAdapter(Context context, List<String> fieldNames, List<String> fieldValues, int style) {
        this.context = context;
        this.fieldNames = fieldNames;
        this.fieldValues = fieldValues;
        this.style = style;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 8 dp converted to pixels for this screen and truncated by the cast, e.g. 12 px at
        // density 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);
        TextView nameText = new TextView(context);
        TextView valueText = new TextView(context);
        valueText.setTypeface(Typeface.DEFAULT_BOLD);
        if (style == 1) {
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Width 0 with weight 1 on both views splits the row evenly, so the label takes the
            // left half and the right-aligned value the right half.
            row.addView(nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            valueText.setGravity(Gravity.END);
            row.addView(valueText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(nameText);
            row.addView(valueText);
        }
        return new FieldViewHolder(row, nameText, valueText);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever returns a FieldViewHolder.
        FieldViewHolder fieldHolder = (FieldViewHolder) holder;
        fieldHolder.nameText.setText(fieldNames.get(position));
        fieldHolder.valueText.setText(fieldValues.get(position));
    }

    @Override
    public int getItemCount() {
        // Unpaired extras are dropped: 5 labels with 4 values show 4 rows.
        return Math.min(fieldNames.size(), fieldValues.size());
    }
}
