/*
 * Binds a ConstraintLayout-rooted layout with two Lottie animation views, two action buttons, a
 * guideline, two image views, two text views and a frame. inflate builds the tree detached,
 * optionally adds it to parent, then calls bind. bind resolves every child by ID, throws with the
 * first missing ID's resource name, and otherwise hands the views to the private constructor. The
 * root ConstraintLayout is stored twice, as root and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

import com.airbnb.lottie.LottieAnimationView;

import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class LottieActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout bannerFrame;

  /**
   * The same object as root. bind takes it by casting rootView rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView endAnimation;

  /**
   * A Guideline is a View in the ConstraintLayout's hierarchy, so it is found with the same child
   * lookup as the visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView messageView;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final ActionButton secondaryButton;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final LottieAnimationView startAnimation;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The parameter order differs from bind's lookup order. The two ActionButton, two
   * LottieAnimationView, two image and two text parameters each share a type, so swapping a pair
   * still compiles but binds the wrong view.
   */
  private LottieActionBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bannerFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView endAnimation,
      @NonNull Guideline guideline, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatTextView messageView, @NonNull ActionButton primaryButton,
      @NonNull ActionButton secondaryButton, @NonNull AppCompatImageView rightIcon,
      @NonNull LottieAnimationView startAnimation, @NonNull AppCompatTextView titleView) {
    this.root = root;
    this.bannerFrame = bannerFrame;
    this.contentLayout = contentLayout;
    this.endAnimation = endAnimation;
    this.guideline = guideline;
    this.leftIcon = leftIcon;
    this.messageView = messageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.rightIcon = rightIcon;
    this.startAnimation = startAnimation;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only provides layout params.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(StringIds.Q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the ID that was not found. For example,
    // with both animations present and h1 absent, the message names h1 and nothing after it is
    // looked up.
    missingId: {
      id = ResourceIds.H;
      LottieAnimationView startAnimation = ViewBindings.findChildViewById(rootView, id);
      if (startAnimation == null) {
        break missingId;
      }

      id = ResourceIds.I;
      LottieAnimationView endAnimation = ViewBindings.findChildViewById(rootView, id);
      if (endAnimation == null) {
        break missingId;
      }

      id = ResourceIds.h1;
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.q1;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This cast sits between lookups but does not touch id, so a ClassCastException here is not
      // reported as a missing view. The root is cast because findChildViewById only searches
      // descendants.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.j4;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = ResourceIds.F4;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.J4;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.o6;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.wb;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.xb;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // Reached only when all ten looked-up views were found.
      return new LottieActionBinding((ConstraintLayout) rootView, bannerFrame, contentLayout,
          endAnimation, guideline, leftIcon, messageView, primaryButton, secondaryButton,
          rightIcon, startAnimation, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
