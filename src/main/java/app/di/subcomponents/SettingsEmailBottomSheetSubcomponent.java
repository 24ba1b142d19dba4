/*
 * Registers the injector for SettingsEmailBottomSheet: a generated factory builds one subcomponent
 * per sheet, found by class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.profile.settings_notifications.modals.email.SettingsEmailBottomSheet;

@Subcomponent
public interface SettingsEmailBottomSheetSubcomponent extends AndroidInjector<SettingsEmailBottomSheet> {
    /**
     * create receives the sheet and returns the subcomponent bound to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsEmailBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SettingsEmailBottomSheet. */
    @Module(subcomponents = SettingsEmailBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Lookup matches the exact class only; subclasses need their own entry.
         */
        @Binds @IntoMap @ClassKey(SettingsEmailBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
