/*
 * Supplies the child injector for MyAddressListFragment and contributes its factory to the
 * parent's class-keyed map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListFragment;

@Subcomponent
public interface MyAddressListFragmentSubcomponent extends AndroidInjector<MyAddressListFragment> {
    /**
     * Each create call wraps one fragment in a new subcomponent; Dagger writes the code.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyAddressListFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by MyAddressListFragment. */
    @Module(subcomponents = MyAddressListFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Leaving this module out of the parent leaves the fragment with no factory at injection
         * time.
         */
        @Binds @IntoMap @ClassKey(MyAddressListFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
