/*
 * Wires PackingInfoBottomSheet into class-keyed injection through its own subcomponent and
 * generated factory.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.basket.modal.packinginfo.PackingInfoBottomSheet;

@Subcomponent
public interface PackingInfoBottomSheetSubcomponent extends AndroidInjector<PackingInfoBottomSheet> {
    /**
     * Receives the sheet to inject and returns a subcomponent bound to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PackingInfoBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by PackingInfoBottomSheet. */
    @Module(subcomponents = PackingInfoBottomSheetSubcomponent.class)
    abstract class Bind {
        @Binds @IntoMap @ClassKey(PackingInfoBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
