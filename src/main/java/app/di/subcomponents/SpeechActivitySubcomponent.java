package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.catalog.search.SpeechActivity;

/**
 * Injects members into SpeechActivity; the Factory creates an injector for each activity instance.
 */
public interface SpeechActivitySubcomponent extends AndroidInjector<SpeechActivity> {
    interface Factory extends AndroidInjector.Factory<SpeechActivity> {
    }
}
