/*
 * Holds the views of a progress overlay: a FrameLayout root, a circular progress indicator and an
 * inner FrameLayout container. inflate creates the tree and delegates to bind. bind finds the two
 * children by ID in order and either returns a complete binding or throws, naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.res.ResourceIds;
import app.res.StringIds;

public final class CircularProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator indicator;

  /**
   * A separate view from the root: bind finds it by its own ID inside the root rather than using
   * the root itself.
   */
  @NonNull
  public final FrameLayout container;

  private CircularProgressOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator indicator, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.progressOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressOverlayBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The indicator is looked up before the container, so it is the one reported when both are
      // absent.
      id = ResourceIds.indicator;
      CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.progressContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed, so neither field is null.
      return new CircularProgressOverlayBinding((FrameLayout) rootView, indicator, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
