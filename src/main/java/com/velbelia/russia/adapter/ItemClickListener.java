/*
 * RadioListAdapter builds one of these for each bound row, holding that row's channel and
 * position. A non-ad tap compares the channel with the one saved in PrefsStore and then refreshes
 * every row.
 */
package com.velbelia.russia.adapter;

import android.view.View;

import com.velbelia.russia.model.Channel;
import com.velbelia.russia.util.PrefsStore;

/**
 * Ad rows open their URL. Tapping the saved channel calls onCurrentItemClick; tapping any other
 * channel saves it and calls onNewItemClick.
 */
class ItemClickListener implements View.OnClickListener {

    final RadioListAdapter adapter;

    final Channel item;

    final int position;

    ItemClickListener(RadioListAdapter adapter, Channel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (item.isAd) {
            adapter.openUrl(item.url);
        } else {
            // With no listener set, a non-ad tap does nothing: no item is saved and the list is
            // not refreshed.
            if (adapter.listener != null) {
                Channel oldItem = PrefsStore.loadItem(adapter.activity);
                // loadItem returns null when no item id is stored, so a first tap is always
                // handled as a new item.
                if (oldItem != null && oldItem.itemId.equals(item.itemId)) {
                    adapter.listener.onCurrentItemClick(position);
                } else {
                    PrefsStore.saveItem(adapter.activity, item);
                    adapter.listener.onNewItemClick(position);
                }
                // Every row is rebound so the row saved before also loses its active heart.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
