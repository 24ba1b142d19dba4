/*
 * Binds a tabbed screen whose CoordinatorLayout root holds an app bar, a ViewPager, a TabLayout
 * and a Toolbar. inflate builds it from StringIds.tabbed_pager and hands it to bind, which takes
 * the coordinator from the root itself and then finds the four children in order. The binding only
 * holds references; connecting the tabs to the pager is not done here.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.res.ResourceIds;
import app.res.StringIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
    /**
     * The same instance as root: it is the cast rootView, not a child found by id.
     */
    public final CoordinatorLayout coordinator;

    public final AppBarLayout appBar;

    public final ViewPager viewPager;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    private final CoordinatorLayout root;

    private TabbedPagerBinding(CoordinatorLayout root, CoordinatorLayout coordinator,
            AppBarLayout appBar, ViewPager viewPager, TabLayout tabLayout, Toolbar toolbar) {
        this.root = root;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(StringIds.tabbed_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns only a complete binding or throws; no partly bound result leaves this method.
        return bind(root);
    }

    public static TabbedPagerBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            // Done before any id is set, so a wrong root type throws ClassCastException straight
            // out of bind.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // The ids here are tabs_app_bar and tabs_toolbar, not app_bar and toolbar as in
            // CoordinatorToolbarBinding, so error messages show these names.
            id = ResourceIds.tabs_app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.view_pager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ResourceIds.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ResourceIds.tabs_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // root and coordinator receive the same cast rootView.
            return new TabbedPagerBinding((CoordinatorLayout) rootView, coordinator, appBar, viewPager, tabLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
