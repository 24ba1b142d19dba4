/*
 * Injection wiring for ScanCardActivity: each activity instance gets its own subcomponent from
 * this factory.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.cards.add.ScanCardActivity;

@Subcomponent
public interface ScanCardActivitySubcomponent extends AndroidInjector<ScanCardActivity> {
    /**
     * Dagger implements create; the argument is the activity to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScanCardActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ScanCardActivity. */
    @Module(subcomponents = ScanCardActivitySubcomponent.class)
    abstract class Bind {
        /**
         * Lookup uses the exact runtime class of the activity.
         */
        @Binds @IntoMap @ClassKey(ScanCardActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
