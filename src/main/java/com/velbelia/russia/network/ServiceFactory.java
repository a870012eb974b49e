/*
 * Builds a Retrofit RemoteServices client. The endpoint is read from AppConstants.baseUrl each
 * time this is called, so a client made after the tests point baseUrl at the local server talks to
 * it, while one made earlier keeps the old address.
 */
package com.velbelia.russia.network;

import com.velbelia.russia.constant.AppConstants;

import retrofit.RestAdapter;

public class ServiceFactory {
    /**
     * Builds the service on AppConstants.baseUrl, read at each call; debug turns on full logging.
     */
    public static RemoteServices getRemoteServices(boolean debug) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(AppConstants.baseUrl)
                .setLogLevel(debug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build();
        return restAdapter.create(RemoteServices.class);
    }
}
