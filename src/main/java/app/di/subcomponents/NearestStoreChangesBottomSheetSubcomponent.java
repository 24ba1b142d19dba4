package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.basket.modal.neareststore.NearestStoreChangesBottomSheet;

/**
 * Injects members into NearestStoreChangesBottomSheet; the Factory creates an injector per sheet
 * instance.
 */
public interface NearestStoreChangesBottomSheetSubcomponent extends AndroidInjector<NearestStoreChangesBottomSheet> {
    interface Factory extends AndroidInjector.Factory<NearestStoreChangesBottomSheet> {
    }
}
