/*
 * Binds the search_tabs layout. Its CoordinatorLayout root holds an app bar, a collapsing toolbar,
 * a card, title and counter texts, title and close icons, tab and header containers, a
 * LockableViewPager, a SearchView, a content ConstraintLayout, three TouchableFrameLayouts, a
 * TabLayout and a toolbar. inflate creates the tree and passes it to bind. bind resolves all
 * seventeen children by ID in a fixed order and throws NullPointerException naming the first one
 * it cannot find. Instances hold only these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.res.AppResources;
import ru.renrevo.app.widgets.LockableViewPager;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class SearchTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView titleIcon;

  @NonNull
  public final LinearLayoutCompat tabsContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView counterText;

  @NonNull
  public final LockableViewPager pager;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The three TouchableFrameLayout fields map to frame_one, frame_two and frame_three. In lookup
   * order, tabs falls between frameOne and frameTwo.
   */
  @NonNull
  public final TouchableFrameLayout frameOne;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TouchableFrameLayout frameTwo;

  @NonNull
  public final TouchableFrameLayout frameThree;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the order bind passes views. Several parameters share a type: two
   * AppCompatImageView, two AppCompatTextView and three TouchableFrameLayout. Swapping two of them
   * would still compile but bind the wrong views to the fields.
   */
  private SearchTabsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CardView card,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView titleIcon,
      @NonNull LinearLayoutCompat tabsContainer, @NonNull LinearLayout headerContainer,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView counterText,
      @NonNull LockableViewPager pager, @NonNull SearchView searchView,
      @NonNull ConstraintLayout contentLayout, @NonNull TouchableFrameLayout frameOne,
      @NonNull TabLayout tabs, @NonNull TouchableFrameLayout frameTwo,
      @NonNull TouchableFrameLayout frameThree, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.card = card;
    this.titleText = titleText;
    this.titleIcon = titleIcon;
    this.tabsContainer = tabsContainer;
    this.headerContainer = headerContainer;
    this.closeIcon = closeIcon;
    this.counterText = counterText;
    this.pager = pager;
    this.searchView = searchView;
    this.contentLayout = contentLayout;
    this.frameOne = frameOne;
    this.tabs = tabs;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params. When attachToParent is true, parent
    // must be non-null because it receives addView.
    View root = inflater.inflate(AppResources.LayoutIds.search_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If the first eleven lookups succeed and content_layout is
    // absent, the break leaves id on content_layout and only that name is reported, even if later
    // IDs are missing too.
    missingId: {
      id = AppResources.ResourceIds.app_bar;
      // Each typed assignment casts the view that was found. A view of another class under a known
      // ID fails with ClassCastException, not with the missing-ID message.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.title_icon;
      AppCompatImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tabs_container;
      LinearLayoutCompat tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.counter_text;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The pager field is found under lockable_pager.
      id = AppResources.ResourceIds.lockable_pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.frame_one;
      TouchableFrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      // The TabLayout field tabs is resolved here, after frameOne and before frameTwo.
      id = AppResources.ResourceIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.frame_two;
      TouchableFrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.frame_three;
      TouchableFrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new SearchTabsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, card,
          titleText, titleIcon, tabsContainer, headerContainer, closeIcon, counterText, pager,
          searchView, contentLayout, frameOne, tabs, frameTwo, frameThree, toolbar);
    }
    // getResourceName turns the ID left in id into its "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
