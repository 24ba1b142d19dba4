/*
 * Child injector for ShopsFragment, built per fragment from a factory found by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.shop.ShopsFragment;

@Subcomponent
public interface ShopsFragmentSubcomponent extends AndroidInjector<ShopsFragment> {
    /**
     * Generated create binds the fragment into a new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ShopsFragment. */
    @Module(subcomponents = ShopsFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Binding this class key twice is a compile-time error.
         */
        @Binds @IntoMap @ClassKey(ShopsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
