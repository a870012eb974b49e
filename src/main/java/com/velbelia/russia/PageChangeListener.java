package com.velbelia.russia;

import android.support.v4.view.dm;

import com.velbelia.russia.util.ViewUtils;

class PageChangeListener implements dm {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int position) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

        activity.currentTab = position;
        switch (position) {
            case 0:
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
                }
                activity.searchFragment.refreshStations();
                break;
        }
    }
}
