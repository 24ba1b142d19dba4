/*
 * Registers a subcomponent that injects OrderPayStatusBottomSheet; the parent finds its factory by
 * the sheet's class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.modals.orderPayStatus.OrderPayStatusBottomSheet;

@Subcomponent
public interface OrderPayStatusBottomSheetSubcomponent extends AndroidInjector<OrderPayStatusBottomSheet> {
    /**
     * Dagger writes this; create takes the sheet instance that receives the injected members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderPayStatusBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by OrderPayStatusBottomSheet. */
    @Module(subcomponents = OrderPayStatusBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Lookup matches the exact runtime class, not a superclass of it.
         */
        @Binds @IntoMap @ClassKey(OrderPayStatusBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
