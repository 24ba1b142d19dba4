/*
 * Registers a per-instance subcomponent for DeliveryAlcoWarningBottomSheet whose factory sits in
 * the parent's injector map under that class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet;

@Subcomponent
public interface DeliveryAlcoWarningBottomSheetSubcomponent extends AndroidInjector<DeliveryAlcoWarningBottomSheet> {
    /**
     * Generated by Dagger; create takes the sheet instance that will receive injected members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryAlcoWarningBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by DeliveryAlcoWarningBottomSheet. */
    @Module(subcomponents = DeliveryAlcoWarningBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Lookup uses the object's exact class, so subclasses are not covered by this entry.
         */
        @Binds @IntoMap @ClassKey(DeliveryAlcoWarningBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
