package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.transfer.TransferActivity;

/**
 * Injects members into TransferActivity; the Factory yields an injector bound to each activity.
 */
public interface TransferActivitySubcomponent extends AndroidInjector<TransferActivity> {
    interface Factory extends AndroidInjector.Factory<TransferActivity> {
    }
}
