/*
 * Binds a card layout with an image, a TouchableFrameLayout and a text view under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind casts the root first
 * and reuses it as contentLayout, then finds the three children by id. Because the cast comes
 * first, a root of the wrong type fails before any missing child is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

/**
 * ViewBinding для карточки с TouchableFrameLayout (корневой ConstraintLayout).
 */
public final class TouchableCardBinding implements ViewBinding {

    /**
     * Same object as contentLayout; getRoot returns it.
     */
    private final ConstraintLayout root;

    // rootView представлен и как contentLayout:
    public final ConstraintLayout contentLayout;

    public final AppCompatImageView imageView;
    public final TouchableFrameLayout touchableLayout;
    public final AppCompatTextView textView;

    private TouchableCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView imageView,
            @NonNull TouchableFrameLayout touchableLayout,
            @NonNull AppCompatTextView textView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.touchableLayout = touchableLayout;
        this.textView = textView;
    }

    @NonNull
    public static TouchableCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here; the view is attached solely through
        // addView.
        View view = inflater.inflate(AppResources.LayoutIds.touchable_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TouchableCardBinding bind(@NonNull View view) {
        int id;

        // Корневой view служит и полем contentLayout
        ConstraintLayout root = (ConstraintLayout) view;
        // findChildViewById searches only beneath the given view, so the root is taken from the
        // cast and not looked up by id.
        ConstraintLayout contentLayout = root;

        id = AppResources.ResourceIds.touchable_card_image;
        AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.touchable_layout;
        // The element with this id must be a TouchableFrameLayout or a subclass, or the assignment
        // throws ClassCastException.
        TouchableFrameLayout touchableLayout = ViewBindings.findChildViewById(view, id);
        if (touchableLayout == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.touchable_card_text;
        AppCompatTextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            throw nullPointer(view, id);
        }

        // root and contentLayout are the same reference.
        return new TouchableCardBinding(root, contentLayout, imageView, touchableLayout, textView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // The id must resolve in the view's resources to produce the name; bind throws the result.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
