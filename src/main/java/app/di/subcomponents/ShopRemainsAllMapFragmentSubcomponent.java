package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.basket.remainsall.shopmap.ShopRemainsAllMapFragment;

/**
 * Injects members into ShopRemainsAllMapFragment; the Factory creates one injector per fragment
 * instance.
 */
public interface ShopRemainsAllMapFragmentSubcomponent extends AndroidInjector<ShopRemainsAllMapFragment> {
    interface Factory extends AndroidInjector.Factory<ShopRemainsAllMapFragment> {
    }
}
