/*
 * Supplies a Context to Dagger by asking MainModule for it each time get is called. get and the
 * static proxy share the same path.
 */
package com.telsario.pod_app.network.exceptionhandling;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ContextFactory implements Factory<Context> {
    private final MainModule module;

    public MainModule_ContextFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return proxyContext(module);
    }

    public static MainModule_ContextFactory create(MainModule module) {
        return new MainModule_ContextFactory(module);
    }

    public static Context proxyContext(MainModule instance) {
        // A null from module.context() becomes a NullPointerException with this message rather
        // than being handed to dependents.
        return Preconditions.checkNotNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
