package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.modals.contactme.ContactMeBottomSheet;

/**
 * Injects members into ContactMeBottomSheet; the Factory builds one injector per sheet instance.
 */
public interface ContactMeBottomSheetSubcomponent extends AndroidInjector<ContactMeBottomSheet> {
    interface Factory extends AndroidInjector.Factory<ContactMeBottomSheet> {
    }
}
