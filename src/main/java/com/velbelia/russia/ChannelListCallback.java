/*
 * Receives the reply to MainActivity.updateAppInfo's update request, turns the untyped body back
 * into JSON with Gson and parses it into MainActivity.channels.
 */
package com.velbelia.russia;

import com.velbelia.russia.network.ItemListParser;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ChannelListCallback implements Callback<Object> {
    final MainActivity activity;

    ChannelListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object channelPacketList, Response response) {
        Gson gson = new Gson();
        String rawJson = gson.toJson(channelPacketList);
        if (rawJson != null && !rawJson.equals("")) {
            try {
                activity.channels = ItemListParser.parseList(rawJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
