package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.QrBitmapConverter;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment code drawn as a Code 128 barcode. Size 0 fits the payment-code screen
 * (BScancActivity); size 1 is the enlarged one of ShowQRActivity, shown in landscape.
 */
public class BarcodeFragment extends Fragment {

    private static final String ARG_CODE = "code";
    private static final String ARG_SIZE = "size";

    public static BarcodeFragment newInstance(String code, int size) {
        BarcodeFragment fragment = new BarcodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        args.putInt(ARG_SIZE, size);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        String code = getArguments() == null ? "" : getArguments().getString(ARG_CODE, "");
        boolean large = getArguments() != null && getArguments().getInt(ARG_SIZE) == 1;
        float density = getResources().getDisplayMetrics().density;
        int width = (int) ((large ? 560 : 300) * density);
        int height = (int) ((large ? 200 : 90) * density);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setContentDescription(code);
        if (!StringUtils.isNullOrEmpty(code)) {
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.MARGIN, 0);
                imageView.setImageBitmap(new QrBitmapConverter().toBitmap(
                        new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, width, height, hints)));
            } catch (WriterException | IllegalArgumentException e) {
                DebugLog.logKeyValue("BarcodeFragment", "cannot draw the code: " + e.getMessage());
            }
        }
        return imageView;
    }
}
