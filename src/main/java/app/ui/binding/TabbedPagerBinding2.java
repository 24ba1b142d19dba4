/*
 * Binds a tabbed screen whose CoordinatorLayout root holds an AppBarLayout, a TabLayout, a Toolbar
 * and a LockableViewPager. inflate creates it from StringIds.tabbedPager and hands it to bind.
 * bind looks up the four children in order and throws, naming the first one missing. The root is
 * exposed twice: privately through getRoot and publicly as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.LockableViewPager;

public final class TabbedPagerBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LockableViewPager pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    /**
     * content is never a separate child; bind fills it with the same CoordinatorLayout as
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout content;

    private TabbedPagerBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                @NonNull CoordinatorLayout content,
                                @NonNull LockableViewPager pager, @NonNull TabLayout tabs,
                                @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(StringIds.tabbedPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedPagerBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
        // The app bar and toolbar use ResourceIds.tabsAppBar and ResourceIds.tabsToolbar, not the
        // ResourceIds.appBar and ResourceIds.toolbar used by SearchListBinding.
        id = ResourceIds.tabsAppBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            break missingId;
        }

        id = ResourceIds.pager;
        LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            break missingId;
        }

        id = ResourceIds.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
            break missingId;
        }

        id = ResourceIds.tabsToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // rootView is cast twice, once as the root and once as content, so both fields point at
        // one object. A root of another type fails with ClassCastException.
        return new TabbedPagerBinding2((CoordinatorLayout) rootView, appBar,
                (CoordinatorLayout) rootView, pager, tabs, toolbar);
        }
        // id still holds whichever of the four ids was being searched when the break occurred.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
