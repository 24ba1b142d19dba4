package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.payment.checkPay.PaymentCheckOrderBottomSheet;

/**
 * Injects members into PaymentCheckOrderBottomSheet; the Factory builds an injector per sheet
 * instance.
 */
public interface PaymentCheckOrderBottomSheetSubcomponent extends AndroidInjector<PaymentCheckOrderBottomSheet> {
    interface Factory extends AndroidInjector.Factory<PaymentCheckOrderBottomSheet> {
    }
}
