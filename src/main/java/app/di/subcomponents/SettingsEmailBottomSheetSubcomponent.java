package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.profile.settings_notifications.modals.email.SettingsEmailBottomSheet;

/**
 * Injects members into SettingsEmailBottomSheet; the Factory creates one injector per sheet
 * instance.
 */
public interface SettingsEmailBottomSheetSubcomponent extends AndroidInjector<SettingsEmailBottomSheet> {
    interface Factory extends AndroidInjector.Factory<SettingsEmailBottomSheet> {
    }
}
