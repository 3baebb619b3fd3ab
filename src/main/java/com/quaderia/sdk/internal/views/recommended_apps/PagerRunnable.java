/*
 * Each run refreshes the held pager's pages through a static helper, then scrolls the pager
 * forward to its next page.
 */
package com.quaderia.sdk.internal.views.recommended_apps;

final class PagerRunnable implements Runnable {
    final RecommendedAppsViewPager pager;

    PagerRunnable(final RecommendedAppsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        RecommendedAppsViewPager.refreshPages(this.pager);
        this.pager.scrollToNextPage();
    }
}
