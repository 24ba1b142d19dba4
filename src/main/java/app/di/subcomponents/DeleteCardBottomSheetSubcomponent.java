package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.cards.mycards.deleteCard.DeleteCardBottomSheet;

/**
 * Injects members into DeleteCardBottomSheet; the Factory yields an injector for each sheet
 * instance.
 */
public interface DeleteCardBottomSheetSubcomponent extends AndroidInjector<DeleteCardBottomSheet> {
    interface Factory extends AndroidInjector.Factory<DeleteCardBottomSheet> {
    }
}
