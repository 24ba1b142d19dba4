/*
 * Declares the injector for SelectRegionBottomSheet and publishes its factory in the parent's
 * class-keyed injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.signup.SelectRegionBottomSheet;

@Subcomponent
public interface SelectRegionBottomSheetSubcomponent extends AndroidInjector<SelectRegionBottomSheet> {
    /**
     * Each create call builds a fresh subcomponent holding one sheet.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectRegionBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SelectRegionBottomSheet. */
    @Module(subcomponents = SelectRegionBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * A second binding under this class key is a compile-time duplicate.
         */
        @Binds @IntoMap @ClassKey(SelectRegionBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
