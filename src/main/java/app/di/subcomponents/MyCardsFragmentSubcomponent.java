package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.cards.mycards.MyCardsFragment;

/**
 * Injects members into MyCardsFragment; the Factory yields an injector for each fragment instance.
 */
public interface MyCardsFragmentSubcomponent extends AndroidInjector<MyCardsFragment> {
    interface Factory extends AndroidInjector.Factory<MyCardsFragment> {
    }
}
