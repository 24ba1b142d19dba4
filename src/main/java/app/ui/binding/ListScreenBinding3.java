/*
 * Binds the list screen layout, rooted in a CoordinatorLayout, to typed fields for its many parts.
 * These are the message text, progress indicator, content container, scroll and recycler views,
 * error view, status area with top and bottom status views, swipe refresh, two side labels and a
 * nested toolbar. inflate builds the tree from list_screen and calls bind. bind looks up thirteen
 * children by id in order and turns the toolbar into its own ToolbarBinding. It then either
 * returns a binding whose looked-up views are all non-null or throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.res.R;

import ru.renrevo.app.widgets.BeamStatusView;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ListScreenBinding3 implements ViewBinding {

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public final AppCompatTextView messageView;
    public final AppCompatTextView leftLabel;
    public final AppCompatTextView rightLabel;
    public final BeamStatusView bottomStatusView;
    public final BeamStatusView topStatusView;
    public final TouchableFrameLayout contentLayout;
    public final ConstraintLayout containerLayout;
    public final ErrorView errorView;
    public final IntermediateProgress progressView;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Not a view but the binding of the toolbar layout, built from the toolbar view found in bind.
     */
    public final ToolbarBinding toolbarLayout;
    private final CoordinatorLayout root;
    /**
     * Two BeamStatusView and three AppCompatTextView parameters share types, so their positions
     * must match the lookup order in bind. A swap compiles but wires the top and bottom views, or
     * the labels, the wrong way round.
     */
    private ListScreenBinding3(CoordinatorLayout r, AppCompatTextView m, IntermediateProgress p, TouchableFrameLayout c, NestedScrollView s, ErrorView e, RecyclerView rec, ConstraintLayout cont, BeamStatusView top, BeamStatusView bottom, SwipeRefreshLayout ref, ToolbarBinding tool, AppCompatTextView l, AppCompatTextView right) {
        this.root = r;
        this.messageView = m;
        this.progressView = p;
        this.contentLayout = c;
        this.scrollView = s;
        this.errorView = e;
        this.recyclerView = rec;
        this.containerLayout = cont;
        this.topStatusView = top;
        this.bottomStatusView = bottom;
        this.refreshLayout = ref;
        this.toolbarLayout = tool;
        this.leftLabel = l;
        this.rightLabel = right;
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // p is given for layout params only. When attachToParent is true, the view is added by the
        // explicit addView, and p must not be null.
        View view = inflater.inflate(R.layout.list_screen, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static ListScreenBinding3 bind(View view) {
        int i = R.id.message_text;
        // Each lookup searches the children of view and returns null when nothing matches. The
        // nesting means a later id is searched only once every earlier id was found.
        AppCompatTextView m = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (m != null) {
            i = R.id.list_progress;
            IntermediateProgress p = (IntermediateProgress) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (p != null) {
                i = R.id.content_container;
                TouchableFrameLayout c = (TouchableFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (c != null) {
                    i = R.id.scroll_view;
                    NestedScrollView s = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (s != null) {
                        i = R.id.error_view;
                        ErrorView e = (ErrorView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (e != null) {
                            i = R.id.recycler_view;
                            RecyclerView rec = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (rec != null) {
                                i = R.id.status_container;
                                ConstraintLayout cont = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (cont != null) {
                                    i = R.id.top_status;
                                    BeamStatusView top = (BeamStatusView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (top != null) {
                                        i = R.id.bottom_status;
                                        BeamStatusView bottom = (BeamStatusView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (bottom != null) {
                                            i = R.id.swipe_refresh;
                                            SwipeRefreshLayout ref = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (ref != null) {
                                                i = R.id.toolbar;
                                                // Fetched as a plain View because its binding is
                                                // built by ToolbarBinding.bind instead of by a cast.
                                                // Anything that method throws is not caught here.
                                                View tool = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (tool != null) {
                                                    ToolbarBinding toolb = ToolbarBinding.bind(tool);
                                                    // From here the search continues in the outer
                                                    // layout: left_label and right_label are looked up
                                                    // from view, not from the toolbar.
                                                    i = R.id.left_label;
                                                    AppCompatTextView l = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                    if (l != null) {
                                                        i = R.id.right_label;
                                                        AppCompatTextView right = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                        if (right != null) {
                                                            // The root cast runs only after all thirteen lookups
                                                            // succeed. A root that is not a CoordinatorLayout
                                                            // therefore gives a ClassCastException rather than
                                                            // the missing-view message.
                                                            return new ListScreenBinding3((CoordinatorLayout) view, m, p, c, s, e, rec, cont, top, bottom, ref, toolb, l, right);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the first failed id. If only right_label is absent, the message carries the
        // right_label resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
