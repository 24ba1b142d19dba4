/*
 * Declares the injector for OrderPlacedBottomSheet and puts its generated factory in the parent's
 * class-keyed map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.modals.orderPlaced.OrderPlacedBottomSheet;

@Subcomponent
public interface OrderPlacedBottomSheetSubcomponent extends AndroidInjector<OrderPlacedBottomSheet> {
    /**
     * Each create call binds one sheet into a fresh subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderPlacedBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by OrderPlacedBottomSheet. */
    @Module(subcomponents = OrderPlacedBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Without this module in a parent component, injecting the sheet finds no factory.
         */
        @Binds @IntoMap @ClassKey(OrderPlacedBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
