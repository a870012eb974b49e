/*
 * Repeats the first load, spinner included, when the retry text in the error panel is tapped.
 */
package com.velbelia.russia.fragment;

import android.view.View;

class HomeRetryListener implements View.OnClickListener {
  final HomeFragment fragment;
  HomeRetryListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
      fragment.loadPage(fragment.MODE_FIRST);
  }
}
