package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllFragment;

/**
 * Injects members into ShopRemainsAllFragment; the Factory builds one injector per fragment
 * instance.
 */
public interface ShopRemainsAllFragmentSubcomponent extends AndroidInjector<ShopRemainsAllFragment> {
    interface Factory extends AndroidInjector.Factory<ShopRemainsAllFragment> {
    }
}
