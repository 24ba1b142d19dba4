/*
 * Wraps R.layout.recycler_action in typed fields so its views are looked up only once. inflate
 * builds the layout and hands the root to bind. bind finds the included toolbar, the RecyclerView
 * and the ShadowActionButton, and binds the toolbar subtree through ToolbarBinding. The result
 * either has every field set, or bind throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.ShadowActionButton;

/**
 * A filter screen: the included toolbar as its own binding, the list, and the apply button.
 */
public final class RecyclerActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding includedBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowActionButton actionButton;

  private RecyclerActionBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includedBinding, @NonNull RecyclerView recyclerView,
      @NonNull ShadowActionButton actionButton) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and root stays the returned view; attaching is done
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerActionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so after a break it names the first view not found, for the
    // message.
    missingId: {
      id = R.id.toolbar_layout;
      View includedBindingRoot = ViewBindings.findChildViewById(rootView, id);
      if (includedBindingRoot == null) {
        break missingId;
      }
      // A failure inside ToolbarBinding.bind is not caught here and propagates from that call.
      ToolbarBinding includedBinding = ToolbarBinding.bind(includedBindingRoot);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RecyclerActionBinding((LinearLayout) rootView, includedBinding, recyclerView,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
