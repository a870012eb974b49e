package com.velbelia.russia.fragment;

import com.velbelia.russia.listener.VisibilityListener;

/**
 * Forwards row taps to the activity in HomeFragment's static field. The position is
 * ignored.
 */
class HomeVisibilityListener implements VisibilityListener {
  final HomeFragment fragment;
  HomeVisibilityListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNewItemClick(int itemPosition) {
      HomeFragment.activity.openPlayerWithAds();
  }

  @Override
  public void onCurrentItemClick(int itemPosition) {
      HomeFragment.activity.openPlayer();
  }
}
