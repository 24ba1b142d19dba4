/*
 * Gives typed access to a FrameLayout-rooted layout that holds a ComposeView and a Divider.
 * inflate creates the tree, optionally adds it to the parent, then calls bind. bind checks both
 * children in order and returns a binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.Divider;

public final class ComposeWithDividerBinding implements ViewBinding {
  private final FrameLayout root;

  public final ComposeView composeView;

  public final Divider divider;

  private ComposeWithDividerBinding(FrameLayout root, ComposeView composeView, Divider divider) {
    this.root = root;
    this.composeView = composeView;
    this.divider = divider;
  }

  public static ComposeWithDividerBinding bind(View rootView) {
    int id;
    // Lookups run composeView first, then divider. The first null breaks out with id still set to
    // that view's id, which the code after the block turns into a resource name for the exception
    // message.
    missingId: {
      id = AppResources.ResourceIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Both children are known non-null here. The cast requires the layout's top element to be a
      // FrameLayout.
      return new ComposeWithDividerBinding((FrameLayout) rootView, composeView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComposeWithDividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching is left to the
    // addView call so that bind always receives the inflated root itself.
    View root = inflater.inflate(AppResources.StringIds.composeWithDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
