/*
 * Gives SetLimitActivity a per-instance subcomponent whose factory sits in the parent's
 * class-keyed injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.profile.settings.limit.SetLimitActivity;

@Subcomponent
public interface SetLimitActivitySubcomponent extends AndroidInjector<SetLimitActivity> {
    /**
     * Generated create takes the activity that receives injected members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SetLimitActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SetLimitActivity. */
    @Module(subcomponents = SetLimitActivitySubcomponent.class)
    abstract class Bind {
        /**
         * Must be installed in a parent component, or injecting the activity finds no factory.
         */
        @Binds @IntoMap @ClassKey(SetLimitActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
