/*
 * Turns a pull-to-refresh gesture into a MODE_REFRESH load, which loadPage ignores while another
 * request is still running.
 */
package com.velbelia.russia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final HomeFragment fragment;

  HomeRefreshListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
      fragment.loadPage(fragment.MODE_REFRESH);
  }
}
