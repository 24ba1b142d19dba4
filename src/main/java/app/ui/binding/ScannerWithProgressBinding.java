/*
 * Binds scanner_with_progress, a CoordinatorLayout root containing a barcode view, a scan-edge
 * view, a toolbar, a ConstraintLayout, a ProgressBar and a text view. Every field here, including
 * contentLayout, is a child found by id. bind tries barcodeView, scanContentLayout, scanProgress,
 * text, scanToolbar and scanEdge in that order and throws with the name of the first absent id.
 * All six must exist before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import res.R;
import ru.renrevo.app.widgets.ScanEdgeView;

public final class ScannerWithProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  /**
   * Looked up by scanContentLayout, so it is a child of the root rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Looked up by the scanProgress id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScanEdgeView scanEdge;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Looked up by the scanToolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  private ScannerWithProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull ScanEdgeView scanEdge,
      @NonNull AppCompatTextView text, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.scanEdge = scanEdge;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root stays unattached until it is
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scanner_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerWithProgressBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.scanContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scanProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.scanToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scanEdge;
      ScanEdgeView scanEdge = ViewBindings.findChildViewById(rootView, id);
      if (scanEdge == null) {
        break missingId;
      }

      // Each argument matches the constructor parameter of the same name. toolbar comes last
      // there, although scanEdge is looked up last.
      return new ScannerWithProgressBinding((CoordinatorLayout) rootView, barcodeView,
          contentLayout, progressBar, scanEdge, text, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
