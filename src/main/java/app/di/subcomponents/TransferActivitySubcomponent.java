/*
 * Gives TransferActivity its own injector subcomponent, registered under the activity's class.
 */
package app.di.subcomponents;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import ru.renrevo.app.ui.transfer.TransferActivity;

@Subcomponent
public interface TransferActivitySubcomponent extends AndroidInjector<TransferActivity> {
    /**
     * Each create call binds one activity into a fresh subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TransferActivity> {
    }

    /** Puts this injector's factory in the graph's map of injectors, keyed by TransferActivity. */
    @Module(subcomponents = TransferActivitySubcomponent.class)
    abstract class Bind {
        @Binds @IntoMap @ClassKey(TransferActivity.class)
        abstract AndroidInjector.Factory<?> factory(Factory factory);
    }
}
