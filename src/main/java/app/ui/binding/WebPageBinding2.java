/*
 * Binds a web page screen with a progress indicator, a swipe-refresh layout, a web view and an
 * included toolbar wrapped by ToolbarBinding. inflate builds the tree from LayoutIds.webPage and
 * passes it to bind. bind resolves the four views in a fixed order, wrapping the toolbar as soon
 * as it is found. It returns a binding only when all four exist and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.WebViewCustom;

public final class WebPageBinding2 implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Nested binding built by ToolbarBinding.bind over the view found with ResourceIds.toolbar.
     */
    public final ToolbarBinding includedBinding;

    public final IntermediateProgress progress;

    public final SwipeRefreshLayout refreshLayout;

    public final WebViewCustom webView;

    private WebPageBinding2(CoordinatorLayout root, IntermediateProgress progress,
                            SwipeRefreshLayout refreshLayout, ToolbarBinding includedBinding, WebViewCustom webView) {
        this.root = root;
        this.progress = progress;
        this.refreshLayout = refreshLayout;
        this.includedBinding = includedBinding;
        this.webView = webView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static WebPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating unattached lets the flag control attachment. A true flag needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.webPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return WebPageBinding2.bind(root);
    }

    public static WebPageBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.webProgress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ResourceIds.webRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            // Kept as a plain View because it is passed to ToolbarBinding.bind rather than stored.
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // Built before the web view lookup. If that lookup then fails, this nested binding is
            // dropped along with the thrown exception.
            ToolbarBinding binding_includedBinding = ToolbarBinding.bind(includedBinding);

            id = ResourceIds.webView;
            WebViewCustom webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all four views were resolved. The root must be a CoordinatorLayout
            // for the cast to succeed.
            return new WebPageBinding2((CoordinatorLayout) rootView, progress, refreshLayout,
                    binding_includedBinding, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
