/*
 * Binds a row layout whose root is a ConstraintLayout to typed references for its arrow image,
 * icon image and title text. inflate builds the view tree from R.layout.item_row_2 and passes it
 * to bind. bind looks up each child by id and either returns a fully populated instance or throws,
 * naming the first id it could not find. Callers then reach the views through the public final
 * fields and add getRoot to their container.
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

import app.res.R;

public final class AddressItemRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    private AddressItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressItemRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, with parent passed only for layout parameters.
        // Attaching happens separately below, so a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.item_row_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressItemRowBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            // The root itself serves as the container, so a root of any other type fails here with
            // a ClassCastException before any child lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // id is set before each lookup so that after a break it still holds the id that was
            // not found. For example, a missing row_title leaves id equal to R.id.row_title for
            // the message.
            id = R.id.arrow_image;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.row_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            return new AddressItemRowBinding((ConstraintLayout) rootView, container, arrowImage,
                    iconImage, titleText);
        }
        // Reached only through a break, after one of the three lookups returned null.
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
