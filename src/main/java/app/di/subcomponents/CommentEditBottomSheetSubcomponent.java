package app.di.subcomponents;

import dagger.android.AndroidInjector;
import ru.renrevo.app.ui.order.modals.commenteditmodal.CommentEditBottomSheet;

/**
 * Injects members into CommentEditBottomSheet; the Factory creates one injector per sheet
 * instance.
 */
public interface CommentEditBottomSheetSubcomponent extends AndroidInjector<CommentEditBottomSheet> {
    interface Factory extends AndroidInjector.Factory<CommentEditBottomSheet> {
    }
}
