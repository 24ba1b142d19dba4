/*
 * Injects ShopsFilterFragment through its own subcomponent, registered by class in the parent's
 * injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.shop.filter.ShopsFilterFragment;

/**
 * Bindings from the listed module are visible only inside this subcomponent and stay out of the
 * parent graph.
 */
@Subcomponent(modules = ru.renrevo.app.ui.shop.filter.ShopsFilterDelegatesFactory.class)
public interface ShopsFilterFragmentSubcomponent extends AndroidInjector<ShopsFilterFragment> {
    /**
     * create takes the fragment to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopsFilterFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ShopsFilterFragment. */
    @Module(subcomponents = ShopsFilterFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Keyed by the exact class.
         */
        @Binds @IntoMap @ClassKey(ShopsFilterFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
