/*
 * Retrofit callback for ItemReporter's report call. On success it turns the response back into
 * JSON with Gson, extracts the data field and decodes it with BytesCodec, and when status is 1 it
 * records the item id so reportItem skips it later.
 */
package com.velbelia.russia.util;

import android.content.Context;

import velbelia.ads.util.BytesCodec;
import velbelia.ads.network.json.FieldExtractor;

import com.velbelia.russia.model.Channel;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class ReportCallback
           implements Callback<Object> {
   final Context context;
   final Channel item;

   ReportCallback(Context context, Channel item) {
      this.context = context;
      this.item = item;
   }

   /**
    * Failures are ignored, so the id stays unrecorded and a later reportItem call sends it again.
    */
   public void failure(RetrofitError retrofitError) {
   }

   public void success(Object object, Response response) {
      String body = new Gson().toJson(object);
      try {
         // Any extraction, decoding or JSON error is caught below and only printed, leaving the
         // stored list unchanged.
         JSONObject json = new JSONObject(BytesCodec.decode(FieldExtractor.extract(body, "data")));
         if (json.optInt("status") == 1) {
            // remember the reported item so it is sent only once
            String reportedIds = PrefsStore.getListChannelId(context);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(reportedIds);
            // The separator goes before each id, so starting from an empty list, ids a then b give
            // ';a;b', the format ItemReporter searches.
            stringBuilder.append(";");
            stringBuilder.append(item.itemId);
            String updatedIds = stringBuilder.toString();
            PrefsStore.setListChannelId(context, updatedIds);
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
