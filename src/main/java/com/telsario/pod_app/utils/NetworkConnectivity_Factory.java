/*
 * Builds NetworkConnectivity objects for Dagger. get() asks both stored providers for their values
 * each time it runs. create() wraps two providers in a new factory, while newNetworkConnectivity()
 * builds directly from values already in hand.
 */
package com.telsario.pod_app.utils;

import android.content.Context;

import com.ixtenor.pod_app.data.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectivity_Factory implements Factory<NetworkConnectivity> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Context> contextProvider;

  public NetworkConnectivity_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<Context> contextProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectivity get() {
    // Nothing is cached here, so every call builds a new NetworkConnectivity.
    return new NetworkConnectivity(appExecutorsProvider.get(), contextProvider.get());
  }

  public static NetworkConnectivity_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<Context> contextProvider) {
    return new NetworkConnectivity_Factory(appExecutorsProvider, contextProvider);
  }

  public static NetworkConnectivity newNetworkConnectivity(AppExecutors appExecutors,
      Context context) {
    return new NetworkConnectivity(appExecutors, context);
  }
}
