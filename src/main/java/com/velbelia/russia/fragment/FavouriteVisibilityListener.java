package com.velbelia.russia.fragment;

import com.velbelia.russia.listener.VisibilityListener;

/**
 * Forwards row taps to the activity in FavouriteFragment's static field. The position is
 * ignored.
 */
class FavouriteVisibilityListener implements VisibilityListener {
  final FavouriteFragment fragment;
  FavouriteVisibilityListener(FavouriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNewItemClick(int itemPosition) {
      FavouriteFragment.activity.openPlayerWithAds();
  }

  @Override
  public void onCurrentItemClick(int itemPosition) {
      FavouriteFragment.activity.openPlayer();
  }
}
