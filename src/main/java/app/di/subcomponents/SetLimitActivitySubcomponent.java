package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.profile.settings.limit.SetLimitActivity;

/**
 * Injects members into SetLimitActivity; the Factory creates an injector bound to each activity.
 */
public interface SetLimitActivitySubcomponent extends AndroidInjector<SetLimitActivity> {
    interface Factory extends AndroidInjector.Factory<SetLimitActivity> {
    }
}
