/*
 * Wraps a layout whose root is a CoordinatorLayout holding a collapsing app bar, two Compose
 * hosts, a scroll view, a list and several images, and exposes each as a final field. inflate
 * creates the root unattached, may add it to the parent, and passes it to bind. bind looks up
 * twelve descendants by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. The coordinator field is not looked up: it is the root itself,
 * so root and coordinator refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.UserCardView;

public final class CollapsingListBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ComposeView headerCompose;

  public final AppCompatImageView headerImage;

  public final ConstraintLayout contentLayout;

  public final ErrorView errorView;

  public final AppCompatImageView backgroundImage;

  /**
   * Same object as root, not a separate child view; it is set from the cast root in bind.
   */
  public final CoordinatorLayout coordinator;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final ComposeView bottomCompose;

  public final UserCardView userCard;

  /**
   * Only bind calls this, once every lookup has succeeded, so no field is null.
   */
  private CollapsingListBinding(CoordinatorLayout root, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, ComposeView headerCompose,
      AppCompatImageView headerImage, ConstraintLayout contentLayout, ErrorView errorView,
      AppCompatImageView backgroundImage, CoordinatorLayout coordinator, NestedScrollView scrollView,
      RecyclerView recyclerView, Toolbar toolbar, ComposeView bottomCompose,
      UserCardView userCard) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.headerCompose = headerCompose;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.errorView = errorView;
    this.backgroundImage = backgroundImage;
    this.coordinator = coordinator;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.bottomCompose = bottomCompose;
    this.userCard = userCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CollapsingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, and parent still supplies
    // layout params for it.
    View root = inflater.inflate(LayoutIds.collapsing_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the id that
    // failed for the message below.
    int id;
    missingId: {
      // The order of lookups decides which missing view is reported; if both list_toolbar and
      // list_user_card are absent, only list_toolbar appears in the message.
      id = ResourceIds.list_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.list_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.list_header_compose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = ResourceIds.list_header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.list_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.list_error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.list_background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Needs no lookup because the root is the coordinator; the cast throws ClassCastException if
      // bind is given a root of another type, before any later lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.list_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.list_recycler_view;
      // As with the other typed lookups, a view with this id but of another class fails with a
      // ClassCastException, not with the missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.list_bottom_compose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = ResourceIds.list_user_card;
      UserCardView userCard = ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      // rootView is cast again here, so root and coordinator both receive the same
      // CoordinatorLayout.
      return new CollapsingListBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          headerCompose, headerImage, contentLayout, errorView, backgroundImage, coordinator,
          scrollView, recyclerView, toolbar, bottomCompose, userCard);
    }
    // getResourceName turns the failing id into its package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
