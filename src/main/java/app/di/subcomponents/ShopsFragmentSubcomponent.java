package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.shop.ShopsFragment;

/**
 * Injects members into ShopsFragment; the Factory yields one injector per fragment instance.
 */
public interface ShopsFragmentSubcomponent extends AndroidInjector<ShopsFragment> {
    interface Factory extends AndroidInjector.Factory<ShopsFragment> {
    }
}
