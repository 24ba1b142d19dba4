/*
 * Declares how DeleteCardBottomSheet gets injected: a generated factory builds a subcomponent for
 * each sheet passed to it.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.cards.mycards.deleteCard.DeleteCardBottomSheet;

@Subcomponent
public interface DeleteCardBottomSheetSubcomponent extends AndroidInjector<DeleteCardBottomSheet> {
    /**
     * Dagger implements create, which binds the sheet into the new graph.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeleteCardBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by DeleteCardBottomSheet. */
    @Module(subcomponents = DeleteCardBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Dagger rejects two bindings for this class key at compile time.
         */
        @Binds @IntoMap @ClassKey(DeleteCardBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
