/*
 * Creates an ImageView sized from the fragment arguments and fills it with a barcode that ZXing
 * encodes and QrBitmapConverter turns into a bitmap. Arguments go in through withArguments and are
 * read back in onCreateView. Subclasses change the symbology or the size by overriding format,
 * width and height.
 */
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
        return withArguments(new BarcodeFragment(), code, size);
    }

    /**
     * Generic so a subclass can reuse the same argument keys and get its own type back.
     */
    static <T extends BarcodeFragment> T withArguments(T fragment, String code, int size) {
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
        // Only size 1 is large; any other value gives the small size, and so does a missing one,
        // since getInt defaults to 0.
        boolean large = getArguments() != null && getArguments().getInt(ARG_SIZE) == 1;
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with truncation: at density 2.0 the small code is 600 by 180 px
        // and the large one 1120 by 400.
        int width = (int) (width(large) * density);
        int height = (int) (height(large) * density);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setContentDescription(code);
        // An empty or missing code leaves the image blank; the view is still returned at full
        // size.
        if (!StringUtils.isNullOrEmpty(code)) {
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                // Margin 0 drops ZXing's default quiet zone, so the bars span the whole width.
                hints.put(EncodeHintType.MARGIN, 0);
                imageView.setImageBitmap(new QrBitmapConverter().toBitmap(
                        new MultiFormatWriter().encode(code, format(), width, height, hints)));
            } catch (WriterException | IllegalArgumentException e) {
                // The failure is only logged, so the screen shows an empty image rather than
                // crashing.
                DebugLog.logKeyValue(getClass().getSimpleName(), "cannot draw the code: " + e.getMessage());
            }
        }
        return imageView;
    }

    protected BarcodeFormat format() {
        return BarcodeFormat.CODE_128;
    }

    /** Width and height in dp. */
    protected int width(boolean large) {
        return large ? 560 : 300;
    }

    protected int height(boolean large) {
        return large ? 200 : 90;
    }
}
