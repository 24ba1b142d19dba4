/*
 * Registers a per-instance subcomponent for SelectAddressMapActivity so the parent graph can
 * inject it by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.delivery.address.SelectAddressMapActivity;

@Subcomponent
public interface SelectAddressMapActivitySubcomponent extends AndroidInjector<SelectAddressMapActivity> {
    /**
     * create takes the activity and returns a subcomponent bound to it; Dagger writes the code.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectAddressMapActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SelectAddressMapActivity. */
    @Module(subcomponents = SelectAddressMapActivitySubcomponent.class)
    abstract class Bind {
        /**
         * Without this module in a parent component, no factory is found for the activity.
         */
        @Binds @IntoMap @ClassKey(SelectAddressMapActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
