/*
 * Holds the views of one channel row so that RadioListAdapter can fill them in onBindViewHolder
 * without searching the layout again.
 */
package com.velbelia.russia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.russia.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Looks up the row views once per holder. item_list must contain these ids with matching view
 * types, or the assignments fail.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    protected TextView descriptionView;

    /**
     * The adapter loads the channel thumbnail into this view with Picasso.
     */
    public RoundedImageView iconView;

    protected TextView titleView;

    /**
     * Shows the active heart when this row's item id matches the saved one and the grey heart
     * otherwise. It is hidden on ad rows.
     */
    protected ImageView favouriteButton;

    public TextView likeCountView;

    /**
     * Receives the row's click listener, so a tap anywhere on the row counts as a click.
     */
    public LinearLayout rootLayout;

    /**
     * Visible only on ad rows, which hide the heart and the like count instead.
     */
    public ImageView downloadButton;

    public ItemViewHolder(View view) {
        super(view);
        descriptionView = view.findViewById(R.id.description);
        favouriteButton = view.findViewById(R.id.btnFavorit);
        titleView = view.findViewById(R.id.title);
        likeCountView = view.findViewById(R.id.myTextViewFavouriteCount);
        iconView = view.findViewById(R.id.myImageViewIcon);
        rootLayout = view.findViewById(R.id.myLayoutRoot);
        downloadButton = view.findViewById(R.id.myImageViewDownload);
    }
}
