/*
 * Supplies new InputValidator objects through Dagger's Factory: get and the static newInstance
 * both call the no-argument constructor, and create always returns one shared factory.
 */
package ru.renrevo.app.data.service;

import dagger.internal.Factory;

public final class DefaultServiceFactory implements Factory<InputValidator> {
    @Override
    public InputValidator get() {
        return newInstance();
    }

    public static DefaultServiceFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static InputValidator newInstance() {
        return new InputValidator();
    }

    /**
     * The holder is initialized on first access from create, so the shared factory is built once,
     * on demand.
     */
    private static final class SingletonHolder {
        private static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();
    }
}
