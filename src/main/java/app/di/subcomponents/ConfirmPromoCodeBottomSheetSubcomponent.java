package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.basket.modal.promocode.ConfirmPromoCodeBottomSheet;

/**
 * Injects members into ConfirmPromoCodeBottomSheet; the Factory builds one injector per sheet
 * instance.
 */
public interface ConfirmPromoCodeBottomSheetSubcomponent extends AndroidInjector<ConfirmPromoCodeBottomSheet> {
    interface Factory extends AndroidInjector.Factory<ConfirmPromoCodeBottomSheet> {
    }
}
