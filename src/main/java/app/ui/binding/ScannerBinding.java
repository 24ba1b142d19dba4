/*
 * Binds the scanner layout into a holder with final references to a barcode view, two text views,
 * a toolbar and a scan edge view. bind checks the five ids in order and builds the holder only if
 * all are found; otherwise it throws a NullPointerException naming the first missing id. Both
 * inflate overloads create the tree and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ru.renrevo.app.widgets.ScanEdgeView;

import res.R;

public final class ScannerBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final DecoratedBarcodeView barcodeView;

    public final TextView hintText;

    public final TextView statusText;

    public final Toolbar toolbar;

    public final ScanEdgeView scanEdge;

    private ScannerBinding(CoordinatorLayout rootView,
            DecoratedBarcodeView barcodeView, TextView hintText,
            TextView statusText, Toolbar toolbar,
            ScanEdgeView scanEdge) {
        this.rootView = rootView;
        this.barcodeView = barcodeView;
        this.hintText = hintText;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.scanEdge = scanEdge;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container and must be added by the caller.
     */
    public static ScannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because the root is added with
     * parent.addView after inflation.
     */
    public static ScannerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScannerBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.barcodeView;
            DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeView == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Bound to the field statusText but looked up as scannerStatusText, so a miss is
            // reported under scannerStatusText.
            id = R.id.scannerStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.scanEdge;
            ScanEdgeView scanEdge = ViewBindings.findChildViewById(rootView, id);
            if (scanEdge == null) {
                break missingId;
            }

            // The cast expects a CoordinatorLayout root and throws ClassCastException otherwise.
            return new ScannerBinding((CoordinatorLayout) rootView, barcodeView, hintText, statusText,
                    toolbar, scanEdge);
        }
        // Reached only after a break; for example, with only scanEdge missing, the message names
        // scanEdge, since the four earlier lookups passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
