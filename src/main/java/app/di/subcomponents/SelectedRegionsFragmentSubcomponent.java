/*
 * Child injector for SelectedRegionsFragment whose generated factory the parent graph finds by the
 * fragment's class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.regions.SelectedRegionsFragment;

@Subcomponent
public interface SelectedRegionsFragmentSubcomponent extends AndroidInjector<SelectedRegionsFragment> {
    /**
     * create binds the fragment into a new subcomponent for its injection.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectedRegionsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SelectedRegionsFragment. */
    @Module(subcomponents = SelectedRegionsFragmentSubcomponent.class)
    abstract class Bind {
        @Binds @IntoMap @ClassKey(SelectedRegionsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
