/*
 * Binds a row layout under a ConstraintLayout root, with a title, a caption, an image and a
 * divider. inflate builds it from LayoutIds.dividerRow and hands it to bind. bind resolves the
 * four children in the order title, divider, image, caption. The first one missing stops the
 * lookups, and a NullPointerException naming its ID is thrown instead of returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import ru.renrevo.app.widgets.Divider;

public final class DividerRowBinding3 implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatImageView image;

    public final AppCompatTextView caption;

    public final AppCompatTextView title;

    public final Divider divider;

    /**
     * Private; bind is the only caller. The argument order differs from the field order.
     */
    private DividerRowBinding3(ConstraintLayout root, AppCompatTextView title, Divider divider,
                               AppCompatImageView image, AppCompatTextView caption) {
        this.root = root;
        this.title = title;
        this.divider = divider;
        this.image = image;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DividerRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only for layout params during inflation. The flag below decides
        // attachment and requires a non-null parent when true.
        View root = inflater.inflate(LayoutIds.dividerRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DividerRowBinding3.bind(root);
    }

    public static DividerRowBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.rowTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.rowDivider;
            Divider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Uses ResourceIds.iconImage, which CollapsingToolbarBinding2 also binds. The lookup
            // is confined to views under rootView.
            id = ResourceIds.iconImage;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.rowCaption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The ConstraintLayout cast on the root runs only after all four children are found.
            return new DividerRowBinding3((ConstraintLayout) rootView, title, divider, image,
                    caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
