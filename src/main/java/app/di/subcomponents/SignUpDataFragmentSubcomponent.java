/*
 * Declares the subcomponent that injects SignUpDataFragment and contributes its factory to the
 * parent's class-keyed map.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.signup.SignUpDataFragment;

@Subcomponent
public interface SignUpDataFragmentSubcomponent extends AndroidInjector<SignUpDataFragment> {

    /**
     * create receives the fragment; Dagger writes the implementation.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignUpDataFragment> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by SignUpDataFragment. */
    @Module(subcomponents = SignUpDataFragmentSubcomponent.class)
    abstract class Bind {
        /**
         * Lookup uses the exact runtime class, so subclasses are not matched.
         */
        @Binds @IntoMap @ClassKey(SignUpDataFragment.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
