/*
 * Binds the list screen layout, exposing two Compose hosts, a RecyclerView and an empty-state text
 * under a constraint-layout root. Callers either use inflate, which builds the tree from the
 * list_screen layout and passes its root to bind, or call bind on a root inflated elsewhere. bind
 * finds the four children in a fixed order and stops at the first absent one, raising
 * NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import res.ResourceLayouts;

public final class FilterListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final ComposeView footerCompose;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final AppCompatTextView emptyText;

  private FilterListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView headerCompose,
      @NonNull ComposeView footerCompose, @NonNull RecyclerView itemsList,
      @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.headerCompose = headerCompose;
    this.footerCompose = footerCompose;
    this.itemsList = itemsList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root with addView after inflating means the binding wraps the list screen root
    // whether or not attachToParent is set. A true flag with a null parent throws.
    View root = inflater.inflate(ResourceLayouts.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.header_compose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = ResourceIds.footer_compose;
      ComposeView footerCompose = ViewBindings.findChildViewById(rootView, id);
      if (footerCompose == null) {
        break missingId;
      }

      id = ResourceIds.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FilterListScreenBinding((ConstraintLayout) rootView, headerCompose, footerCompose,
          itemsList, emptyText);
    }
    // getResourceName turns the stored integer id into its full package:type/entry form, so the
    // message names whichever of header, footer, list or empty text was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
