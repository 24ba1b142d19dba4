/*
 * Declares the subcomponent that injects SelectionDialogFragment and registers its factory by
 * class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import app.selection.SelectionDialogFragment;

/**
 * The listed module's bindings are visible only within this subcomponent, not in the parent graph.
 */
@Subcomponent(modules = app.selection.DelegatesFactory.class)
public interface SelectionDialogFragmentSubcomponent extends AndroidInjector<SelectionDialogFragment> {
    /**
     * Dagger implements create, which takes the fragment to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectionDialogFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SelectionDialogFragment. */
    @Module(subcomponents = SelectionDialogFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * A duplicate key fails the build.
         */
        @Binds @IntoMap @ClassKey(SelectionDialogFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
