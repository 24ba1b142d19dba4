/*
 * View binding for the purchase rating list screen. bind looks up six ids in array order, throwing
 * at the first one absent. It then casts the found views by index into fields under a
 * CoordinatorLayout root. inflate builds the tree against parent, attaches only when asked, and
 * binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.FiltersButton;
import ru.renrevo.app.widgets.IntermediateProgress;

/**
 * Binding of layout/rating_screen: the refreshable purchase rating list, its empty text, the
 * filters button, the progress and the error view.
 */
public final class RatingScreenBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final AppCompatTextView empty;

    /**
     * Bound from R.id.btn_filter_history_rating, which must be a FiltersButton in the XML.
     */
    public final FiltersButton btnFilterHistoryRating;

    public final IntermediateProgress progress;

    public final ErrorView errorLayout;

    private RatingScreenBinding(CoordinatorLayout root, SwipeRefreshLayout refreshLayout,
            RecyclerView recyclerView, AppCompatTextView empty, FiltersButton btnFilterHistoryRating,
            IntermediateProgress progress, ErrorView errorLayout) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.empty = empty;
        this.btnFilterHistoryRating = btnFilterHistoryRating;
        this.progress = progress;
        this.errorLayout = errorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static RatingScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so the returned view is always this layout's root.
        View view = inflater.inflate(R.layout.rating_screen, parent, false);
        // A null parent with attachToParent true makes addView throw.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Throws NullPointerException naming the first id the view does not hold. */
    public static RatingScreenBinding bind(View view) {
        // Order matters: each position i is cast to the constructor parameter at index i below.
        // views[1], recycler_view, becomes recyclerView, and views[3] becomes the filters button.
        int[] ids = {R.id.refresh_layout, R.id.recycler_view, R.id.empty_text, R.id.btn_filter_history_rating,
                R.id.progress, R.id.error_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The lookup stops at the first gap. If recycler_view is missing, the later ids,
            // empty_text through error_view, are never searched.
            if (views[i] == null) {
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Several field names differ from their ids: empty_text becomes empty and error_view
        // becomes errorLayout.
        return new RatingScreenBinding((CoordinatorLayout) view, (SwipeRefreshLayout) views[0],
                (RecyclerView) views[1], (AppCompatTextView) views[2], (FiltersButton) views[3],
                (IntermediateProgress) views[4], (ErrorView) views[5]);
    }
}
