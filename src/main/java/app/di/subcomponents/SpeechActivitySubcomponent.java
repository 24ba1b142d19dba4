/*
 * Injection setup for SpeechActivity: one subcomponent per activity, found by class in the parent
 * graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.catalog.search.SpeechActivity;

@Subcomponent
public interface SpeechActivitySubcomponent extends AndroidInjector<SpeechActivity> {
    /**
     * create takes the activity to inject; the body is generated.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SpeechActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SpeechActivity. */
    @Module(subcomponents = SpeechActivitySubcomponent.class)
    abstract class Bind {
        /**
         * Must be installed in a parent component, or lookup fails.
         */
        @Binds @IntoMap @ClassKey(SpeechActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
