package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.signup.SignUpDataFragment;

/**
 * Injects members into SignUpDataFragment; the Factory builds one injector per fragment instance.
 */
public interface SignUpDataFragmentSubcomponent extends AndroidInjector<SignUpDataFragment> {

    interface Factory extends AndroidInjector.Factory<SignUpDataFragment> {
    }
}
