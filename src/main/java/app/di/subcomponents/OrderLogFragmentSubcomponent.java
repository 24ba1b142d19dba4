/*
 * Injection wiring for OrderLogFragment through a per-instance subcomponent found by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.orderLog.OrderLogFragment;

@Subcomponent
public interface OrderLogFragmentSubcomponent extends AndroidInjector<OrderLogFragment> {
    /**
     * Generated create binds the fragment and returns its subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderLogFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by OrderLogFragment. */
    @Module(subcomponents = OrderLogFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * The wildcard return type lets this factory share the map with those of other classes.
         */
        @Binds @IntoMap @ClassKey(OrderLogFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
