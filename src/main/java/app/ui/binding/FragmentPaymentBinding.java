/*
 * Binds the payment layout. inflate produces the detached root, attaches it on request, and hands
 * it to bind. bind finds the included toolbar and wraps it in its own binding, then finds the
 * swipe-refresh, the web view and the progress. It fails with a NullPointerException that names
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.IntermediateProgress;

/**
 * The payment page: the included toolbar, the bank's page under swipe-refresh, and its progress.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named toolbar, but bind looks its root up by the toolbar_layout id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  @NonNull
  public final IntermediateProgress progress;

  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView,
      @NonNull IntermediateProgress progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is bound. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }
      // Called before the remaining lookups, so an exception from ToolbarBinding.bind leaves this
      // method before the later views are checked.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only with all four parts non-null. The LinearLayout cast is the last check.
      return new FragmentPaymentBinding((LinearLayout) rootView, toolbar, swipeRefresh, webView,
          progress);
    }
    // id still holds the lookup that failed, for example webView when only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
