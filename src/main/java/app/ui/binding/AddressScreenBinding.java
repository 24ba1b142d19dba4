/*
 * Wraps an inflated address screen layout, whose root is a ConstraintLayout, and holds typed
 * references to its four required child views. inflate creates the view tree and hands it to bind.
 * bind looks up each child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. All fields are final and are set only through the private
 * constructor, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.res.R;

import ru.renrevo.app.widgets.AddressView;

public final class AddressScreenBinding implements ViewBinding {

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public final AddressView addressView;
    public final AppBarLayout appBarLayout;
    public final ComposeView composeView;
    public final AppCompatImageView iconView;
    private final ConstraintLayout root;
    private AddressScreenBinding(ConstraintLayout r, AddressView a, AppBarLayout app, AppCompatImageView i, ComposeView comp) {
        this.root = r;
        this.addressView = a;
        this.appBarLayout = app;
        this.iconView = i;
        this.composeView = comp;
    }

    public static AddressScreenBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from p
        // without adding the view. The view is added below only when asked, and p must then be
        // non-null.
        View view = inflater.inflate(R.layout.address_screen, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static AddressScreenBinding bind(View view) {
        int i = R.id.address_view;
        AddressView a = (AddressView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (a != null) {
            i = R.id.app_bar;
            AppBarLayout app = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (app != null) {
                i = R.id.icon_image;
                AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (icon != null) {
                    i = R.id.compose_view;
                    ComposeView comp = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (comp != null) {
                        return new AddressScreenBinding((ConstraintLayout) view, a, app, icon, comp);
                    }
                }
            }
        }
        // Reached when any lookup returned null. i still holds that id, so with the app bar absent
        // the message names the app_bar resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
