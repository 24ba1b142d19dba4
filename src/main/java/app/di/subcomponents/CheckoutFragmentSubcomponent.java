package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.checkout.CheckoutFragment;

/**
 * Injects members into CheckoutFragment; the Factory builds one injector for each fragment
 * instance.
 */
public interface CheckoutFragmentSubcomponent extends AndroidInjector<CheckoutFragment> {
    interface Factory extends AndroidInjector.Factory<CheckoutFragment> {
    }
}
