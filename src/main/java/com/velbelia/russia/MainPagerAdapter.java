/*
 * Supplies the four pages of MainActivity's ViewPager. As each page is built, it stores the new
 * fragment into the matching activity field so the activity and its listeners can call it
 * directly. Page order is home, player, favourites, search, and the count comes from
 * MainActivity.tabIcons.
 */
package com.velbelia.russia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velbelia.russia.fragment.FavouriteFragment;
import com.velbelia.russia.fragment.HomeFragment;
import com.velbelia.russia.fragment.PlayingFragment;
import com.velbelia.russia.fragment.SearchFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3 falls through the switch and returns null; getCount keeps the
        // pager from asking for one.
        Fragment fragment = null;

        switch (position) {
            case 0:
                activity.homeFragment = new HomeFragment();
                fragment = activity.homeFragment;
                break;
            case 1:
                activity.playerFragment = new PlayingFragment();
                fragment = activity.playerFragment;
                break;
            case 2:
                activity.favoritesFragment = new FavouriteFragment();
                fragment = activity.favoritesFragment;
                break;
            case 3:
                activity.searchFragment = new SearchFragment();
                fragment = activity.searchFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return MainActivity.tabIcons.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
