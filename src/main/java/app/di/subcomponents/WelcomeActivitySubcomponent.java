/*
 * Declares the per-instance injector for WelcomeActivity and adds its generated factory to the
 * parent's class-keyed map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.welcome.WelcomeActivity;

@Subcomponent
public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    /**
     * create takes the activity whose members will be injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by WelcomeActivity. */
    @Module(subcomponents = WelcomeActivitySubcomponent.class)
    abstract class Bind {
        /**
         * A duplicate binding for this class key fails compilation.
         */
        @Binds @IntoMap @ClassKey(WelcomeActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
