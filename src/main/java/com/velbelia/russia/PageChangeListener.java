/*
 * Tracks the visible pager page for MainActivity and hides the search box's keyboard as pages
 * scroll; only onPageScrolled has a body.
 */
package com.velbelia.russia;

import android.support.v4.view.ViewPager;

import com.velbelia.russia.util.ViewUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // onPageScrolled fires repeatedly during a swipe with the left-most visible page, so
        // currentTab can briefly hold the page being left rather than the target.
        activity.currentTab = position;
        switch (position) {
            case 0:
                // Each case checks both the fragment and its searchBox because the search page and
                // its view may not exist yet.
                if (activity.searchFragment != null && activity.searchFragment.searchBox != null) {
                    ViewUtils.hideKeyboard(activity, activity.searchFragment.searchBox);
                }
                break;
            case 1:
                if (activity.searchFragment != null && activity.searchFragment.searchBox != null) {
                    ViewUtils.hideKeyboard(activity, activity.searchFragment.searchBox);
                }
                break;
            case 2:
                if (activity.searchFragment != null && activity.searchFragment.searchBox != null) {
                    ViewUtils.hideKeyboard(activity, activity.searchFragment.searchBox);
                }
                break;
            case 3:
                if (activity.searchFragment != null && activity.searchFragment.searchBox != null) {
                    ViewUtils.hideKeyboard(activity, activity.searchFragment.searchBox);
                    // Only the search page refreshes its stations, and only once its box exists;
                    // this runs on every scroll callback, not once per selection.
                    activity.searchFragment.refreshStations();
                }
                break;
        }
    }
}
