/*
 * Wires DeleteAccountBottomSheet into class-keyed injection: its subcomponent injects one sheet
 * and is built by a generated factory.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.deleteAccount.DeleteAccountBottomSheet;

@Subcomponent
public interface DeleteAccountBottomSheetSubcomponent extends AndroidInjector<DeleteAccountBottomSheet> {
    /**
     * Takes the sheet to inject; Dagger generates the implementing code.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeleteAccountBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by DeleteAccountBottomSheet. */
    @Module(subcomponents = DeleteAccountBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * The return type is wildcarded so factories for different classes share one map.
         */
        @Binds @IntoMap @ClassKey(DeleteAccountBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
