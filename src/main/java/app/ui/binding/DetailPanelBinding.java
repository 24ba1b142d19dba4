/*
 * Binds twenty-two child views of a layout inflated directly into a caller-supplied parent, which
 * then acts as the binding's root. The views are a header frame, a label, a row layout, a badge
 * frame and its text, a footer frame and its text, and five numbered tiles, icons and value texts.
 * inflate adds the layout's content to the parent and hands that parent to bind. bind looks up
 * every view by ID and throws on the first missing one; otherwise it passes all of them to the
 * private constructor, which fills the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class DetailPanelBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, so getRoot returns a
   * view this binding did not create.
   */
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The five tiles, icons and values are separate fields, one per position. bind looks them up in
   * the order icons, tiles, then values, so the first missing one in that order is the one
   * reported.
   */
  @NonNull
  public final TouchableFrameLayout tileFive;

  @NonNull
  public final TouchableFrameLayout tileFour;

  @NonNull
  public final TouchableFrameLayout tileOne;

  @NonNull
  public final TouchableFrameLayout tileThree;

  @NonNull
  public final TouchableFrameLayout tileTwo;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatImageView fourthIcon;

  @NonNull
  public final AppCompatImageView fifthIcon;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final AppCompatTextView valueFive;

  @NonNull
  public final AppCompatTextView valueFour;

  @NonNull
  public final AppCompatTextView valueOne;

  @NonNull
  public final AppCompatTextView valueThree;

  @NonNull
  public final AppCompatTextView valueTwo;

  @NonNull
  public final AppCompatTextView labelView;

  /**
   * Many neighbouring parameters share a type, such as the five tiles or the five values. Swapping
   * two arguments in the call from bind therefore still compiles but binds the wrong view, so a
   * new view must go at the matching position in both the signature and that call.
   */
  private DetailPanelBinding(@NonNull View root, @NonNull FrameLayout badgeFrame,
      @NonNull AppCompatTextView badgeText, @NonNull FrameLayout footerFrame,
      @NonNull AppCompatTextView footerText, @NonNull TouchableFrameLayout tileFive,
      @NonNull TouchableFrameLayout tileFour, @NonNull TouchableFrameLayout tileOne,
      @NonNull TouchableFrameLayout tileThree, @NonNull TouchableFrameLayout tileTwo,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatImageView fourthIcon,
      @NonNull AppCompatImageView fifthIcon, @NonNull FrameLayout headerFrame,
      @NonNull LinearLayout rowLayout, @NonNull AppCompatTextView valueFive,
      @NonNull AppCompatTextView valueFour, @NonNull AppCompatTextView valueOne,
      @NonNull AppCompatTextView valueThree, @NonNull AppCompatTextView valueTwo,
      @NonNull AppCompatTextView labelView) {
    this.root = root;
    this.badgeFrame = badgeFrame;
    this.badgeText = badgeText;
    this.footerFrame = footerFrame;
    this.footerText = footerText;
    this.tileFive = tileFive;
    this.tileFour = tileFour;
    this.tileOne = tileOne;
    this.tileThree = tileThree;
    this.tileTwo = tileTwo;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.headerFrame = headerFrame;
    this.rowLayout = rowLayout;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming it, because the content is
    // attached to it and it becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. The returned view is dropped
    // because bind searches from parent.
    inflater.inflate(StringIds.Y2, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found.
    // For example, if everything up to the badge frame exists but B7 is absent, the message names
    // B7 and nothing after it is looked up.
    missingId: {
      id = ResourceIds.s0;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ResourceIds.t0;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The icon IDs M4, N4, P4, Q4 and R4 map to firstIcon through fifthIcon, in that order.
      id = ResourceIds.M4;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.N4;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.P4;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ResourceIds.Q4;
      AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ResourceIds.R4;
      AppCompatImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = ResourceIds.O6;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ResourceIds.A7;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = ResourceIds.B7;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.H7;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ResourceIds.I7;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // C9, D9, F9, G9 and H9 map to tileOne through tileFive. The constructor takes the tiles in
      // the order five, four, one, three, two, which is why the call below lists them that way.
      id = ResourceIds.C9;
      TouchableFrameLayout tileOne = ViewBindings.findChildViewById(rootView, id);
      if (tileOne == null) {
        break missingId;
      }

      id = ResourceIds.D9;
      TouchableFrameLayout tileTwo = ViewBindings.findChildViewById(rootView, id);
      if (tileTwo == null) {
        break missingId;
      }

      id = ResourceIds.F9;
      TouchableFrameLayout tileThree = ViewBindings.findChildViewById(rootView, id);
      if (tileThree == null) {
        break missingId;
      }

      id = ResourceIds.G9;
      TouchableFrameLayout tileFour = ViewBindings.findChildViewById(rootView, id);
      if (tileFour == null) {
        break missingId;
      }

      id = ResourceIds.H9;
      TouchableFrameLayout tileFive = ViewBindings.findChildViewById(rootView, id);
      if (tileFive == null) {
        break missingId;
      }

      // The values use the same one-to-five mapping, from K9 to U9.
      id = ResourceIds.K9;
      AppCompatTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ResourceIds.L9;
      AppCompatTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ResourceIds.Q9;
      AppCompatTextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = ResourceIds.S9;
      AppCompatTextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = ResourceIds.U9;
      AppCompatTextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order, not the lookup
      // order above.
      return new DetailPanelBinding(rootView, badgeFrame, badgeText, footerFrame, footerText,
          tileFive, tileFour, tileOne, tileThree, tileTwo, firstIcon, secondIcon, thirdIcon,
          fourthIcon, fifthIcon, headerFrame, rowLayout, valueFive, valueFour, valueOne, valueThree,
          valueTwo, labelView);
    }
    // getResourceName turns the first missing ID into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
