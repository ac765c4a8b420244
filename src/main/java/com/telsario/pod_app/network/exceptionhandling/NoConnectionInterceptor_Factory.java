/*
 * Creates NoConnectionInterceptor instances for Dagger, each built from the Context that the
 * provider returns at that moment.
 */
package com.telsario.pod_app.network.exceptionhandling;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoConnectionInterceptor_Factory implements Factory<NoConnectionInterceptor> {
    private final Provider<Context> contextProvider;

    public NoConnectionInterceptor_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NoConnectionInterceptor get() {
        // There is no caching here: every get constructs a new interceptor after first asking the
        // provider for a Context.
        return newNoConnectionInterceptor(contextProvider.get());
    }

    public static NoConnectionInterceptor_Factory create(Provider<Context> contextProvider) {
        return new NoConnectionInterceptor_Factory(contextProvider);
    }

    public static NoConnectionInterceptor newNoConnectionInterceptor(Context context) {
        // Unlike the module factories, no null check is applied, and the Context goes straight to
        // the constructor.
        return new NoConnectionInterceptor(context);
    }
}
