/*
 * Supplies the graph's Context: the Application from the provider goes to the module's
 * provideContext, and a null result is rejected. The static methods give the same result without
 * an instance.
 */
package app.di.subcomponents;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di.AppModule;

public final class ApplicationContextFactory implements Factory<Context> {

    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public ApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Asks the provider for the Application on every call; this class caches nothing.
     */
    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }

    public static ApplicationContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(module, applicationProvider);
    }

    /**
     * Throws NullPointerException when the module returns null.
     */
    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideContext(application));
    }
}
