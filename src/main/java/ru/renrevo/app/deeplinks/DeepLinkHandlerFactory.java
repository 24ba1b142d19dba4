/*
 * Supplies new DeepLinkRouter objects through Dagger's Factory: get and the static newInstance
 * both call the no-argument constructor, and create always returns one shared factory.
 */
package ru.renrevo.app.deeplinks;

import dagger.internal.Factory;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkRouter> {
    @Override
    public DeepLinkRouter get() {
        return newInstance();
    }

    public static DeepLinkHandlerFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static DeepLinkRouter newInstance() {
        return new DeepLinkRouter();
    }

    /**
     * Initialized on first access from create, so the shared factory is built once, on demand.
     */
    private static final class SingletonHolder {
        private static final DeepLinkHandlerFactory INSTANCE = new DeepLinkHandlerFactory();
    }
}
