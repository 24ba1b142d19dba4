/*
 * Builds DateFormatter instances for Dagger: get pulls a Context from the stored provider and
 * passes it to newInstance, which calls the DateFormatter constructor, so every get call yields a
 * new formatter.
 */
package ru.renrevo.app.data.service;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextServiceFactory implements Factory<DateFormatter> {
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(Provider<Context> contextProvider) {
        return new ContextServiceFactory(contextProvider);
    }

    public static DateFormatter newInstance(Context context) {
        return new DateFormatter(context);
    }

    @Override
    public DateFormatter get() {
        return newInstance(this.contextProvider.get());
    }
}
