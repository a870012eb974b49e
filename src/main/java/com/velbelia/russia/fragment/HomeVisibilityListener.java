package com.velbelia.russia.fragment;

import com.velbelia.russia.listener.VisibilityListener;

/**
 * Forwards visibility events to the activity in HomeFragment's static field. The position is
 * ignored.
 */
class HomeVisibilityListener implements VisibilityListener {
  final HomeFragment fragment;
  HomeVisibilityListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onShown(int itemPosition) {
      HomeFragment.activity.openPlayerWithAds();
  }

  @Override
  public void onHidden(int itemPosition) {
      HomeFragment.activity.openPlayer();
  }
}
