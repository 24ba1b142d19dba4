/*
 * Defines how PaymentBindDeleteBottomSheet is injected: a per-instance subcomponent whose factory
 * the parent finds by that class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.payment.profile.delete.PaymentBindDeleteBottomSheet;

@Subcomponent
public interface PaymentBindDeleteBottomSheetSubcomponent extends AndroidInjector<PaymentBindDeleteBottomSheet> {
    /**
     * Dagger generates create, which binds the sheet into the new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentBindDeleteBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by PaymentBindDeleteBottomSheet. */
    @Module(subcomponents = PaymentBindDeleteBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Keyed by exact class, so a subclass of the sheet is not matched by this entry.
         */
        @Binds @IntoMap @ClassKey(PaymentBindDeleteBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
