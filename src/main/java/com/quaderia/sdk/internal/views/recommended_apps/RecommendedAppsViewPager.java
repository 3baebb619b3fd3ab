/*
 * Advances a ViewPager one page every PAGE_DELAY_MS while it is attached to a window, wrapping
 * from the last page back to the first. Attaching posts a PagerRunnable built with this pager.
 * Each scrollToNextPage moves one page and posts that same runnable again, which forms a chain.
 * Detaching removes the pending post, which ends the chain.
 */
package com.quaderia.sdk.internal.views.recommended_apps;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager that moves on to its next page by itself while it is on screen. */
public class RecommendedAppsViewPager extends ViewPager {
    static final long PAGE_DELAY_MS = 5000;

    private final PagerRunnable pagerRunnable = new PagerRunnable(this);

    public RecommendedAppsViewPager(final Context context) {
        super(context);
    }

    public RecommendedAppsViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    static void refreshPages(final RecommendedAppsViewPager pager) {
        pager.getAdapter().notifyDataSetChanged();
    }

    final void scrollToNextPage() {
        // The modulo wraps past the end: with 3 pages, item 2 gives (2 + 1) % 3 = 0. The adapter
        // needs at least one page, since its count is the divisor.
        setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
        postDelayed(pagerRunnable, PAGE_DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(pagerRunnable, PAGE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before super stops the reposting chain, so no page steps run once
        // the pager is off screen.
        removeCallbacks(pagerRunnable);
        super.onDetachedFromWindow();
    }
}
