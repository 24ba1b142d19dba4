/*
 * Exposes the scanner_screen views under a ConstraintLayout root: a barcode view, a scan-edge
 * view, a toolbar, a FrameLayout and three ComposeView slots labelled top, middle and bottom. The
 * one-argument inflate forwards with no parent and no attachment; the three-argument form inflates
 * and passes the root to bind. bind checks seven ids in sequence and throws with the resource name
 * of the first one missing. contentLayout is never looked up because it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import res.R;
import ru.renrevo.app.widgets.ScanEdgeView;

public final class ScannerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final ComposeView composeMiddle;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under the insetsContainer id, so the lookup depends on that id being present in this
   * layout, not on an id named frame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ScanEdgeView scanEdge;

  /**
   * Looked up under the scannerToolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  private ScannerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull ComposeView composeBottom,
      @NonNull ComposeView composeMiddle, @NonNull ComposeView composeTop,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frame,
      @NonNull ScanEdgeView scanEdge, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.composeBottom = composeBottom;
    this.composeMiddle = composeMiddle;
    this.composeTop = composeTop;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.scanEdge = scanEdge;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied. Attachment stays
    // off, so no addView call is made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a true attachToParent adds it on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scanner_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerScreenBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.composeBottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      // This lookup sits between composeBottom and composeMiddle, so if several views are missing,
      // insetsContainer is reported before composeMiddle or composeTop.
      id = R.id.insetsContainer;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.composeMiddle;
      ComposeView composeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (composeMiddle == null) {
        break missingId;
      }

      id = R.id.composeTop;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      // contentLayout and the root are one object. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the toolbar and scanEdge lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.scannerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scanEdge;
      ScanEdgeView scanEdge = ViewBindings.findChildViewById(rootView, id);
      if (scanEdge == null) {
        break missingId;
      }

      // Arguments follow constructor order, not lookup order, so frame goes in after
      // contentLayout.
      return new ScannerScreenBinding((ConstraintLayout) rootView, barcodeView, composeBottom,
          composeMiddle, composeTop, contentLayout, frame, scanEdge, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
