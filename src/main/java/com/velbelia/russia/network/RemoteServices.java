/*
 * Describes the list server's two GET endpoints for Retrofit 1. Each method sends its arguments as
 * query parameters and returns at once, handing the parsed answer to the callback. The answer
 * arrives as a generic object whose "data" field is what ItemListParser decodes.
 */
package com.velbelia.russia.network;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The list server's two calls. Every answer is {"data": "..."}, the JSON text encoded by BytesCodec.
 */
public interface RemoteServices {
    @GET("/service")
    void callService(@Query("keyword") String keyword, @Query("type") String type, @Query("category") String category,
                     @Query("sort") String sort, @Query("item_id") String itemId, @Query("package") String packageName,
                     @Query("page") int page, @Query("page_size") int pageSize, Callback<Object> callback);

    @GET("/app_info")
    void update(@Query("ref") String ref, @Query("device_id") String deviceId, @Query("unique_id") String uniqueDeviceId,
                @Query("model") String model, @Query("version_name") String versionName, @Query("package") String packageName,
                @Query("ver") String ver, Callback<Object> callback);
}
