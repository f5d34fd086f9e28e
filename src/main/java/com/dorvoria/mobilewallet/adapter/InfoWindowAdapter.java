/*
 * Builds the contents of a map marker's info window. The map calls getInfoContents for a marker.
 * That call inflates a new layout, stores its child views in fields, tints the icons and the
 * directions label, and splits the marker snippet on '$' into category, address, time and contact
 * number. setTextIfPropertyNotNull then fills each view or hides it, so it must run only after
 * getInfoContents has assigned the view fields.
 */
package com.dorvoria.mobilewallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.InfoWindowBinding;

import com.dorvoria.mobilewallet.tools.StringUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;

public class InfoWindowAdapter implements HuaweiMap.InfoWindowAdapter {

    private final Context mContext;

    /**
     * Replaced on every getInfoContents call, so each info window gets its own views and the
     * fields below always point at the latest one.
     */
    private InfoWindowBinding binding;

    private LinearLayout mLinearLayoutTime, mLinearLayoutContactNo;
    private ImageView mImageViewTime, mImageViewContactNo, mImageViewDirection;
    private TextView mTextViewGetDirection, mTextViewMarkerTitle, mTextViewMarkerCategory, mTextViewMarkerAddress, mTextViewMarkerTime, mTextViewMarkerNumber;
    private LinearLayout mLinearLayoutDirections;

    public InfoWindowAdapter(Context context) {
        mContext = context;
    }


    /**
     * The array must hold at least four entries: 0 category, 1 address, 2 time, 3 contact number.
     * The snippet is split with limit -1, which keeps trailing empty fields, so "Shop$Main St$$"
     * yields four entries. A field that is empty or the literal text "null" is hidden.
     */
    private void setTextIfPropertyNotNull(String[] infoWindowProperties, String MarkerTitle){
        // The title follows the same empty-or-"null" rule as the snippet fields.
        if (StringUtils.isEmpty(MarkerTitle) || MarkerTitle.equals("null")){
            mTextViewMarkerTitle.setVisibility(View.GONE);
        }else {
            mTextViewMarkerTitle.setText(MarkerTitle);
            mTextViewMarkerTitle.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(infoWindowProperties[0]) || infoWindowProperties[0].equals("null")){
            mTextViewMarkerCategory.setVisibility(View.GONE);
        }else {
            mTextViewMarkerCategory.setText(infoWindowProperties[0]);
            mTextViewMarkerCategory.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(infoWindowProperties[1]) || infoWindowProperties[1].equals("null")){
            mTextViewMarkerAddress.setVisibility(View.GONE);
        }else {
            mTextViewMarkerAddress.setText(infoWindowProperties[1]);
            mTextViewMarkerAddress.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(infoWindowProperties[2]) || infoWindowProperties[2].equals("null")){
            // The time text sits inside its row, so the whole row and its icon are hidden, and
            // GONE lets the rows below move up.
            mLinearLayoutTime.setVisibility(View.GONE);
        }else {
            mTextViewMarkerTime.setText(infoWindowProperties[2]);
            mLinearLayoutTime.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(infoWindowProperties[3]) || infoWindowProperties[3].equals("null")){
            // INVISIBLE rather than GONE keeps the contact row's space in the layout, so the
            // window height stays the same whether or not a number is present.
            mLinearLayoutContactNo.setVisibility(View.INVISIBLE);
        }else {
            mTextViewMarkerNumber.setText(infoWindowProperties[3]);
            mLinearLayoutContactNo.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map call
        // getInfoContents for the inner content.
        return null;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Inflated without a parent; the returned root view is what the map shows inside its
        // window.
        binding = InfoWindowBinding.inflate(LayoutInflater.from(mContext));
        View view = binding.getRoot();

        mLinearLayoutTime = binding.linearLayoutTime;
        mLinearLayoutContactNo = binding.linearLayoutContactNo;
        mImageViewTime = binding.imageViewTime;
        mImageViewContactNo = binding.imageViewContactNo;
        mImageViewDirection = binding.imageViewDirection;
        mTextViewGetDirection = binding.textViewGetDirection;
        mTextViewMarkerTitle = binding.textViewMarkerTitle;
        mTextViewMarkerCategory = binding.textViewMarkerCategory;
        mTextViewMarkerAddress = binding.textViewMarkerAddress;
        mTextViewMarkerTime = binding.textViewMarkerTime;
        mTextViewMarkerNumber = binding.textViewMarkerNumber;


        // The snippet carries category, address, time and contact number separated by '$'
        String [] infoWindowProperties = marker.getSnippet().split("\\$", -1);
        // One parsed color tints the three icons and the directions label so they match.
        int tintColor = Color.parseColor("#252379");
        mImageViewTime.setColorFilter(tintColor);
        mImageViewContactNo.setColorFilter(tintColor);
        mImageViewDirection.setColorFilter(tintColor);
        mTextViewGetDirection.setTextColor(tintColor);

        // This call is reached only if the snippet was non-null. If the snippet has fewer than
        // three '$' separators, the split yields under four entries and this call throws
        // ArrayIndexOutOfBoundsException.
        setTextIfPropertyNotNull(infoWindowProperties, marker.getTitle());

        return view;
    }

}
