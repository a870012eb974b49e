package com.velbelia.russia;

import android.support.design.widget.bu;
import android.support.design.widget.bz;

class TabSelectedListener implements bu {
    final MainActivity activity;

    TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(bz tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(bz tab) {
    }

    @Override
    public void c(bz tab) {
    }
}
