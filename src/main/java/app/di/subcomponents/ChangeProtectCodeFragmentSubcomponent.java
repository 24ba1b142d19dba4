/*
 * Declares a members injector for ChangeProtectCodeFragment and registers its factory so it can be
 * looked up by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeFragment;

@Subcomponent
public interface ChangeProtectCodeFragmentSubcomponent extends AndroidInjector<ChangeProtectCodeFragment> {
    /**
     * Dagger generates the implementation; create takes one fragment and returns a subcomponent
     * bound to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChangeProtectCodeFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ChangeProtectCodeFragment. */
    @Module(subcomponents = ChangeProtectCodeFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * A second binding with this class key fails the build.
         */
        @Binds @IntoMap @ClassKey(ChangeProtectCodeFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
