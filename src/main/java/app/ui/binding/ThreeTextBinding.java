/*
 * Binds a ConstraintLayout root holding three text views to the fields titleText, subtitleText and
 * detailText. inflate builds the tree from LayoutIds.threeText and passes it to bind. bind
 * resolves the three views in that order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ThreeTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView detailText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Private; bind supplies only non-null views.
     */
    private ThreeTextBinding(ConstraintLayout root, AppCompatTextView titleText,
            AppCompatTextView subtitleText, AppCompatTextView detailText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ThreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached lets the flag alone control attachment. Passing true requires a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.threeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ThreeTextBinding.bind(root);
    }

    public static ThreeTextBinding bind(View rootView) {
        int id;
        missingId: {
            // titleText comes from ResourceIds.infoText, the ID CardContentBinding binds as
            // footerText. Each lookup searches only this layout's root.
            id = ResourceIds.infoText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.secondaryText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.detailText;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // Reached only when all three text views were found. The root must be a
            // ConstraintLayout, or the cast throws.
            return new ThreeTextBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
