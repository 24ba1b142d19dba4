/*
 * Injection setup for MyCardsFragment: one subcomponent per fragment, found by class in the parent
 * graph.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.cards.mycards.MyCardsFragment;

@Subcomponent
public interface MyCardsFragmentSubcomponent extends AndroidInjector<MyCardsFragment> {
    /**
     * create receives the fragment; the implementation is generated.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyCardsFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by MyCardsFragment. */
    @Module(subcomponents = MyCardsFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * A duplicate MyCardsFragment key in another module fails compilation.
         */
        @Binds @IntoMap @ClassKey(MyCardsFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
