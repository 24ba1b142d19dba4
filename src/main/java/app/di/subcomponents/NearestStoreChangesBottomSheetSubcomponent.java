/*
 * Defines the injector subcomponent for NearestStoreChangesBottomSheet and publishes its factory
 * under that class in the parent's injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.basket.modal.neareststore.NearestStoreChangesBottomSheet;

@Subcomponent
public interface NearestStoreChangesBottomSheetSubcomponent extends AndroidInjector<NearestStoreChangesBottomSheet> {
    /**
     * Dagger builds this; create takes the sheet and returns a subcomponent bound to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NearestStoreChangesBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by NearestStoreChangesBottomSheet. */
    @Module(subcomponents = NearestStoreChangesBottomSheetSubcomponent.class)
    abstract class Bind {
        @Binds @IntoMap @ClassKey(NearestStoreChangesBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
