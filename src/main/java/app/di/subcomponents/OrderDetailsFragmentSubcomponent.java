/*
 * Child subcomponent that injects OrderDetailsFragment; its factory is contributed to the parent's
 * class-keyed injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.details.OrderDetailsFragment;

@Subcomponent
public interface OrderDetailsFragmentSubcomponent extends AndroidInjector<OrderDetailsFragment> {
    /**
     * One create call per fragment instance; Dagger generates the body.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderDetailsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by OrderDetailsFragment. */
    @Module(subcomponents = OrderDetailsFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Another binding for OrderDetailsFragment.class would be a duplicate-key compile error.
         */
        @Binds @IntoMap @ClassKey(OrderDetailsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
