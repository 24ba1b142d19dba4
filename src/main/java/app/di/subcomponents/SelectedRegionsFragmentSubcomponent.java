package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.regions.SelectedRegionsFragment;

/**
 * Injects members into SelectedRegionsFragment; the Factory builds one injector per fragment
 * instance.
 */
public interface SelectedRegionsFragmentSubcomponent extends AndroidInjector<SelectedRegionsFragment> {
    interface Factory extends AndroidInjector.Factory<SelectedRegionsFragment> {
    }
}
