package com.synnapps.carouselview;

/**
 * Stand-in for the CarouselView click listener: told which page was tapped.
 */
public interface ImageClickListener {

    void onClick(int position);
}
