package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.payment.profile.delete.PaymentBindDeleteBottomSheet;

/**
 * Injects members into PaymentBindDeleteBottomSheet; the Factory creates an injector for each
 * sheet.
 */
public interface PaymentBindDeleteBottomSheetSubcomponent extends AndroidInjector<PaymentBindDeleteBottomSheet> {
    interface Factory extends AndroidInjector.Factory<PaymentBindDeleteBottomSheet> {
    }
}
