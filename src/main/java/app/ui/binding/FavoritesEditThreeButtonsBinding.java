/*
 * Binds a LinearLayoutCompat row of three touchable buttons. Either inflate overload builds the
 * row and passes its root to bind. bind looks the buttons up by ID in first, second, third order
 * and either returns a binding with all three set or throws, naming the first ID it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class FavoritesEditThreeButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * All three buttons share one type, so only the ID used in bind tells them apart.
   */
  @NonNull
  public final TouchableFrameLayout firstButton;

  @NonNull
  public final TouchableFrameLayout secondButton;

  @NonNull
  public final TouchableFrameLayout thirdButton;

  private FavoritesEditThreeButtonsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TouchableFrameLayout firstButton, @NonNull TouchableFrameLayout secondButton,
      @NonNull TouchableFrameLayout thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesEditThreeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the row comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesEditThreeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.threeButtons, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesEditThreeButtonsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.firstButton;
      TouchableFrameLayout firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      TouchableFrameLayout secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.thirdButton;
      TouchableFrameLayout thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat.
      return new FavoritesEditThreeButtonsBinding((LinearLayoutCompat) rootView, firstButton, secondButton,
          thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
