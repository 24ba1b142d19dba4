/*
 * Binds the progress list layout, rooted in a ConstraintLayout, to a progress indicator, recycler
 * view, empty-state label and swipe refresh. inflate builds it from progress_list and calls bind.
 * bind checks four child ids in order and either returns a binding or throws, naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.res.R;

import ru.renrevo.app.widgets.IntermediateProgress;

public final class ProgressListBinding implements ViewBinding {

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same object as root, since bind passes the cast root view for both.
     */
    public final ConstraintLayout contentLayout;
    public final IntermediateProgress progressView;
    public final RecyclerView recyclerView;
    public final AppCompatTextView emptyLabel;
    public final SwipeRefreshLayout refreshLayout;
    private final ConstraintLayout root;
    private ProgressListBinding(ConstraintLayout r, ConstraintLayout c, IntermediateProgress p, RecyclerView rec, AppCompatTextView e, SwipeRefreshLayout ref) {
        this.root = r;
        this.contentLayout = c;
        this.progressView = p;
        this.recyclerView = rec;
        this.emptyLabel = e;
        this.refreshLayout = ref;
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // Layout params come from p while attach stays false. When attachToParent is true, addView
        // needs a non-null p.
        View view = inflater.inflate(R.layout.progress_list, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static ProgressListBinding bind(View view) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child is present.
        ConstraintLayout c = (ConstraintLayout) view;
        int i = R.id.progress;
        IntermediateProgress p = (IntermediateProgress) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (p != null) {
            i = R.id.progress_list_recycler;
            RecyclerView rec = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (rec != null) {
                i = R.id.empty_label;
                AppCompatTextView e = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (e != null) {
                    i = R.id.progress_list_refresh;
                    SwipeRefreshLayout ref = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (ref != null) {
                        return new ProgressListBinding((ConstraintLayout) view, c, p, rec, e, ref);
                    }
                }
            }
        }
        // i holds the id that came back null. A layout lacking only the refresh layout reports
        // progress_list_refresh.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
