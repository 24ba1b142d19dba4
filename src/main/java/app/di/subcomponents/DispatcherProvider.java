/*
 * Supplies a CoroutineScope by calling the module's provideDispatcher and rejecting a null result
 * with NullPointerException.
 */
package app.di.subcomponents;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import di.AppModule;

public final class DispatcherProvider implements Factory<CoroutineScope> {

    private final AppModule module;

    public DispatcherProvider(AppModule module) {
        this.module = module;
    }

    /**
     * Calls the module again each time; this class keeps no instance.
     */
    @Override
    public CoroutineScope get() {
        return provideDispatcher(module);
    }

    public static CoroutineScope provideDispatcher(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDispatcher());
    }
}
