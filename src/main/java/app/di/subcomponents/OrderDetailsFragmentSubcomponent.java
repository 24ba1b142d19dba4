package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.details.OrderDetailsFragment;

/**
 * Injects members into OrderDetailsFragment; the Factory yields an injector for each fragment
 * instance.
 */
public interface OrderDetailsFragmentSubcomponent extends AndroidInjector<OrderDetailsFragment> {
    interface Factory extends AndroidInjector.Factory<OrderDetailsFragment> {
    }
}
