/*
 * Binds a single-text layout: a FrameLayout root with one required AppCompatTextView. inflate
 * creates the tree and passes it to bind, which checks the text view, casts the root and stores
 * both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * ViewBinding для разметки с текстом (корневой FrameLayout).
 */
public final class TextFrameBinding implements ViewBinding {

    private final FrameLayout root;

    public final AppCompatTextView textView;

    private TextFrameBinding(
            @NonNull FrameLayout root,
            @NonNull AppCompatTextView textView
    ) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    public static TextFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only provides layout params; the view is attached only through the explicit
        // addView.
        View view = inflater.inflate(AppResources.LayoutIds.text_frame, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextFrameBinding bind(@NonNull View view) {
        int id;

        id = AppResources.ResourceIds.text_frame_text;
        // A view with this id but of an incompatible class throws ClassCastException on
        // assignment, not the NullPointerException below.
        AppCompatTextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            throw nullPointer(view, id);
        }

        // The root cast comes after the text view check, so a missing text view is reported first.
        FrameLayout root = (FrameLayout) view;

        return new TextFrameBinding(root, textView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // The name is resolved from the view's resources, and bind throws the exception.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
