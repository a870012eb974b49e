/*
 * Watches list scrolling and asks HomeFragment for the next page once the last rows come into
 * view, unless a request is running or every item is already loaded.
 */
package com.velbelia.russia.fragment;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
  final HomeFragment fragment;

  HomeScrollListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    fragment.visibleItemCount = recyclerView.getChildCount();
    fragment.totalItemCount = fragment.layoutManager.getItemCount();
    fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
    // Request the next page once the list is scrolled near its end
    if((fragment.totalItemCount-fragment.visibleItemCount) <= (fragment.firstVisibleItem+fragment.visibleThreshold) && !fragment.loading && fragment.adapter.getItemCount() >= fragment.PAGE_SIZE
            && fragment.adapter.getItemCount()<fragment.totalItems)
    {
      // Example: 40 items, 8 visible, first visible 31 gives 32 <= 32; with totalItems 100 and no
      // request running, the next page is requested.
      fragment.loadPage(fragment.MODE_MORE);
    }
  }
}
