/*
 * Gives typed access to a CoordinatorLayout screen holding an action button, a recycler view and
 * an included toolbar layout. inflate builds the view tree and hands it to bind, which checks each
 * required child in a fixed order and either builds the holder or throws, naming the first id it
 * missed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.ActionButton;

import app.res.AppResources;

public final class CoordinatorRecyclerBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final ActionButton actionButton;

    /**
     * Same object as root, because bind passes the cast rootView for both, so this field and
     * getRoot() always agree.
     */
    public final CoordinatorLayout coordinator;

    public final RecyclerView recyclerView;

    public final ToolbarBinding contentInclude;

    private CoordinatorRecyclerBinding(CoordinatorLayout root, ActionButton actionButton, CoordinatorLayout coordinator, RecyclerView recyclerView,
            ToolbarBinding contentInclude) {
        this.root = root;
        this.actionButton = actionButton;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.contentInclude = contentInclude;
    }

    /**
     * id always holds the id searched last, so the final throw names the first missing view: with
     * the action button found but no recycler view, the message names recyclerView and the include
     * is never searched.
     */
    public static CoordinatorRecyclerBinding bind(View rootView) {
        int id = AppResources.ResourceIds.actionButton;
        ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // Runs only after the action button is found and before any other lookup; a root of
            // another type fails here with ClassCastException instead of the missing-view message.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = AppResources.ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = AppResources.ResourceIds.toolbarInclude;
                View contentView = ViewBindings.findChildViewById(rootView, id);
                if (contentView != null) {
                    ToolbarBinding contentInclude = ToolbarBinding.bind(contentView);
                    return new CoordinatorRecyclerBinding(coordinator, actionButton, coordinator, recyclerView, contentInclude);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CoordinatorRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params without attaching;
        // the view is attached by hand before bind, so parent must be non-null then, and a failed
        // bind leaves the view in it.
        View view = inflater.inflate(AppResources.StringIds.coordinatorRecycler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
