/*
 * Injects SelectableFilterFragment through its own subcomponent, found by class in the parent
 * graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterFragment;

/**
 * Bindings from the listed module exist only inside this subcomponent, so only this fragment's
 * injection can use them.
 */
@Subcomponent(modules = ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableAdapterFactory.class)
public interface SelectableFilterFragmentSubcomponent extends AndroidInjector<SelectableFilterFragment> {
    /**
     * create takes the fragment; Dagger generates the implementation.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectableFilterFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SelectableFilterFragment. */
    @Module(subcomponents = SelectableFilterFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Keyed by the fragment's exact class.
         */
        @Binds @IntoMap @ClassKey(SelectableFilterFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
