package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.cards.add.ScanCardActivity;

/**
 * Injects members into ScanCardActivity; the Factory creates an injector bound to that activity.
 */
public interface ScanCardActivitySubcomponent extends AndroidInjector<ScanCardActivity> {
    interface Factory extends AndroidInjector.Factory<ScanCardActivity> {
    }
}
