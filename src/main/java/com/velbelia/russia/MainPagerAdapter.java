package com.velbelia.russia;

import android.support.v4.app.ad;
import android.support.v4.app.ao;
import android.support.v4.app.t;

import com.velbelia.russia.fragment.FavouriteFragment;
import com.velbelia.russia.fragment.HomeFragment;
import com.velbelia.russia.fragment.PlayingFragment;
import com.velbelia.russia.fragment.SearchFragment;

public class MainPagerAdapter extends ao {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, ad fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public t a(int position) {
        t fragment = null;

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
    public int b() {
        return MainActivity.tabIcons.length;
    }

    @Override
    public CharSequence c(int position) {
        return "";
    }
}
