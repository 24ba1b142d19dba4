package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.basket.modal.packinginfo.PackingInfoBottomSheet;

/**
 * Injects members into PackingInfoBottomSheet; the Factory builds one injector per sheet instance.
 */
public interface PackingInfoBottomSheetSubcomponent extends AndroidInjector<PackingInfoBottomSheet> {
    interface Factory extends AndroidInjector.Factory<PackingInfoBottomSheet> {
    }
}
