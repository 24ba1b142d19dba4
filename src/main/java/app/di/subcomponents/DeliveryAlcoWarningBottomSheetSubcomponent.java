package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet;

/**
 * Injects members into DeliveryAlcoWarningBottomSheet; the Factory builds one injector per sheet
 * instance.
 */
public interface DeliveryAlcoWarningBottomSheetSubcomponent extends AndroidInjector<DeliveryAlcoWarningBottomSheet> {
    interface Factory extends AndroidInjector.Factory<DeliveryAlcoWarningBottomSheet> {
    }
}
