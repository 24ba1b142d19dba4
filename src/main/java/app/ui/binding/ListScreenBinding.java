/*
 * Gives typed access to a list screen whose CoordinatorLayout root holds a list, two progress
 * indicators, an action button and an app bar with its toolbar. inflate creates the tree and calls
 * bind. bind finds each required view beneath the root in a fixed order and wraps the footer
 * subtree in its own ToolbarBinding. It either returns the complete binding or throws, naming the
 * first missing id. Ids come from both AppResources.ResourceIds and R.id, and bind treats them
 * alike.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import com.google.android.material.appbar.AppBarLayout;
import res.R;

import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ShadowActionButton;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the footer subtree, built by ToolbarBinding.bind from the footer view
   * rather than holding the view itself.
   */
  @NonNull
  public final ToolbarBinding footer;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShadowActionButton actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding footer, @NonNull IntermediateProgress progress,
      @NonNull RecyclerView recyclerView, @NonNull ShadowActionButton actionButton,
      @NonNull ProgressBar progressBar, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footer = footer;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. With attachToParent true the parent
    // is required, since addView is called on it directly.
    View root = inflater.inflate(AppResources.StringIds.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer must be found before its own binding is made. Anything ToolbarBinding.bind
      // throws for the footer's children escapes this method unchanged.
      ToolbarBinding footerBinding = ToolbarBinding.bind(footer);

      id = R.id.actionButton;
      ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The screen's Toolbar sits inside the AppBarLayout with id toolbar.
      id = R.id.app_bar_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a
      // CoordinatorLayout.
      return new ListScreenBinding((CoordinatorLayout) rootView, footerBinding, progress,
          recyclerView, actionButton, progressBar, appBar, toolbar);
    }
    // Reached only by a break, so id still holds the value last assigned; for example,
    // app_bar_toolbar when every other view exists but the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
