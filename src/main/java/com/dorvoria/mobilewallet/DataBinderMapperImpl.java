/*
 * Maps data-binding layout ids to the generated binding classes for five layouts, and lists two
 * dependency mappers for the layouts it does not know. getDataBinder looks the layout id up in
 * layoutIds to get a local index from 1 to 5. It then checks the root view's tag against the
 * expected "layout/..._0" string and constructs the matching binding. getLayoutId works the other
 * way, from tag to layout id. layoutIds, the switch cases and getLayoutId must be changed together
 * when a layout is added or renamed.
 */
package com.dorvoria.mobilewallet;

import android.util.SparseIntArray;
import android.view.View;

import databinding.ActivityPagIbigServicesLandingBinding;
import databinding.ActivitySecurityRiskBinding;
import databinding.ActivitySelectLoadProductBinding;
import databinding.CardPagIbigServicesBinding;
import databinding.FragmentBuyLoadSkuListBinding;
import res.Layout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout resource id to a local index from 1 to 5. SparseIntArray.get returns 0 for an
     * absent key, so 0 means the layout is not one of these five.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(Layout.layoutPagIbigServicesLanding, 1);
        layoutIds.put(Layout.layoutSecurityRisk, 2);
        layoutIds.put(Layout.layoutSelectLoadProduct, 3);
        layoutIds.put(Layout.layoutCardPagIbigServices, 4);
        layoutIds.put(Layout.layoutFragmentJaldeTiaSkuList, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These are the mappers of the base adapters library and the signature pad library, listed
        // as dependencies of this one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: Layout.layoutSecurityRisk gives 2, which selects the activity_security_risk
        // case. Any other id gives 0, skips the switch and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, a root view without a tag is an error rather than a null result,
            // because the tag is what ties the view to its layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Each case accepts only the exact "_0" tag of its own layout. Any other tag
                    // throws IllegalArgumentException, and the message names the tag that was
                    // received.
                    if("layout/activity_pag_ibig_services_landing_0".equals(tag)) {
                        return new ActivityPagIbigServicesLandingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pag_ibig_services_landing is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_security_risk_0".equals(tag)) {
                        return new ActivitySecurityRiskBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_security_risk is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/activity_select_load_product_0".equals(tag)) {
                        return new ActivitySelectLoadProductBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_load_product is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/card_pag_ibig_services_0".equals(tag)) {
                        return new CardPagIbigServicesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for card_pag_ibig_services is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_buy_load_sku_list_0".equals(tag)) {
                        return new FragmentBuyLoadSkuListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_buy_load_sku_list is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup. For a known layout, only the first
        // root view's tag is checked, and every path that does not throw ends in null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout id for a root tag such as "layout/activity_security_risk_0", or 0 when the tag
     * is not one of the five layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 here, because a switch on a null String would throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_pag_ibig_services_landing_0": return Layout.layoutPagIbigServicesLanding;
            case "layout/activity_security_risk_0": return Layout.layoutSecurityRisk;
            case "layout/activity_select_load_product_0": return Layout.layoutSelectLoadProduct;
            case "layout/card_pag_ibig_services_0": return Layout.layoutCardPagIbigServices;
            case "layout/fragment_buy_load_sku_list_0": return Layout.layoutFragmentJaldeTiaSkuList;
            default: return 0;
        }
    }

    /**
     * These layouts declare no binding variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
