/*
 * Child injector for OrderStatusInfoBottomSheet, created per sheet instance from a factory the
 * parent looks up by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.modals.orderstatusinfo.OrderStatusInfoBottomSheet;

@Subcomponent
public interface OrderStatusInfoBottomSheetSubcomponent extends AndroidInjector<OrderStatusInfoBottomSheet> {
    /**
     * create takes the sheet; Dagger generates the implementing class.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderStatusInfoBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by OrderStatusInfoBottomSheet. */
    @Module(subcomponents = OrderStatusInfoBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * A second binding under this class key is rejected at compile time.
         */
        @Binds @IntoMap @ClassKey(OrderStatusInfoBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
