package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterFragment;

/**
 * Injects members into SelectableFilterFragment; the Factory yields one injector per fragment
 * instance.
 */
public interface SelectableFilterFragmentSubcomponent extends AndroidInjector<SelectableFilterFragment> {
    interface Factory extends AndroidInjector.Factory<SelectableFilterFragment> {
    }
}
