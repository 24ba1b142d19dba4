package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.delivery.address.SelectAddressMapActivity;

/**
 * Injects members into SelectAddressMapActivity; the Factory builds an injector for each activity.
 */
public interface SelectAddressMapActivitySubcomponent extends AndroidInjector<SelectAddressMapActivity> {
    interface Factory extends AndroidInjector.Factory<SelectAddressMapActivity> {
    }
}
