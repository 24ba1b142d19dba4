/*
 * Defines the per-instance subcomponent that injects ShopRemainsAllMapFragment, reachable from the
 * parent by that class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.basket.remainsall.shopmap.ShopRemainsAllMapFragment;

@Subcomponent
public interface ShopRemainsAllMapFragmentSubcomponent extends AndroidInjector<ShopRemainsAllMapFragment> {
    /**
     * Dagger generates create, which binds the fragment into its new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopRemainsAllMapFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ShopRemainsAllMapFragment. */
    @Module(subcomponents = ShopRemainsAllMapFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Without this module in a parent component, injecting the fragment finds no factory.
         */
        @Binds @IntoMap @ClassKey(ShopRemainsAllMapFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
