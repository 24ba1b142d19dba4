package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListFragment;

/**
 * Injects members into MyAddressListFragment; the Factory yields an injector bound to that
 * fragment.
 */
public interface MyAddressListFragmentSubcomponent extends AndroidInjector<MyAddressListFragment> {
    interface Factory extends AndroidInjector.Factory<MyAddressListFragment> {
    }
}
