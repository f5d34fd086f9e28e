/*
 * Builds the text of each row from two lists matched by position: values, which also gives the
 * ArrayAdapter its count, and fields, which gives the labels.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvoria.mobilewallet.network.models.BillerData;

import java.util.List;

/**
 * Lists earlier transactions to reuse, one row per entry of values, each showing its non-empty
 * values data1 to data5 under their labels. The labels of row i come from fields.get(i): a
 * "fieldNames" row carries them as its data1 to data5, any other row as its label1 to label5.
 * The row layout is a single TextView.
 */
public class BillerAdapter extends ArrayAdapter<BillerData> {

    private final int layout;
    private final List<BillerData> values;
    private final List<BillerData> fields;

    public BillerAdapter(Context context, int layout, List<BillerData> values, List<BillerData> fields) {
        super(context, layout, values);
        this.layout = layout;
        this.values = values;
        this.fields = fields;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is. The layout's root must be a TextView, or the cast
        // fails.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));

        BillerData value = values.get(position);
        // When fields is shorter than values, the extra rows show their values without labels.
        BillerData field = position < fields.size() ? fields.get(position) : null;
        String[] data = {value.getData1(), value.getData2(), value.getData3(), value.getData4(), value.getData5()};
        String[] labels = new String[5];
        if (field != null) {
            // Comparing from the literal also handles a null row type, which counts as a plain
            // row.
            boolean labelRow = "fieldNames".equals(field.getRowType());
            labels[0] = labelRow ? field.getData1() : field.getLabel1();
            labels[1] = labelRow ? field.getData2() : field.getLabel2();
            labels[2] = labelRow ? field.getData3() : field.getLabel3();
            labels[3] = labelRow ? field.getData4() : field.getLabel4();
            labels[4] = labelRow ? field.getData5() : field.getLabel5();
        }

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Blank or null values are skipped together with their labels. For example, data
            // {"123", " ", "ABC", null, null} with labels {"Account", "Name", "Ref", ...} gives
            // Account: 123, a line break, then Ref: ABC.
            if (data[i] == null || data[i].trim().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            // A blank or missing label leaves the value alone on its line.
            if (labels[i] != null && !labels[i].trim().isEmpty()) {
                text.append(labels[i]).append(": ");
            }
            text.append(data[i]);
        }
        row.setText(text.toString());
        return row;
    }
}
