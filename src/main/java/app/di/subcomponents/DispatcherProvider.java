package app.di.subcomponents;

import kotlinx.coroutines.J_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the dispatcher from AppModule; no instance is cached here, so the module decides
 * sharing.
 */
public final class DispatcherProvider implements Factory<J_2> {

    private final AppModule module;

    public DispatcherProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public J_2 get() {
        return provideDispatcher(module);
    }

    public static J_2 provideDispatcher(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDispatcher());
    }
}
