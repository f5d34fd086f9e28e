/*
 * Fills a list of merchant locations whose rows show a name, address, category, opening hours, and
 * call and directions buttons. getView gets a binding for the row, tints the icons, and hands the
 * views to bindRow. bindRow shows or hides each field depending on whether the merchant's value is
 * empty, and stores the row's "latitude,longitude" string in Coordinates under its position. The
 * directions button reads that string back by position to build a map directions link. The call
 * button either requests the call permission or opens the dialer with the merchant's number.
 */
package app.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.network.models.MerchantLocatorResponse;
import com.dorvoria.mobilewallet.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import databinding.MerchantItemBinding;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MerchantAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Scratch fields that bindRow fills from the current merchant just before building that row's
     * coordinates string. They start at 0.0.
     */
    public Double latitude, longitude;
    public ArrayList<MerchantLocatorResponse> merchants;
    /**
     * Maps a list position to its "lat,lng" string. A position gets an entry only once getView has
     * bound it, and binding the same position again overwrites that entry.
     */
    public HashMap<Integer,String> Coordinates;
    public final int type;
    /**
     * Every text field is tested with StringUtils.isEmpty and gets either VISIBLE or GONE, so a
     * reused row view never keeps the previous merchant's visibility.
     */
    public final void bindRow(final int position, TextView titleView, TextView addressView, TextView categoryView, TextView timeView, LinearLayout timeContainer, ImageButton callButton) {
        // set Title
        if (!StringUtils.isEmpty(merchants.get(position).getTitle())) {
            titleView.setText(merchants.get(position).getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // set Address
        if (!StringUtils.isEmpty(merchants.get(position).getAddress())) {
            addressView.setText(merchants.get(position).getAddress());
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }

        // set Category
        if (!StringUtils.isEmpty(merchants.get(position).getCategory())) {
            categoryView.setText(merchants.get(position).getCategory());
            categoryView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.GONE);
        }

        // set Time
        if (!StringUtils.isEmpty(merchants.get(position).getTime())) {
            timeView.setText(merchants.get(position).getTime());
            timeContainer.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
        }

        // set Button Visibility
        if (!StringUtils.isEmpty(merchants.get(position).getNumber())) {
            // Only the button's visibility depends on the number. The number itself is fetched
            // again when the button is tapped.
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }

        // set Latitude
        if (!StringUtils.isEmpty(merchants.get(position).getLatitude().toString())) {
            // Double.toString never yields an empty string, so this check passes whenever
            // getLatitude returns a value. The same holds for longitude below.
            latitude = merchants.get(position).getLatitude();
        }

        // set Longitude
        if (!StringUtils.isEmpty(merchants.get(position).getLongitude().toString())) {
            longitude = merchants.get(position).getLongitude();
        }

        // set Coordinates
        Coordinates.put(position,latitude + "," + longitude);
    }
    /**
     * Coordinates must exist before any row is bound, because bindRow writes into it. The empty
     * list created above is replaced straight away by the caller's list, which is kept by
     * reference.
     */
    public MerchantAdapter(Context context, int type, ArrayList<MerchantLocatorResponse> merchants) {
        latitude = 0.0;
        longitude = 0.0;
        this.merchants = new ArrayList<MerchantLocatorResponse>();
        Coordinates = new HashMap<>();
        this.type = type;
        this.context = context;
        this.merchants = merchants;
    }
    @Override
    public int getCount() {
        return merchants.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //Initialization
        MerchantItemBinding binding = MerchantItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        if (view == null) {
            view = binding.getRoot();
        } else {
            binding = MerchantItemBinding.bind(view);
        }

        // gather the views from binding
        LinearLayout timeContainer = binding.timeContainer;
        TextView titleView = binding.titleView;
        TextView addressView = binding.addressView;
        TextView categoryView = binding.categoryView;
        TextView timeView = binding.timeView;
        ImageView iconView = binding.iconView;
        ImageButton callButton = binding.callButton;
        ImageButton directionsButton = binding.directionsButton;

        // set icon colors
        int colorNavy = Color.parseColor("#252379");
        // SRC_ATOP keeps each icon's shape and replaces its color with the parsed color.
        iconView.setColorFilter(colorNavy, PorterDuff.Mode.SRC_ATOP);
        callButton.setColorFilter(colorNavy, PorterDuff.Mode.SRC_ATOP);
        directionsButton.setColorFilter(colorNavy, PorterDuff.Mode.SRC_ATOP);

        // set texts
        bindRow(position, titleView, addressView, categoryView, timeView, timeContainer, callButton);

        // set click listener
        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays empty if this position has no entry, in which case the link carries an
                // empty destination.
                String selecCoordinates = "";
                // Scans every entry for the key equal to this row's position. Keys are unique, so
                // at most one entry matches.
                for(Map.Entry<Integer,String> item : Coordinates.entrySet()) {
                    final Integer key = item.getKey();
                    final String value = item.getValue();

                    if (position == key) {
                        selecCoordinates = value;
                    }
                }
                // Builds an https directions link for the public maps service, with api=1 and the
                // destination set to the stored "lat,lng" string.
                Uri.Builder uri = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api","1")
                        .appendQueryParameter("destination", selecCoordinates);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
                // ACTION_VIEW lets whichever installed app handles the link, such as a browser or
                // a maps app, open it.
                context.startActivity(intent);
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE the tap only requests the permission and does not dial, so
                // the user must tap again after granting it. The cast needs context to be an
                // Activity.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1401);
                } else {
                    // The number is read from the list at tap time, using the position captured
                    // when this row view was last bound.
                    final String number = merchants.get(position).getNumber();
                    // ACTION_DIAL only opens the dialer with the number filled in. Uri.fromParts
                    // puts the number under the tel scheme.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                    context.startActivity(callIntent);
                }
            }
        });
        return view;
    }
}
