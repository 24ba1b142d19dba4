/*
 * Wraps an already inflated ConstraintLayout holding an ImageView and a text view. Unlike the
 * other bindings it offers no inflate, so the caller must supply the root to bind. bind finds the
 * image and then the label, and returns a binding or throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class ImageTextBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatTextView textView;

    private ImageTextBinding4(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                              @NonNull ImageView image, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding4 bind(@NonNull View rootView) {
        // container is just the root cast once, so it and rootView hold the same view. A root of
        // another type fails here with ClassCastException before any lookup.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id;
        missingId: {
        id = ResourceIds.image;
        // Only the root's descendants are searched, so the root itself can never match the image
        // id.
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            break missingId;
        }

        id = ResourceIds.label;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        return new ImageTextBinding4((ConstraintLayout) rootView, container, image, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
