/*
 * Binds a single list row layout, rooted in a LinearLayout, to its title, inner row layout, icon,
 * label and value views. inflate builds it from item_row and passes the result to bind. bind
 * resolves the five child ids in turn and throws on the first absent one, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.res.R;

public final class ItemRowBinding implements ViewBinding {

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public final AppCompatImageView iconView;
    public final AppCompatTextView labelView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView valueView;
    public final LinearLayout rowLayout;
    private final LinearLayout root;
    /**
     * Three text views are passed by position as t, l and v. Keeping them in lookup order keeps
     * title, label and value on the right fields.
     */
    private ItemRowBinding(LinearLayout r, AppCompatTextView t, LinearLayout row, AppCompatImageView icon, AppCompatTextView l, AppCompatTextView v) {
        this.root = r;
        this.titleView = t;
        this.rowLayout = row;
        this.iconView = icon;
        this.labelView = l;
        this.valueView = v;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // Attach stays false here, so layout params come from p without adding the view. The
        // addView below needs a non-null p when attachToParent is true.
        View view = inflater.inflate(R.layout.item_row, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static ItemRowBinding bind(View view) {
        int i = R.id.row_title;
        AppCompatTextView t = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (t != null) {
            i = R.id.row_layout;
            LinearLayout row = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (row != null) {
                i = R.id.row_icon;
                AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (icon != null) {
                    i = R.id.row_label;
                    AppCompatTextView l = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (l != null) {
                        i = R.id.row_value;
                        AppCompatTextView v = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (v != null) {
                            return new ItemRowBinding((LinearLayout) view, t, row, icon, l, v);
                        }
                    }
                }
            }
        }
        // i holds the id of the first failed lookup, so a row missing only its icon reports
        // row_icon.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
