/*
 * Binds a row layout rooted in a TouchableFrameLayout that holds a Divider, an icon, a
 * ConstraintLayout container and two text views. inflate produces the row and optionally adds it
 * to parent. bind then resolves the five children in the order divider, icon, container, title,
 * subtitle, and stops at the first one that is absent. The binding keeps typed references only and
 * sets no text or state on them.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class IconDividerRowBinding implements ViewBinding {
    public final Divider divider;

    public final AppCompatImageView icon;

    public final ConstraintLayout container;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Declared as TouchableFrameLayout, so callers of getRoot need no cast; bind casts rootView to
     * this type.
     */
    private final TouchableFrameLayout root;

    private IconDividerRowBinding(TouchableFrameLayout root, Divider divider,
            AppCompatImageView icon, ConstraintLayout container, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static IconDividerRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so parent may be null only when the
        // flag is false.
        View root = inflater.inflate(StringIds.divider_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconDividerRowBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.divider;
            Divider divider = (Divider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The lookup id is row_container while the field is container, so an error message
            // shows row_container.
            id = ResourceIds.row_container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. If rootView is not a
            // TouchableFrameLayout, this cast throws ClassCastException instead of the
            // missing-view error.
            return new IconDividerRowBinding((TouchableFrameLayout) rootView, divider, icon, container, titleText, subtitleText);
        }
        // Example: if icon is absent, id still holds ResourceIds.icon here, so the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
