/*
 * Finishes a request started by HomeFragment.loadPage. Both outcomes clear the fragment's loading
 * flag and spinners; on failure the error panel appears only for a first load. On success, the
 * response is turned back into JSON, and its "data" field is decoded and read for status, totals,
 * page and timeout. The parsed channels then replace or extend the list, depending on the mode.
 */
package com.velbelia.russia.fragment;

import android.view.View;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import velbelia.ads.network.json.FieldExtractor;
import velbelia.ads.util.AdsConfig;
import velbelia.ads.util.BytesCodec;
import velbelia.ads.util.RandomUtils;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.network.ItemListParser;
import com.velbelia.russia.util.PrefsStore;

class HomeLoadCallback implements Callback<Object> {
  final HomeFragment fragment;
  final int mode;
  HomeLoadCallback(HomeFragment fragment, int mode) {
    this.fragment = fragment;
    this.mode = mode;
  }

  @Override
  public void failure(RetrofitError error) {
    fragment.loading = false;
    fragment.hideLoading();
    fragment.setRefreshing(false);
    if(mode== fragment.MODE_MORE)
    {
      fragment.rootLayout.setVisibility(View.GONE);
    }
    else if(mode == fragment.MODE_FIRST)
    {
      fragment.showLoadError();
    }
  }

  @Override
  public void success(Object o, Response response) {
    fragment.loading = false;
    fragment.hideLoading();
    fragment.setRefreshing(false);
    if(mode== fragment.MODE_MORE)
    {
      fragment.rootLayout.setVisibility(View.GONE);
    }
    Gson gson = new Gson();
    String itemsJson = gson.toJson(o);
    try {
      // Any failure while extracting, decoding or parsing jumps to the catch block, so the list
      // keeps its earlier items and the adapter is not notified.
      String dataStr = FieldExtractor.extract(itemsJson, "data");
      String decodedString = BytesCodec.decode(dataStr);
      JSONObject jsonObject = new JSONObject(decodedString);
      int serviceStatus = jsonObject.optInt("service_status");
      HomeFragment.activity.serviceStatus = serviceStatus;
      fragment.totalItems = jsonObject.optInt("total_items");
      int timeOutConnection = jsonObject.optInt("time_out_connection");
      // Example: current_page 3 makes the next MODE_MORE request ask for page 4; a missing key
      // reads as 0 and gives page 1.
      fragment.page =jsonObject.optInt("current_page") + 1;
      // Timeouts of 5 or less, including a missing key read as 0, are replaced with 8.
      if(timeOutConnection > 5) {
        PrefsStore.setTimeOut(HomeFragment.activity, timeOutConnection);
      }
      else PrefsStore.setTimeOut(HomeFragment.activity, 8);
      // Channels are parsed from the whole response JSON, not from the decoded data object.
      List<Channel> activeItems = ItemListParser.parseList(itemsJson);

      if(activeItems != null && activeItems.size() > 0) {
        // The list is cleared only after a non-empty page arrives, so an empty refresh keeps the
        // old rows.
        if (mode == fragment.MODE_REFRESH || mode == fragment.MODE_FIRST)
          fragment.items.clear();
        // Optionally put a random channel from the activity at the top of the list
        if (AdsConfig.getPromoStatus(HomeFragment.activity) == 1 && HomeFragment.activity.serviceStatus == 1) {
          if (HomeFragment.activity.channels != null && HomeFragment.activity.channels.size() > 0) {
            int i = RandomUtils.randomInRange(0, HomeFragment.activity.channels.size() - 1);
            Channel item = HomeFragment.activity.channels.get(i);
            fragment.items.add(item);
          }

        }
        fragment.items.addAll(activeItems);
        Channel curChannel = PrefsStore.loadItem(HomeFragment.activity);
        // If no current channel is saved yet, the first row, which may be the inserted activity
        // channel, is saved and the player view refreshed.
        if(curChannel == null) {
          PrefsStore.saveItem(HomeFragment.activity, fragment.items.get(0));
          HomeFragment.activity.refreshPlayerView();
        }
      }
      fragment.adapter.notifyDataSetChanged();
    }catch (Exception ex)
    {
      ex.printStackTrace();
      // Only a first load shows the error panel; errors in refresh and more modes are only logged.
      if(mode == fragment.MODE_FIRST)
      {
        fragment.showLoadError();
      }
    }
  }
}
