package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Stand-in for the CarouselView image listener: fills the ImageView of the page at a position.
 */
public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
