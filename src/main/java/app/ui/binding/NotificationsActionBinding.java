/*
 * Binds an existing FrameLayout-rooted view to its image view, an inner FrameLayout container and
 * a title text view. There is no inflate method, so callers must already hold the inflated view
 * and pass it to bind. bind checks the three children in order and throws on the first one
 * missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;

public final class NotificationsActionBinding implements ViewBinding {
    public final AppCompatImageView imageView;

    /**
     * A separate FrameLayout found as image_container, distinct from root, which bind gets by
     * casting rootView.
     */
    public final FrameLayout container;

    public final AppCompatTextView titleText;

    private final FrameLayout root;

    private NotificationsActionBinding(FrameLayout root, AppCompatImageView imageView,
            FrameLayout container, AppCompatTextView titleText) {
        this.root = root;
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The only way to get an instance; the private constructor is called only from here, after
     * every lookup succeeds.
     */
    public static NotificationsActionBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.image_view;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.image_container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.image_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new NotificationsActionBinding((FrameLayout) rootView, imageView, container, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing image_title, the message reads "Missing required view with ID: " followed
        // by that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
