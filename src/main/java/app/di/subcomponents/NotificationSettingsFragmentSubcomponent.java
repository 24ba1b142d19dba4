/*
 * Declares a members injector for NotificationSettingsFragment, built per fragment by a generated
 * factory that the parent looks up by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsFragment;

@Subcomponent
public interface NotificationSettingsFragmentSubcomponent extends AndroidInjector<NotificationSettingsFragment> {
    /**
     * create takes the fragment to inject; Dagger provides the implementation.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationSettingsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by NotificationSettingsFragment. */
    @Module(subcomponents = NotificationSettingsFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Must be installed in a parent component, or this fragment's lookup finds nothing.
         */
        @Binds @IntoMap @ClassKey(NotificationSettingsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
