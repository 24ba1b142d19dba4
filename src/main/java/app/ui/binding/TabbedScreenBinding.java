/*
 * Binds the tabbed screen layout: a coordinator-layout root with a back button, error view,
 * content frame, empty-state layout, app bar, lockable view pager, tab layout and title text. bind
 * looks up eight children by id, takes mainLayout from the root itself, and passes them to the
 * private constructor in its own parameter order. The first absent id ends binding with a
 * NullPointerException that names it. inflate creates the tree and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import res.ResourceLayouts;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.LockableViewPager;

public final class TabbedScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView: bind casts the root instead of searching, so getRoot() and mainLayout
   * return the same view.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LockableViewPager viewPager;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters come in lookup order (back button, error view, content frame, empty layout, app
   * bar, main layout, pager, tabs, title), not field order. The body assigns each by name, so only
   * the call in bind must follow this order.
   */
  private TabbedScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backButton, @NonNull ErrorView errorView,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout emptyLayout,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout mainLayout,
      @NonNull LockableViewPager viewPager, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.appBar = appBar;
    this.mainLayout = mainLayout;
    this.errorView = errorView;
    this.viewPager = viewPager;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the screen root rather than the parent, so bind casts the
    // right view. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(ResourceLayouts.tabbed_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root needs no lookup and no null check, so it cannot cause the missing-view error. id
      // stays at app_bar's value until the next assignment replaces it.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.view_pager;
      // A view of another class under view_pager fails the implicit generic cast with
      // ClassCastException, not with the missing-id message.
      LockableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.tabs_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TabbedScreenBinding((CoordinatorLayout) rootView, backButton, errorView,
          contentFrame, emptyLayout, appBar, mainLayout, viewPager, tabLayout, titleText);
    }
    // Reached only through a break, when id holds the first lookup that returned null. For
    // example, it names tab_layout if the pager was found but the tab layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
