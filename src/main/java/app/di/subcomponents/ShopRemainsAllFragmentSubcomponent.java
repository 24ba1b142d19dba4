/*
 * Declares the child injector for ShopRemainsAllFragment and puts its generated factory in the
 * parent's injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllFragment;

@Subcomponent
public interface ShopRemainsAllFragmentSubcomponent extends AndroidInjector<ShopRemainsAllFragment> {
    /**
     * create takes the fragment to inject and returns its subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopRemainsAllFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ShopRemainsAllFragment. */
    @Module(subcomponents = ShopRemainsAllFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * The wildcard type lets this factory share the map with other classes' factories.
         */
        @Binds @IntoMap @ClassKey(ShopRemainsAllFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
