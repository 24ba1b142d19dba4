/*
 * View binding for a packet promo screen. bind searches twelve ids in a fixed order under a
 * CoordinatorLayout root and stops at the first missing one. It then hands the found views to
 * typed fields by index. Two of them, the status container and the status text, are grouped into
 * HeaderPanel, and the first is wrapped by ToolbarBinding.bind. inflate attaches to parent only on
 * request and then binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ToolbarBinding;
import ru.renrevo.app.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductsListRecyclerView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

/**
 * Binding of layout/beam_promo_screen: a beam packet's toolbar, status header, description,
 * details link and product grid in a refreshable scroll, the two connect buttons, the progress and
 * the error view.
 */
public final class ProductsScreenBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * A nested binding: views[0], found under R.id.status_panel, is bound again through
     * ToolbarBinding rather than kept as a plain view.
     */
    public final ToolbarBinding statusPanel;

    public final SwipeRefreshLayout refreshLayout;

    public final NestedScrollView contentView;

    /**
     * Groups views[3] and views[4], the cl_beam_promo_status container and the status_text line
     * found inside the same scroll.
     */
    public final HeaderPanel headerPanel;

    public final AppCompatTextView tvDescription;

    public final AppCompatTextView detailsButton;

    public final ProductsListRecyclerView productsList;

    /**
     * btnConnect and btnConnectPromoSpecial are separate ActionButtons, from btn_connect and
     * btn_connect_promo_special.
     */
    public final ActionButton btnConnect;

    public final ActionButton btnConnectPromoSpecial;

    public final IntermediateProgress progress;

    public final ErrorView errorLayout;

    /** The "connected" header: its container and status line. */
    public static final class HeaderPanel {
        public final ConstraintLayout clBeamPromoStatus;

        public final AppCompatTextView statusText;

        /**
         * Package-private, so only this package can build a HeaderPanel. Outside code only reads
         * it from a bound screen.
         */
        HeaderPanel(ConstraintLayout clBeamPromoStatus, AppCompatTextView statusText) {
            this.clBeamPromoStatus = clBeamPromoStatus;
            this.statusText = statusText;
        }
    }

    private ProductsScreenBinding(CoordinatorLayout root, ToolbarBinding statusPanel,
            SwipeRefreshLayout refreshLayout, NestedScrollView contentView, HeaderPanel headerPanel,
            AppCompatTextView tvDescription, AppCompatTextView detailsButton,
            ProductsListRecyclerView productsList, ActionButton btnConnect,
            ActionButton btnConnectPromoSpecial, IntermediateProgress progress, ErrorView errorLayout) {
        this.root = root;
        this.statusPanel = statusPanel;
        this.refreshLayout = refreshLayout;
        this.contentView = contentView;
        this.headerPanel = headerPanel;
        this.tvDescription = tvDescription;
        this.detailsButton = detailsButton;
        this.productsList = productsList;
        this.btnConnect = btnConnect;
        this.btnConnectPromoSpecial = btnConnectPromoSpecial;
        this.progress = progress;
        this.errorLayout = errorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ProductsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root gets parent's layout params and stays the
        // returned view.
        View view = inflater.inflate(R.layout.beam_promo_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Throws NullPointerException naming the first id the view does not hold. */
    public static ProductsScreenBinding bind(View view) {
        // The twelve positions here drive the casts below. Index 1, swipe_refresh, becomes
        // refreshLayout, index 9, btn_connect_promo_special, becomes btnConnectPromoSpecial, and
        // index 11, error_view, becomes errorLayout. Moving an id without moving its cast binds
        // the wrong view or throws ClassCastException.
        int[] ids = {R.id.status_panel, R.id.swipe_refresh, R.id.content_view, R.id.cl_beam_promo_status,
                R.id.status_text, R.id.tv_description, R.id.details_button, R.id.products_list, R.id.btn_connect,
                R.id.btn_connect_promo_special, R.id.progress, R.id.error_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Because of the check inside the loop, a missing content_view at index 2 throws
            // before cl_beam_promo_status or any later id is searched.
            if (views[i] == null) {
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // ToolbarBinding.bind runs only after all twelve lookups succeed, so it always receives a
        // non-null view.
        return new ProductsScreenBinding((CoordinatorLayout) view, ToolbarBinding.bind(views[0]),
                (SwipeRefreshLayout) views[1], (NestedScrollView) views[2],
                new HeaderPanel((ConstraintLayout) views[3], (AppCompatTextView) views[4]),
                (AppCompatTextView) views[5], (AppCompatTextView) views[6], (ProductsListRecyclerView) views[7],
                (ActionButton) views[8], (ActionButton) views[9], (IntermediateProgress) views[10],
                (ErrorView) views[11]);
    }
}
