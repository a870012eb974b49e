/*
 * Turns a list-server response into channels. The "data" string is taken from the outer JSON and
 * Base64-decoded to JSON text, and Gson maps its "items" array onto Channel fields.
 */
package com.velbelia.russia.network;

import com.google.gson.Gson;
import com.velbelia.russia.model.Channel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velbelia.ads.network.json.FieldExtractor;
import velbelia.ads.util.BytesCodec;

public class ItemListParser {
    /**
     * Reads the "items" array of the decoded "data" field of a whole response text.
     */
    public static List<Channel> parseList(String response) throws JSONException, UnsupportedEncodingException {
        JSONObject data = new JSONObject(BytesCodec.decode(FieldExtractor.extract(response, "data")));
        Channel[] items = new Gson().fromJson(data.getJSONArray("items").toString(), Channel[].class);
        // Arrays.asList alone is fixed-size; copying into an ArrayList gives callers a list they
        // can add to and remove from.
        return new ArrayList<Channel>(Arrays.asList(items));
    }
}
