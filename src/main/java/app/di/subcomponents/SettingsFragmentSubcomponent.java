/*
 * Injection wiring for SettingsFragment through a child subcomponent registered under the
 * fragment's class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.profile.settings.SettingsFragment;

@Subcomponent
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    /**
     * Each create call binds one fragment into a new subcomponent; Dagger writes it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SettingsFragment. */
    @Module(subcomponents = SettingsFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * A second binding for this key fails compilation.
         */
        @Binds @IntoMap @ClassKey(SettingsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
