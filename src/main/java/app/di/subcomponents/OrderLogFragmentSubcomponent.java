package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.orderLog.OrderLogFragment;

/**
 * Injects members into OrderLogFragment; the Factory builds an injector for each fragment
 * instance.
 */
public interface OrderLogFragmentSubcomponent extends AndroidInjector<OrderLogFragment> {
    interface Factory extends AndroidInjector.Factory<OrderLogFragment> {
    }
}
