package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.profile.settings.protect.change.ChangeProtectCodeFragment;

/**
 * Injects members into ChangeProtectCodeFragment; one injector is created per fragment through
 * Factory.
 */
public interface ChangeProtectCodeFragmentSubcomponent extends AndroidInjector<ChangeProtectCodeFragment> {
    interface Factory extends AndroidInjector.Factory<ChangeProtectCodeFragment> {
    }
}
