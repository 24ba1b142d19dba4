package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.profile.settings.SettingsFragment;

/**
 * Injects members into SettingsFragment; the Factory yields one injector per fragment instance.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }
}
