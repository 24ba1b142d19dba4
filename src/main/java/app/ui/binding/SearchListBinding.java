/*
 * Binds a search screen layout: a CoordinatorLayout root containing an AppBarLayout, a Toolbar, a
 * MaterialSearchView, a FrameLayout container and a RecyclerView. inflate creates it from
 * StringIds.searchList and always goes through bind. bind can also wrap a root inflated elsewhere.
 * It looks up the five children in a fixed sequence and builds the binding only after every one is
 * found; otherwise it throws, naming the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.search.MaterialSearchView;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialSearchView searchView;
    @NonNull
    public final Toolbar toolbar;

    private SearchListBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull FrameLayout container,
                                @NonNull MaterialSearchView searchView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull AppBarLayout appBar,
                                @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater is given parent for layout params only. The explicit addView keeps
        // attaching under the flag and needs a non-null parent when the flag is true.
        View root = inflater.inflate(StringIds.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order container, searchView, recyclerView, appBar, toolbar. A missing
        // container is reported even if later views are also missing, because the first break ends
        // the search.
        missingId: {
        id = ResourceIds.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            break missingId;
        }

        id = ResourceIds.searchView;
        MaterialSearchView searchView = ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            break missingId;
        }

        // The RecyclerView is found by ResourceIds.searchList from the id class, while inflate
        // uses StringIds.searchList for the layout.
        id = ResourceIds.searchList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            break missingId;
        }

        id = ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // The constructor's parameter order (container, searchView, recyclerView, appBar, toolbar)
        // matches the lookup order, not the field order.
        return new SearchListBinding((CoordinatorLayout) rootView, container, searchView, recyclerView, appBar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
