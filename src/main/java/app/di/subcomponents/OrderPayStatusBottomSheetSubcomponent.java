package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.modals.orderPayStatus.OrderPayStatusBottomSheet;

/**
 * Injects members into OrderPayStatusBottomSheet; the Factory creates an injector for each sheet.
 */
public interface OrderPayStatusBottomSheetSubcomponent extends AndroidInjector<OrderPayStatusBottomSheet> {
    interface Factory extends AndroidInjector.Factory<OrderPayStatusBottomSheet> {
    }
}
