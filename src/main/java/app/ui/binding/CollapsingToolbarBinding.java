/*
 * Binds a collapsing-toolbar screen whose root is a CoordinatorLayout holding an app bar,
 * collapsing toolbar, header image, toolbar, nested scroll view and content frame. bind checks the
 * required children in a fixed order and throws a NullPointerException naming the first absent id.
 * inflate creates the tree from the collapsingToolbarScreen layout before binding it. Callers may
 * use either overload; the one-argument form neither supplies a parent nor attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.AppResources;

public final class CollapsingToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView headerImage;

  /**
   * Same object as rootView; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout nestedLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private CollapsingToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout nestedLayout,
      @NonNull AppCompatImageView headerImage, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentFrame = contentFrame;
    this.headerImage = headerImage;
    this.nestedLayout = nestedLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below can report which view was missing.
    int id;
    missingId: {
      id = AppResources.ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // contentContainer is the same id constant WindowInsetsBinding looks up; here the view found
      // only has to be a FrameLayout.
      id = AppResources.ResourceIds.contentContainer;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      CoordinatorLayout nestedLayout = (CoordinatorLayout) rootView;

      // Because the root cast above runs between lookups, a root of another type throws
      // ClassCastException before headerImage, scrollView and toolbar are checked.
      id = AppResources.ResourceIds.headerImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Same toolbar id ActionButtonScreenBinding uses for its footer, but here the view found is
      // taken directly as a Toolbar, with no nested binding.
      id = AppResources.ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CollapsingToolbarBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          contentFrame, nestedLayout, headerImage, scrollView, toolbar);
    }
    // Example: with appBar and collapsingToolbar present but no contentContainer child, id is left
    // at contentContainer and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not added
    // anywhere; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.collapsingToolbarScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CollapsingToolbarBinding.bind(root);
  }
}
