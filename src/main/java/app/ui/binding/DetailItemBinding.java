/*
 * Binds a tappable detail row, a TouchableFrameLayout holding two image views and two text views.
 * inflate creates the tree, optionally attaches it and delegates to bind. bind looks the four
 * children up in the order first image, second image, first text, second text. It builds the
 * binding only when all four are present, so no public field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class DetailItemBinding implements ViewBinding {
  private final TouchableFrameLayout root;

  public final AppCompatImageView firstImage;

  public final AppCompatImageView secondImage;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  private DetailItemBinding(TouchableFrameLayout root, AppCompatImageView firstImage,
      AppCompatImageView secondImage, AppCompatTextView firstText, AppCompatTextView secondText) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static DetailItemBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before searching. When a view is missing, the break carries that
    // id out of the block. For example, with both images present but firstText absent, the
    // exception names the firstText resource.
    missingId: {
      id = AppResources.ResourceIds.firstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.firstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast ties this binding to layouts whose root is a TouchableFrameLayout.
      return new DetailItemBinding((TouchableFrameLayout) rootView, firstImage, secondImage,
          firstText, secondText);
    }
    // Reached only through a break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned by the inflater because attachToRoot is false. If the parent
    // had been attached by the inflater, the result would be the parent, not the row.
    View root = inflater.inflate(AppResources.StringIds.detailItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public TouchableFrameLayout getRoot() {
    return root;
  }
}
