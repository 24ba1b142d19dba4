package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.more.scanner.ScanBadgeActivity;

/**
 * Injects members into ScanBadgeActivity; the Factory creates an injector for each activity
 * instance.
 */
public interface ScanBadgeActivitySubcomponent extends AndroidInjector<ScanBadgeActivity> {
    interface Factory extends AndroidInjector.Factory<ScanBadgeActivity> {
    }
}
