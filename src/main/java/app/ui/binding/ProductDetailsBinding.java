/*
 * Maps the product_details layout onto typed fields for the toolbar, refresh layout, list,
 * progress, error view, basket view and add-to-basket button. inflate builds the hierarchy and
 * hands it to bind. bind can also be called on its own with a root that was inflated elsewhere.
 * bind requires all seven children. A missing one stops it with a NullPointerException naming that
 * id, and the root is cast to CoordinatorLayout only after every lookup has passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.ErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ProductDetailsBasketView;
import ru.renrevo.app.widgets.ShadowActionButton;

/**
 * The product details screen: toolbar, the details list under swipe-refresh, the loading and
 * error views, and the basket panel or the add-to-basket button below.
 */
public final class ProductDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The seven public fields are views found under it by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final ErrorView errorLayout;

  @NonNull
  public final ProductDetailsBasketView pdbView;

  @NonNull
  public final ShadowActionButton btnAddToBasket;

  /**
   * Private, so every instance comes from bind, after all seven lookups have returned non-null
   * views.
   */
  private ProductDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull IntermediateProgress progress, @NonNull ErrorView errorLayout,
      @NonNull ProductDetailsBasketView pdbView, @NonNull ShadowActionButton btnAddToBasket) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.progress = progress;
    this.errorLayout = errorLayout;
    this.pdbView = pdbView;
    this.btnAddToBasket = btnAddToBasket;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView below is called on
   * null.
   */
  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, which is what bind
    // needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found.
    missingId: {
      // Lookups run in this fixed order. If the toolbar and the button are both absent, only the
      // toolbar's id is reported.
      id = R.id.toolbar;
      // The generic result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      ErrorView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.pdbView;
      ProductDetailsBasketView pdbView = ViewBindings.findChildViewById(rootView, id);
      if (pdbView == null) {
        break missingId;
      }

      id = R.id.btnAddToBasket;
      ShadowActionButton btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToBasket == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last. A root of another type passes all seven lookups and
      // then fails here.
      return new ProductDetailsBinding((CoordinatorLayout) rootView, toolbar, swipeRefresh,
          recyclerView, progress, errorLayout, pdbView, btnAddToBasket);
    }
    // Converts the numeric id to its resource name so the message identifies which required view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
