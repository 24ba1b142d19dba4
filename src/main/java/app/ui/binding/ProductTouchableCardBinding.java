/*
 * Binds a ConstraintLayout-rooted card. It finds seven required children by ID, including an
 * included sub-layout that is wrapped by FlexTagsBinding, and stores them in public final fields.
 * inflate builds the card detached, optionally attaches it to parent, and calls bind, which throws
 * with the first missing ID's resource name. Three more views are looked up in the constructor
 * with R.id values and no presence check, so those fields may hold null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

import app.res.ResourceIds;
import app.res.StringIds;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ProductTouchableCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Unlike root, this is a separate ConstraintLayout found below the root under ID d9.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView footerView;

  /**
   * A nested binding rather than a view: bind wraps the included view with FlexTagsBinding.bind.
   */
  @NonNull
  public final FlexTagsBinding includedItem;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final TouchableFrameLayout touchLayout;
  // The original name, favourite button and style description ProductMainDelegate binds.
  public final AppCompatTextView tvOriginalName;

  public final FrameLayout btnFavorite;

  public final AppCompatTextView infoStyleDescription;


  private ProductTouchableCardBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView footerView,
      @NonNull FlexTagsBinding includedItem,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView titleView, @NonNull TouchableFrameLayout touchLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.includedItem = includedItem;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.touchLayout = touchLayout;
    // These lookups run on root after the required fields are set and use R.id rather than
    // ResourceIds. They search only descendants of root and do not throw for an absent view.
    this.tvOriginalName = ViewBindings.findChildViewById(root, R.id.tvOriginalName);
    this.btnFavorite = ViewBindings.findChildViewById(root, R.id.btnFavorite);
    this.infoStyleDescription = ViewBindings.findChildViewById(root, R.id.infoStyleDescription);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductTouchableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated detached so parent only supplies layout params. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(StringIds.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTouchableCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves the first missing ID there. If W0
    // is absent, no other view is looked up.
    missingId: {
      id = ResourceIds.W0;
      TouchableFrameLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = ResourceIds.c5;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.g5;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.b6;
      // Found as a plain View and then passed to FlexTagsBinding.bind, so the nested binding is
      // built before the remaining lookups run.
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      FlexTagsBinding binding_includedItem = FlexTagsBinding.bind(includedItem);

      id = ResourceIds.d9;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.fb;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.gb;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ProductTouchableCardBinding((ConstraintLayout) rootView, contentLayout, footerView,
          binding_includedItem, imageView, subtitleView, titleView, touchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
