/*
 * Registers the subcomponent that injects PaymentCheckOrderBottomSheet and adds its factory to the
 * parent's injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.payment.checkPay.PaymentCheckOrderBottomSheet;

@Subcomponent
public interface PaymentCheckOrderBottomSheetSubcomponent extends AndroidInjector<PaymentCheckOrderBottomSheet> {
    /**
     * One create call per sheet; Dagger writes the implementing code.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentCheckOrderBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by PaymentCheckOrderBottomSheet. */
    @Module(subcomponents = PaymentCheckOrderBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * This module must sit in a parent component, or the sheet's injection lookup fails.
         */
        @Binds @IntoMap @ClassKey(PaymentCheckOrderBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
