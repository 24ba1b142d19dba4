package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.deleteAccount.DeleteAccountBottomSheet;

/**
 * Injects members into DeleteAccountBottomSheet; the Factory yields one injector per sheet
 * instance.
 */
public interface DeleteAccountBottomSheetSubcomponent extends AndroidInjector<DeleteAccountBottomSheet> {
    interface Factory extends AndroidInjector.Factory<DeleteAccountBottomSheet> {
    }
}
