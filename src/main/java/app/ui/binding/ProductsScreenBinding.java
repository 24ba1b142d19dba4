/*
 * Binds the products screen layout, rooted in a CoordinatorLayout, to its parts and the nested
 * toolbar binding. These are two action buttons, an error view, the products list, a progress
 * view, swipe refresh, a content frame and a title text. inflate builds the tree from
 * products_screen and hands it to bind. bind resolves nine child ids in a fixed order and wraps
 * the toolbar view in a ToolbarBinding. It either returns a binding or throws for the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.res.R;

import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ProductsScreenBinding implements ViewBinding {

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public final ActionButton buttonPrimary;
    public final ActionButton buttonSecondary;
    public final ErrorView errorView;
    public final ProductsListRecyclerView productsList;
    public final FrameLayout contentFrame;
    public final IntermediateProgress progressView;
    public final AppCompatTextView titleView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Not a view. It is built in bind from the view found under the toolbar id.
     */
    public final ToolbarBinding toolbarLayout;
    private final CoordinatorLayout root;
    /**
     * b1 and b2 are both ActionButton, so swapping them here would compile yet make buttonPrimary
     * point at the secondary button. The order follows bind.
     */
    private ProductsScreenBinding(CoordinatorLayout r, ActionButton b1, ActionButton b2, ErrorView e, ProductsListRecyclerView prod, IntermediateProgress p, SwipeRefreshLayout ref, ToolbarBinding t, FrameLayout cont, AppCompatTextView tv) {
        this.root = r;
        this.buttonPrimary = b1;
        this.buttonSecondary = b2;
        this.errorView = e;
        this.productsList = prod;
        this.progressView = p;
        this.refreshLayout = ref;
        this.toolbarLayout = t;
        this.contentFrame = cont;
        this.titleView = tv;
    }

    public static ProductsScreenBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // The inflater uses p only for layout params. Attachment happens below through addView,
        // which needs p to be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.products_screen, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static ProductsScreenBinding bind(View view) {
        int i = R.id.primary_button;
        // Each step searches the children of view for one id, gets null when nothing matches, and
        // only then moves to the next. i always holds the id being checked.
        ActionButton b1 = (ActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (b1 != null) {
            i = R.id.secondary_button;
            ActionButton b2 = (ActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (b2 != null) {
                i = R.id.error_view;
                ErrorView e = (ErrorView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (e != null) {
                    i = R.id.products_list;
                    ProductsListRecyclerView prod = (ProductsListRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (prod != null) {
                        i = R.id.progress;
                        IntermediateProgress p = (IntermediateProgress) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (p != null) {
                            i = R.id.swipe_refresh;
                            SwipeRefreshLayout ref = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (ref != null) {
                                i = R.id.toolbar;
                                // Taken as a plain View because it is passed to
                                // ToolbarBinding.bind rather than cast to a widget type. An
                                // exception from that call is not caught here.
                                View tool = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (tool != null) {
                                    ToolbarBinding toolb = ToolbarBinding.bind(tool);
                                    i = R.id.content_frame;
                                    FrameLayout cont = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (cont != null) {
                                        i = R.id.title_text;
                                        AppCompatTextView tv = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (tv != null) {
                                            // The CoordinatorLayout cast runs after every lookup
                                            // has passed. A root of another type raises
                                            // ClassCastException instead of the missing-view
                                            // message.
                                            return new ProductsScreenBinding((CoordinatorLayout) view, b1, b2, e, prod, p, ref, toolb, cont, tv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first id whose lookup failed. If the title text is absent, i still holds
        // title_text and the message names it.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
