/*
 * Builds the OkHttpClient for Dagger. On every call, get first pulls a NoConnectionInterceptor
 * from its provider and then passes it to MainModule.provideHttpClient, so the interceptor is
 * resolved before the client is built.
 */
package com.telsario.pod_app.network.exceptionhandling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MainModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final MainModule module;

    private final Provider<NoConnectionInterceptor> noConnectionInterceptorProvider;

    public MainModule_ProvideHttpClientFactory(MainModule module,
            Provider<NoConnectionInterceptor> noConnectionInterceptorProvider) {
        this.module = module;
        this.noConnectionInterceptorProvider = noConnectionInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // This factory caches neither object. Whether the interceptor or the client is shared
        // across calls depends on the provider and the module.
        return proxyProvideHttpClient(module, noConnectionInterceptorProvider.get());
    }

    public static MainModule_ProvideHttpClientFactory create(MainModule module,
            Provider<NoConnectionInterceptor> noConnectionInterceptorProvider) {
        return new MainModule_ProvideHttpClientFactory(module, noConnectionInterceptorProvider);
    }

    public static OkHttpClient proxyProvideHttpClient(MainModule instance,
            NoConnectionInterceptor noConnectionInterceptor) {
        // A null client from the module fails here with a NullPointerException instead of reaching
        // injection sites.
        return Preconditions.checkNotNull(instance.provideHttpClient(noConnectionInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
