package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsFragment;

/**
 * Injects members into NotificationSettingsFragment; the Factory yields an injector for each
 * fragment.
 */
public interface NotificationSettingsFragmentSubcomponent extends AndroidInjector<NotificationSettingsFragment> {
    interface Factory extends AndroidInjector.Factory<NotificationSettingsFragment> {
    }
}
