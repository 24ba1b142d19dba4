/*
 * Wraps the order_header layout in typed fields, either by inflating it or by binding a hierarchy
 * that already exists. inflate always ends in bind. bind casts the root, looks up five required
 * children in a fixed order and stops at the first one missing with a NullPointerException that
 * names it. A finished instance holds the root twice, as rootView and as clRoot.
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

import res.R;

/**
 * Typed references to the views of the order_header layout (the header included in order_item):
 * its ConstraintLayout root, the two texts and the quantity stepper (decrease, quantity, increase).
 */
public final class OrderHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView. bind casts the root once and passes it for both.
     */
    public final ConstraintLayout clRoot;

    public final AppCompatTextView tvFirst;

    public final AppCompatTextView tvSecond;

    public final AppCompatImageView decreaseButton;

    public final AppCompatTextView quantityView;

    public final AppCompatImageView increaseButton;

    private OrderHeaderBinding(ConstraintLayout rootView, ConstraintLayout clRoot,
            AppCompatTextView tvFirst, AppCompatTextView tvSecond, AppCompatImageView decreaseButton,
            AppCompatTextView quantityView, AppCompatImageView increaseButton) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.decreaseButton = decreaseButton;
        this.quantityView = quantityView;
        this.increaseButton = increaseButton;
    }

    /**
     * Inflates with attach false, so parent only supplies layout params and the call returns the
     * layout's own root. With attachToParent true the root is then added by hand, which needs a
     * non-null parent.
     */
    public static OrderHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any child is checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            // The five lookups run in this order. The first null result breaks out with its id
            // kept, so later ids are never checked.
            id = R.id.tvFirst;
            AppCompatTextView tvFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            AppCompatTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.decreaseButton;
            AppCompatImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
            if (decreaseButton == null) {
                break missingId;
            }

            id = R.id.quantityView;
            AppCompatTextView quantityView = ViewBindings.findChildViewById(rootView, id);
            if (quantityView == null) {
                break missingId;
            }

            id = R.id.increaseButton;
            AppCompatImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
            if (increaseButton == null) {
                break missingId;
            }

            // The root is cast a second time here. Both casts give the same instance, stored as
            // rootView and clRoot.
            return new OrderHeaderBinding((ConstraintLayout) rootView, clRoot, tvFirst, tvSecond,
                    decreaseButton, quantityView, increaseButton);
        }
        // Turns the numeric id into its full resource name (package, type and entry) for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
