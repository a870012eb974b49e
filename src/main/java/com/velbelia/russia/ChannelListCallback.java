package com.velbelia.russia;

import com.velbelia.russia.network.ItemListParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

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
        Gson json = new Gson();
        String rawJson = json.toJson(channelPacketList).toString();
        if (rawJson != null && !rawJson.equals("")) {
            try {
                activity.channels = ItemListParser.parseList(rawJson);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
