/*
 * Gives typed access to a layout with a ConstraintLayout root and a single PurchaseShopView child.
 * inflate builds it from StringIds.purchaseShop, optionally attaches it to parent, and hands the
 * root to bind. bind finds the shop view by ResourceIds.shopView and returns the binding, or
 * raises a NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.PurchaseShopView;

public final class PurchaseShopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PurchaseShopView shopView;

    private PurchaseShopBinding(@NonNull ConstraintLayout rootView, @NonNull PurchaseShopView shopView) {
        this.rootView = rootView;
        this.shopView = shopView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseShopBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Attaching is done separately below rather than by the inflater, and only when
        // attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(StringIds.purchaseShop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.shopView;
        PurchaseShopView shopView = ViewBindings.findChildViewById(rootView, id);
        if (shopView == null) {
            break missingId;
        }

        // The cast assumes a ConstraintLayout root and fails with ClassCastException otherwise.
        return new PurchaseShopBinding((ConstraintLayout) rootView, shopView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
