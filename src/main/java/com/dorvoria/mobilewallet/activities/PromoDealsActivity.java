/*
 * Builds a promotions screen from fixed, in-code data. Categories and promo items are grouped into
 * sections for a vertical list, while banner items feed an image carousel instead. The toolbar_key
 * extra picks the navigation style. With "quick", the screen shows a menu icon, locks the drawer
 * shut and finishes on home; any other value shows a back icon and opens the drawer on home.
 * Banner taps launch other screens by position, and pull-to-refresh only stops its spinner.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.binding.ActivityPromoDealsBinding;
import app.wallet.OnboardingItem;
import app.wallet.PromoCategory;
import app.wallet.PromoItem;
import app.wallet.PromoSection;
import app.adapters.PromoSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromoDealsActivity extends AppCompatActivity {

    public Activity activity;
    public ActivityPromoDealsBinding binding;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CarouselView carouselView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    // Toolbar type
    public String toolbarKey = "";

    /**
     * Caches the views from the binding; onCreate calls it before setSupportActionBar, which needs
     * toolbar to be set.
     */
    private void initiateBinding() {
        binding = ActivityPromoDealsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        carouselView = binding.promosBanner;
        recyclerView = binding.promosRecyclerView;
        swipeRefreshLayout = binding.promosSwipeRefresh;
        drawerLayout = binding.promosDrawerLayout;
        toolbar = binding.appBarLayout.toolbar;
    }

    public List<PromoCategory> categories;
    public List<PromoItem> promos;
    public List<String> bannerUrls;
    public List<PromoSection> sections;

    public RecyclerView dealsRecyclerView;
    public PromoSectionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initiateBinding();

        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        // With no extras, the empty default stays and the non-quick branch below is taken.
        if (extras != null) {
            toolbarKey = extras.getString("toolbar_key");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);

            // Case is ignored, so QUICK or Quick select this branch too.
            if (toolbarKey.equalsIgnoreCase("quick")) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Drawable drawable = DrawableUtils.getDrawable(activity, Drawable2.menuIcon, Color2.tintColor);
                getSupportActionBar().setHomeAsUpIndicator(drawable);

                // The locked-closed mode stops the drawer from being swiped open, matching quick
                // mode, where home finishes instead of opening the drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getDrawable(activity, Drawable2.backIcon, Color2.tintColor));
            }
        }

        categories = new ArrayList<>();
        // Each category's type is the key that items are matched on below, and this order becomes
        // the order of the sections in the list.
        categories.add(new PromoCategory("banner", ""));
        categories.add(new PromoCategory("promo", "Promos near you"));
        categories.add(new PromoCategory("deals", "Popular Deals"));

        promos = new ArrayList<>();
        // What a banner does when tapped depends only on its position in the carousel listener,
        // not on its link URL, so reordering these two changes which screen each one opens.
        promos.add(new PromoItem("banner", "", "", "https://www.bank.example/images/banner-1.jpg", "http://loonatheworld.com/"));
        promos.add(new PromoItem("banner", "", "", "https://www.bank.example/images/banner-2.jpg", "http://loonatheworld.com/"));

        promos.add(new PromoItem("promo", "50% off", "RED PLANET", "https://pbs.twimg.com/profile_images/1144544466386075648/Uh9AHUcf.png", "https://www.redplanethotels.com/"));
        promos.add(new PromoItem("promo", "Buy 1 take 1", "Burger King", "https://n1.nextpng.com/sticker-png/264/707/sticker-png-burger-logo-burger-king-hamburger-milkshake-fast-food-restaurant-yellow.png", "https://www.bk.com/"));
        promos.add(new PromoItem("promo", "Free Wifi, etc..", "Hotel Kimberly", "https://pbs.twimg.com/profile_images/1936582827/HK_logo_twitter.PNG", "https://www.hotelkimberlytagaytay.com/"));
        promos.add(new PromoItem("promo", "11.11 sale", "Lazada", "https://laz-img-cdn.alicdn.com/images/ims-web/TB1wMswAlr0gK0jSZFnXXbRRXXa.png", "https://www.lazada.com.ph/"));

        promos.add(new PromoItem("deals", "Mastercard Moments", "", "https://upload.wikimedia.org/wikipedia/en/thumb/8/84/Jollibee_2011_logo.svg/1200px-Jollibee_2011_logo.svg.png", "https://www.jollibeedelivery.com/home"));
        promos.add(new PromoItem("deals", "Travel on low budget", "", "https://upload.wikimedia.org/wikipedia/commons/thumb/3/36/McDonald%27s_Golden_Arches.svg/1200px-McDonald%27s_Golden_Arches.svg.png", "https://www.mcdonalds.com.ph/"));
        promos.add(new PromoItem("deals", "Just Relax No Stress", "", "https://i.pinimg.com/originals/d3/69/a1/d369a13f2e8d69884e5d7ec90f9c8337.jpg", "https://www.kfc.com.ph/menu/for-sharing"));
        promos.add(new PromoItem("deals", "Shop More, Spend Less", "", "https://upload.wikimedia.org/wikipedia/en/thumb/d/d6/Chowking_logo.svg/1200px-Chowking_logo.svg.png", "https://www.chowkingdelivery.com/home"));

        sections = new ArrayList<>();
        bannerUrls = new ArrayList<>();

        // filter section by category
        for (PromoCategory category: categories) {
            // Every item is scanned for each category. A matching non-banner item is copied into
            // the section's list, while a banner item only adds its image URL. With the data
            // above, this gives sections of 0, 4 and 4 items plus two banner URLs; the banner
            // section is still added, with its empty list.
            List<PromoItem> promoList2 = new ArrayList<>();
            for (PromoItem promo: promos) {
                if (category.getType().equals(promo.getType())) {
                    if (!category.getType().equals("banner")) {
                        promoList2.add(new PromoItem(promo.getType(), promo.getTitle(), promo.getName(), promo.getImageUrl(), promo.getLinkUrl() ));
                    } else
                        bannerUrls.add(promo.getImageUrl());
                }
            }
            sections.add(new PromoSection(category.getType(), category.getTitle(), promoList2));
        }
        showSections(sections);

        // One page per banner URL, here two; the listener loads the URL at the page's own
        // position.
        carouselView.setPageCount(bannerUrls.size());
        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // CENTER_INSIDE scales the image down where needed so the whole banner fits inside
                // the page.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(getApplicationContext())
                        .load(bannerUrls.get(position))
                        .into(imageView);
            }
        });
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                DebugLog.logKeyValue("mCarouselView onClick", String.valueOf(position));

                // Position 0 opens onboarding with a single receive-money item, and position 1
                // opens the scan-to-pay guide; any other position does nothing.
                if (position == 0) {
                    List<OnboardingItem> items = new ArrayList<>();
                    items.add(new OnboardingItem(activity.getString(StringResourceIds.resourceIdReceiveMoneyTitle), activity.getString(StringResourceIds.resourceIdReceiveMoneyMessage), "onbrdng_receivemoney"));
                    OnboardingActivity.start(activity, true, "DONE", items);
                } else if (position == 1) {
                    HowToScanToPayActivity.launch(activity);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The data is fixed, so refreshing just stops the spinner at once without
                // reloading anything.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In quick mode home finishes the screen; otherwise the drawer opens from the start edge,
        // the keyboard is hidden and focus moves to the drawer. Returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            if (toolbarKey.equalsIgnoreCase("quick")) {
                finish();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
                KeyboardUtils.hideKeyboard(this.activity);
                drawerLayout.requestFocus();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call sets a new LinearLayoutManager and PromoSectionAdapter on the same view that
     * recyclerView holds, so a second call replaces the shown sections rather than adding to them.
     */
    public final void showSections(List<PromoSection> promoSections) {
        dealsRecyclerView = binding.promosRecyclerView;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        dealsRecyclerView.setLayoutManager(layoutManager);

        this.adapter = new PromoSectionAdapter(activity, promoSections);
        dealsRecyclerView.setAdapter(adapter);
    }
}
