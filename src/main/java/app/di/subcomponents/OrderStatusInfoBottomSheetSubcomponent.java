package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.modals.orderstatusinfo.OrderStatusInfoBottomSheet;

/**
 * Injects members into OrderStatusInfoBottomSheet; the Factory builds an injector for each sheet.
 */
public interface OrderStatusInfoBottomSheetSubcomponent extends AndroidInjector<OrderStatusInfoBottomSheet> {
    interface Factory extends AndroidInjector.Factory<OrderStatusInfoBottomSheet> {
    }
}
