/*
 * Provides per-instance injection for ContactMeBottomSheet through a child subcomponent listed in
 * the parent's class-keyed injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.modals.contactme.ContactMeBottomSheet;

@Subcomponent
public interface ContactMeBottomSheetSubcomponent extends AndroidInjector<ContactMeBottomSheet> {
    /**
     * The generated create method takes the sheet and returns its subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactMeBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by ContactMeBottomSheet. */
    @Module(subcomponents = ContactMeBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Keyed by the exact runtime class of the injected object.
         */
        @Binds @IntoMap @ClassKey(ContactMeBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
