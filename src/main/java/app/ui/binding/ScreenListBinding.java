/*
 * Binds the screen_list layout, whose CoordinatorLayout root holds an app bar, two toolbars, a
 * title, a list with swipe refresh, a progress view and an included sub-layout. inflate creates
 * the tree and delegates to bind. bind looks up each child in a fixed order and builds a nested
 * TextProgressItemBinding for the included part. The holder is returned only when every lookup
 * succeeds; the first miss ends the search and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.R;
import ru.renrevo.app.widgets.IntermediateProgress;

public final class ScreenListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is not a separate view: bind fills it with the same root object that getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * A nested binding rather than a view, built by TextProgressItemBinding.bind on the included
   * child.
   */
  @NonNull
  public final TextProgressItemBinding includedContent;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final AppCompatTextView titleText;

  private ScreenListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull TextProgressItemBinding includedContent,
      @NonNull IntermediateProgress progress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull Toolbar secondaryToolbar, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.includedContent = includedContent;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the screen root rather than the parent. With attachToParent true,
    // the addView needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root cast sits between lookups. If the app bar is present but the root is not a
      // CoordinatorLayout, ClassCastException is thrown before the remaining ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.included_content;
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // The included view is found by id first and then bound by its own binding class. Any
      // exception thrown inside that nested bind leaves this method directly, not through the
      // missing-id message below.
      TextProgressItemBinding binding_includedContent = TextProgressItemBinding.bind(includedContent);

      id = R.id.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both toolbars must exist. If only secondary_toolbar is missing, id holds
      // R.id.secondary_toolbar at the break and that name is reported.
      id = R.id.secondary_toolbar;
      Toolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ScreenListBinding((CoordinatorLayout) rootView, appBar, coordinator,
          binding_includedContent, progress, recyclerView, swipeRefresh, toolbar, secondaryToolbar,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
