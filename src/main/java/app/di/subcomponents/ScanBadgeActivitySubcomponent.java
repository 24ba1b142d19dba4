/*
 * Gives ScanBadgeActivity a child injector, built per activity from a factory found by class in
 * the parent graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity;

@Subcomponent
public interface ScanBadgeActivitySubcomponent extends AndroidInjector<ScanBadgeActivity> {
    /**
     * create takes the activity whose members get injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScanBadgeActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ScanBadgeActivity. */
    @Module(subcomponents = ScanBadgeActivitySubcomponent.class)
    abstract class Bind {
        /**
         * Binding this class key twice elsewhere fails the build.
         */
        @Binds @IntoMap @ClassKey(ScanBadgeActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
