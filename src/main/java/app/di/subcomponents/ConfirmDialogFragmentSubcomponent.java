/*
 * Gives ConfirmDialogFragment its own subcomponent, whose inject call fills the fragment's
 * injected members from the parent graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import app.dialog.ConfirmDialogFragment;

@Subcomponent
public interface ConfirmDialogFragmentSubcomponent extends AndroidInjector<ConfirmDialogFragment> {

    /**
     * create takes the fragment instance to be injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConfirmDialogFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ConfirmDialogFragment. */
    @Module(subcomponents = ConfirmDialogFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * The map key is the exact class, so a subclass needs its own entry.
         */
        @Binds @IntoMap @ClassKey(ConfirmDialogFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
