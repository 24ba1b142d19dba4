/*
 * Binds a list screen built on a LinearLayoutCompat root that holds a recycler view, a progress
 * bar, three dividers, an icon and a pair of empty-state texts inside a touchable container. Two
 * inflate overloads feed bind, and the short one inflates without a parent and without attaching.
 * bind resolves nine children by ID, stops at the first missing one and throws with its resource
 * name. Otherwise it returns a binding whose body field and getRoot refer to the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CollectionsListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TouchableFrameLayout container;

  @NonNull
  public final Divider bottomDivider;

  @NonNull
  public final AppCompatTextView emptySubtitle;

  @NonNull
  public final AppCompatTextView emptyTitle;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Same object as rootView: bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayoutCompat body;

  @NonNull
  public final Divider middleDivider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Divider topDivider;

  private CollectionsListScreenBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TouchableFrameLayout container, @NonNull Divider bottomDivider,
      @NonNull AppCompatTextView emptySubtitle, @NonNull AppCompatTextView emptyTitle,
      @NonNull AppCompatImageView icon, @NonNull LinearLayoutCompat body,
      @NonNull Divider middleDivider, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Divider topDivider) {
    this.rootView = rootView;
    this.container = container;
    this.bottomDivider = bottomDivider;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.icon = icon;
    this.body = body;
    this.middleDivider = middleDivider;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the layout_
   * attributes on the root in the layout file are not applied.
   */
  @NonNull
  public static CollectionsListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionsListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built. Attaching happens below, so inflate
    // returns the root and not the parent.
    View root = inflater.inflate(StringIds.listScreen, parent, false);
    // attachToParent true needs a non-null parent; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionsListScreenBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.listIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.topDivider;
      Divider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.middleDivider;
      Divider middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottomDivider;
      Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.listContainer;
      TouchableFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // body needs no ID lookup because it is the root. If the root is of another type, the cast
      // throws ClassCastException rather than the missing-view error.
      LinearLayoutCompat body = (LinearLayoutCompat) rootView;

      // Lookups continue after the body assignment, so a missing progress bar still sets id before
      // breaking out.
      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.emptyTitle;
      AppCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = ResourceIds.emptySubtitle;
      AppCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      // Arguments follow the constructor signature, not the lookup order. Swapping two views of
      // the same type here, such as two dividers or the two empty-state texts, would still compile
      // and would bind the wrong views to those fields.
      return new CollectionsListScreenBinding((LinearLayoutCompat) rootView, container, bottomDivider,
          emptySubtitle, emptyTitle, icon, body, middleDivider, progressBar, recyclerView,
          topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
