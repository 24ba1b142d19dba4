/*
 * Registers an injector for ConfirmPromoCodeBottomSheet; each injection builds a fresh
 * subcomponent from the factory put in the parent's map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.basket.modal.promocode.ConfirmPromoCodeBottomSheet;

@Subcomponent
public interface ConfirmPromoCodeBottomSheetSubcomponent extends AndroidInjector<ConfirmPromoCodeBottomSheet> {
    /**
     * Dagger writes the implementing class; callers only pass in the sheet.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConfirmPromoCodeBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ConfirmPromoCodeBottomSheet. */
    @Module(subcomponents = ConfirmPromoCodeBottomSheetSubcomponent.class)
    abstract class Bind {
        @Binds @IntoMap @ClassKey(ConfirmPromoCodeBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
