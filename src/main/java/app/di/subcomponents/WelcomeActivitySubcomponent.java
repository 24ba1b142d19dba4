package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.welcome.WelcomeActivity;

/**
 * Injects members into WelcomeActivity; the Factory builds an injector for each activity instance.
 */
public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    interface Factory extends AndroidInjector.Factory<WelcomeActivity> {
    }
}
