/*
 * Puts the auto-scrolling pager on an activity's screen with a three-page adapter. The test moves
 * the main looper's clock forward one PAGE_DELAY_MS at a time and checks the page after each step.
 * It then detaches the pager and checks that stepping stops. The adapter records the current page
 * whenever it is refreshed, so the test can see when refreshes happen relative to page moves.
 */
package com.quaderia.sdk.internal.views.recommended_apps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsViewPagerTest {
    @Test
    public void movesToTheNextPageByItselfWhileOnScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecommendedAppsViewPager pager = new RecommendedAppsViewPager(activity);
        List<Integer> refreshedOn = new ArrayList<>();
        pager.setAdapter(new PagerAdapter() {
            // The adapter has three pages and builds no views. Only the current item index matters
            // to this test.
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object page) { return false; }
            @Override public Object instantiateItem(ViewGroup container, int position) { return position; }
            @Override public void destroyItem(ViewGroup container, int position, Object page) { }
            // Records the page that is current at each refresh. The expected list [0, 1, 2] means
            // one refresh per step, each taken before the page moves.
            @Override public void notifyDataSetChanged() {
                refreshedOn.add(pager.getCurrentItem());
                super.notifyDataSetChanged();
            }
        });
        // Attaching the pager to the window triggers onAttachedToWindow, which posts the first
        // step.
        activity.setContentView(pager);
        for (int page : new int[] {1, 2, 0}) {
            // Each advance of one delay runs exactly one step. So the pages read 1, 2, then 0 as
            // the pager wraps.
            ShadowLooper.idleMainLooper(RecommendedAppsViewPager.PAGE_DELAY_MS, TimeUnit.MILLISECONDS);
            assertEquals(page, pager.getCurrentItem());
        }
        ((ViewGroup) pager.getParent()).removeView(pager);
        // After removal, another full delay must leave the page at 0 and add no fourth refresh.
        ShadowLooper.idleMainLooper(RecommendedAppsViewPager.PAGE_DELAY_MS, TimeUnit.MILLISECONDS);
        assertEquals(List.of(0, 1, 2), refreshedOn);
        assertEquals(0, pager.getCurrentItem());
    }
}
