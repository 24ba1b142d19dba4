/*
 * Dagger factory that wraps the Context from the inner factory in a ContextHolder. Each get makes
 * a new holder around whatever Context the inner factory returns.
 */
package spay.sdk.ui;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory2 implements Factory {

    public final Factory contextFactory;

    public ContextFactory2(Factory factory) {
        this.contextFactory = factory;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        ContextHolder contextHolder = new ContextHolder((Context) this.contextFactory.get());
        return contextHolder;
    }
}
