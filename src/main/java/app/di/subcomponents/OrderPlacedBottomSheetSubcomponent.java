package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.modals.orderPlaced.OrderPlacedBottomSheet;

/**
 * Injects members into OrderPlacedBottomSheet; the Factory yields an injector for each sheet.
 */
public interface OrderPlacedBottomSheetSubcomponent extends AndroidInjector<OrderPlacedBottomSheet> {
    interface Factory extends AndroidInjector.Factory<OrderPlacedBottomSheet> {
    }
}
