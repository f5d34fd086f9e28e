/*
 * No page indicator is drawn in this stub, unlike the library's CarouselView, which shows a row of
 * dots over the pages that marks the current one.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the CarouselView widget: a ViewPager of image pages. Each page is an ImageView that
 * the ImageListener fills; a tap on a page goes to the ImageClickListener. While the view is on
 * screen it moves to the next page every slide interval, wrapping from the last page to the first;
 * a swipe by the user restarts the wait.
 */
public class CarouselView extends FrameLayout {

    private static final int DEFAULT_SLIDE_INTERVAL_MS = 3500;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slide = this::showNextPage;

    private int pageCount;
    private int slideInterval = DEFAULT_SLIDE_INTERVAL_MS;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scheduleSlide();
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        refreshPages();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        refreshPages();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** Milliseconds between automatic page moves; counted again from now. */
    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        scheduleSlide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(slide);
        super.onDetachedFromWindow();
    }

    private void refreshPages() {
        viewPager.getAdapter().notifyDataSetChanged();
        scheduleSlide();
    }

    private void scheduleSlide() {
        handler.removeCallbacks(slide);
        if (isAttachedToWindow() && pageCount > 1 && slideInterval > 0) {
            handler.postDelayed(slide, slideInterval);
        }
    }

    private void showNextPage() {
        if (pageCount > 1) {
            int next = (viewPager.getCurrentItem() + 1) % pageCount;
            viewPager.setCurrentItem(next, next != 0);
        }
        scheduleSlide();
    }

    private final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            if (imageListener != null) {
                imageListener.setImageForPosition(position, imageView);
            }
            imageView.setOnClickListener(v -> {
                if (imageClickListener != null) {
                    imageClickListener.onClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are made again after a change, so a new count or listener reaches every page. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
