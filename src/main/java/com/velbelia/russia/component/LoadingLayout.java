/*
 * Inflates a layout that swaps between a progress spinner and a connection-lost panel with a retry
 * text. setLoading picks which of the two is visible and records the state. Taps on the retry text
 * go through RetryClickListener, which calls the listener given to setOnclick only while the
 * layout is not loading.
 */
package com.velbelia.russia.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbelia.russia.R;

public class LoadingLayout extends LinearLayout {

    private ProgressBar progressBar;
    private LinearLayout connectionLostLayout;
    private TextView errorText;
    private TextView retryText;
    /**
     * Package-visible so RetryClickListener can read it; while it is null, retry taps do nothing.
     */
    View.OnClickListener retryListener = null;
    /**
     * Starts true, so retry taps are ignored until setLoading(false) has been called.
     */
    boolean loading = true;
    public LoadingLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading_data_layout, this, true);
        initViews();
    }

  public LoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.loading_data_layout, this, true);
    initViews();
  }

  private void initViews() {
    progressBar = this.findViewById(R.id.pb_loading);
    connectionLostLayout = this.findViewById(R.id.ll_connection_lost);
    errorText = this.findViewById(R.id.tv_error_message);
    retryText = this.findViewById(R.id.myTextViewRetry);

    retryText.setOnClickListener(new RetryClickListener(this));
  }

  public void setLoading(boolean isLoading) {
    if(isLoading) {
      progressBar.setVisibility(View.VISIBLE);
      connectionLostLayout.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.GONE);
      connectionLostLayout.setVisibility(View.VISIBLE);
    }
    loading = isLoading;
  }

  public void setOnclick(View.OnClickListener listener) {
    this.retryListener = listener;
  }
}
