/*
 * Passes retry taps on to the LoadingLayout's listener, but only when one is set and the layout is
 * not in its loading state.
 */
package com.velbelia.russia.component;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final LoadingLayout layout;
  RetryClickListener(LoadingLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    if(layout.retryListener != null && !layout.loading)
      layout.retryListener.onClick(v);
  }
}
