/*
 * Binds a list of channels to RecyclerView rows. The channel whose id matches the id saved in
 * PrefsStore gets an active heart and a highlighted count, and each thumbnail is loaded with
 * Picasso. Each bind attaches a new ItemClickListener that uses this adapter's activity, listener
 * and openUrl, so those members are package-visible. Ad rows show a download icon in place of the
 * heart and the count.
 */
package com.velbelia.russia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velbelia.ads.ad.WebViewActivity;

import com.velbelia.russia.MainActivity;
import com.velbelia.russia.R;
import com.velbelia.russia.listener.VisibilityListener;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.util.PrefsStore;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    MainActivity activity;

    VisibilityListener listener;

    List<Channel> items;

    public RadioListAdapter(MainActivity activity, List<Channel> items, VisibilityListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_list, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final Channel item = items.get(position);
        holder.titleView.setText(item.title);
        holder.descriptionView.setText(item.description);
        // The saved id is read again on every bind, so when a tap saves a new item and the list is
        // refreshed, the highlight moves to that row.
        if (item.itemId.equals(PrefsStore.getItemId(activity))) {
            holder.favouriteButton.setImageResource(R.drawable.ic_heart_active);
            holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.bg_text_active));
        } else {
            holder.favouriteButton.setImageResource(R.drawable.ic_heart_red_grey);
            holder.likeCountView.setTextColor(activity.getResources().getColor(R.color.bg_text_normal));
        }

        // Appending an empty string turns the int into text; passing the int alone would make
        // setText read it as a resource id.
        holder.likeCountView.setText(item.likeCount + "");
        Picasso.with(activity).load(item.thumbnailUrl).error(R.drawable.ic_default_music).placeholder(R.drawable.ic_default_music).into(holder.iconView);
        // A new listener is made on every bind, capturing this row's channel and position.
        holder.rootLayout.setOnClickListener(new ItemClickListener(this, item, position));

        // Visibility is set in both branches because holders are recycled, and a holder reused
        // after an ad row would otherwise keep the ad layout.
        if (item.isAd) {
            holder.likeCountView.setVisibility(View.GONE);
            holder.favouriteButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            holder.likeCountView.setVisibility(View.VISIBLE);
            holder.favouriteButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Ad rows open here, in WebViewActivity launched from the main activity, with the url under
     * the key URL and NOTIFICATION set to false.
     */
    void openUrl(String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putBoolean("NOTIFICATION", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must request a refresh
     * for the change to appear.
     */
    public void setItems(List<Channel> items) {
        this.items = items;
    }

}
