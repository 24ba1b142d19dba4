/*
 * Lets the parent graph inject CheckoutFragment through a child subcomponent made for each
 * fragment instance.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.checkout.CheckoutFragment;

@Subcomponent
public interface CheckoutFragmentSubcomponent extends AndroidInjector<CheckoutFragment> {
    /**
     * Its generated create method binds the given fragment into a new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by CheckoutFragment. */
    @Module(subcomponents = CheckoutFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Binding CheckoutFragment.class in two modules is a duplicate-key build error.
         */
        @Binds @IntoMap @ClassKey(CheckoutFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
