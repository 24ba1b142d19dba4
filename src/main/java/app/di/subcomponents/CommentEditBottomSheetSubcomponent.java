/*
 * Builds a child injector for CommentEditBottomSheet and publishes its factory in the class-keyed
 * injector map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.order.modals.commenteditmodal.CommentEditBottomSheet;

@Subcomponent
public interface CommentEditBottomSheetSubcomponent extends AndroidInjector<CommentEditBottomSheet> {
    /**
     * Dagger supplies this factory; each create call yields a subcomponent for one sheet instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CommentEditBottomSheet> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by CommentEditBottomSheet. */
    @Module(subcomponents = CommentEditBottomSheetSubcomponent.class)
    abstract class Bind {
        /**
         * Without this module in a parent component, injecting this sheet finds no factory under
         * its key.
         */
        @Binds @IntoMap @ClassKey(CommentEditBottomSheet.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
