package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.shop.filter.ShopsFilterFragment;

/**
 * Injects members into ShopsFilterFragment; the Factory creates an injector for each fragment
 * instance.
 */
public interface ShopsFilterFragmentSubcomponent extends AndroidInjector<ShopsFilterFragment> {
    interface Factory extends AndroidInjector.Factory<ShopsFilterFragment> {
    }
}
