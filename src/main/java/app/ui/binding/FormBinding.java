/*
 * Binds a form screen rooted at a CoordinatorLayout. It exposes four ComposeViews, text inputs,
 * five tappable option rows, two radio buttons, a scroll view, four text views and one included
 * subtree wrapped in a ToolbarBinding. inflate creates the tree, optionally attaches it, and calls
 * bind. bind resolves every id in declaration order and builds the binding only when all are
 * present. Otherwise it throws for the first missing id, so callers can rely on every field being
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;
import ru.renrevo.common.ui.maskededittext.MaskedEditText;

public final class FormBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as CoordinatorLayout.
   */
  private final CoordinatorLayout root;

  public final ComposeView firstCompose;

  public final ComposeView secondCompose;

  public final ComposeView thirdCompose;

  public final LinearLayout linearContainer;

  public final AppCompatEditText editText;

  public final MaskedEditText maskedInput;

  public final TouchableFrameLayout optionOne;

  public final TouchableFrameLayout optionTwo;

  public final TouchableFrameLayout optionThree;

  public final TouchableFrameLayout optionFour;

  public final TouchableFrameLayout optionFive;

  public final AppCompatRadioButton radioOne;

  public final AppCompatRadioButton radioTwo;

  public final NestedScrollView scrollView;

  public final ComposeView fourthCompose;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView captionView;

  public final AppCompatTextView footerView;

  /**
   * Holds a nested binding rather than a view, so the included subtree's own children are reached
   * through this field.
   */
  public final ToolbarBinding footerInclude;

  /**
   * Called only from bind after each argument passed its null check.
   */
  private FormBinding(CoordinatorLayout root, ComposeView firstCompose, ComposeView secondCompose,
      ComposeView thirdCompose, LinearLayout linearContainer, AppCompatEditText editText,
      MaskedEditText maskedInput, TouchableFrameLayout optionOne, TouchableFrameLayout optionTwo,
      TouchableFrameLayout optionThree, TouchableFrameLayout optionFour,
      TouchableFrameLayout optionFive, AppCompatRadioButton radioOne,
      AppCompatRadioButton radioTwo, NestedScrollView scrollView, ComposeView fourthCompose,
      AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView captionView,
      AppCompatTextView footerView, ToolbarBinding footerInclude) {
    this.root = root;
    this.firstCompose = firstCompose;
    this.secondCompose = secondCompose;
    this.thirdCompose = thirdCompose;
    this.linearContainer = linearContainer;
    this.editText = editText;
    this.maskedInput = maskedInput;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.scrollView = scrollView;
    this.fourthCompose = fourthCompose;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.footerView = footerView;
    this.footerInclude = footerInclude;
  }

  /**
   * Performs nineteen plain lookups and one include lookup, in the same order as the fields. The
   * first absent view stops the walk, so later views are never searched once one fails.
   */
  public static FormBinding bind(View rootView) {
    int id;
    // The labeled block is the single failure exit. Every step assigns id before searching, so a
    // break leaves id equal to the missing view's id. For example, if all views through
    // optionThree exist but optionFour does not, the message names the optionFour resource.
    missingId: {
      id = AppResources.ResourceIds.firstCompose;
      ComposeView firstCompose = ViewBindings.findChildViewById(rootView, id);
      if (firstCompose == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.secondCompose;
      ComposeView secondCompose = ViewBindings.findChildViewById(rootView, id);
      if (secondCompose == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.thirdCompose;
      ComposeView thirdCompose = ViewBindings.findChildViewById(rootView, id);
      if (thirdCompose == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // The field editText is filled from the formEditText id, so the field name and the id
      // differ. A layout change must keep this id, not one named editText.
      id = AppResources.ResourceIds.formEditText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // PhoneInputBinding looks up the same maskedInput id in its own layout.
      id = AppResources.ResourceIds.maskedInput;
      MaskedEditText maskedInput = ViewBindings.findChildViewById(rootView, id);
      if (maskedInput == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.optionOne;
      TouchableFrameLayout optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.optionTwo;
      TouchableFrameLayout optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.optionThree;
      TouchableFrameLayout optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.optionFour;
      TouchableFrameLayout optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.optionFive;
      TouchableFrameLayout optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.radioOne;
      AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.radioTwo;
      AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.fourthCompose;
      ComposeView fourthCompose = ViewBindings.findChildViewById(rootView, id);
      if (fourthCompose == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.captionView;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.footerView;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // footerInclude is resolved through the emptyStateInclude id, which ListScreenBinding6 and
      // HeaderBinding also use. ToolbarBinding.bind checks the included subtree and can throw
      // its own missing-view exception.
      id = AppResources.ResourceIds.emptyStateInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included root exists. By this point all
      // nineteen other views have been found.
      ToolbarBinding binding_footerInclude = ToolbarBinding.bind(footerInclude);

      // The cast requires the layout's top element to be a CoordinatorLayout, otherwise
      // ClassCastException is thrown instead of the missing-view exception.
      return new FormBinding((CoordinatorLayout) rootView, firstCompose, secondCompose,
          thirdCompose, linearContainer, editText, maskedInput, optionOne, optionTwo, optionThree,
          optionFour, optionFive, radioOne, radioTwo, scrollView, fourthCompose, titleView,
          subtitleView, captionView, footerView, binding_footerInclude);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by addView when requested,
    // so the returned view is always the form's own root.
    View root = inflater.inflate(AppResources.StringIds.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
