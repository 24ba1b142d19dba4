/*
 * Collects thirteen children of R.layout.web_view_screen, plus its LinearLayout root, into one
 * immutable holder. inflate creates the layout and passes its root to bind. bind resolves each
 * child once, in field order, and binds the included toolbar subtree through ToolbarBinding. The
 * first absent ID aborts the whole lookup with an exception, so a returned instance has every
 * field set. Callers then reach the WebView, the text views, the image views and the two
 * LinearLayout rows directly, without further searches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.ShadowActionButton;

/**
 * The about screen: the included toolbar, the about page, the rate button, the version line and
 * the service rows (server, device id, app date, clearing the address, deleting the account).
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the included layout whose root carries the ID toolbar_layout; the views inside it
   * are reached through this object.
   */
  @NonNull
  public final ToolbarBinding includedBinding;

  @NonNull
  public final WebView aboutAppText;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final ShadowActionButton actionButton;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView hostServerName;

  @NonNull
  public final AppCompatImageView selectServerButton;

  @NonNull
  public final AppCompatTextView deviceUUID;

  @NonNull
  public final AppCompatTextView dataTime;

  @NonNull
  public final AppCompatImageView selectDateButton;

  @NonNull
  public final AppCompatImageView selectDeleteButton;

  /**
   * Typed as a plain LinearLayout, so if the view with this ID were another ViewGroup type, the
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final LinearLayout clearDayAddress;

  @NonNull
  public final LinearLayout deleteAccount;

  /**
   * All fourteen parameters are positional, and several share a type: five AppCompatTextView,
   * three AppCompatImageView and three LinearLayout, counting the root. A reordering therefore
   * still compiles, so the call at the end of bind must keep this order.
   */
  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding includedBinding,
      @NonNull WebView aboutAppText, @NonNull AppCompatTextView linkText,
      @NonNull ShadowActionButton actionButton, @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView hostServerName, @NonNull AppCompatImageView selectServerButton,
      @NonNull AppCompatTextView deviceUUID, @NonNull AppCompatTextView dataTime,
      @NonNull AppCompatImageView selectDateButton, @NonNull AppCompatImageView selectDeleteButton,
      @NonNull LinearLayout clearDayAddress, @NonNull LinearLayout deleteAccount) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.aboutAppText = aboutAppText;
    this.linkText = linkText;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.hostServerName = hostServerName;
    this.selectServerButton = selectServerButton;
    this.deviceUUID = deviceUUID;
    this.dataTime = dataTime;
    this.selectDateButton = selectDateButton;
    this.selectDeleteButton = selectDeleteButton;
    this.clearDayAddress = clearDayAddress;
    this.deleteAccount = deleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, comes back for bind; attachToParent
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.web_view_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up; after a break it names the first missing view, for
    // example deviceUUID when everything up to selectServerButton was found.
    missingId: {
      id = R.id.toolbar_layout;
      View includedBindingRoot = ViewBindings.findChildViewById(rootView, id);
      if (includedBindingRoot == null) {
        break missingId;
      }
      // The included root is bound before any other lookup; an exception from ToolbarBinding.bind
      // propagates as it is, not as the message below.
      ToolbarBinding includedBinding = ToolbarBinding.bind(includedBindingRoot);

      id = R.id.aboutAppText;
      // findChildViewById takes its type from the target, so a view with this ID but of another
      // class throws ClassCastException on assignment.
      WebView aboutAppText = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppText == null) {
        break missingId;
      }

      id = R.id.linkText;
      AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hostServerName;
      AppCompatTextView hostServerName = ViewBindings.findChildViewById(rootView, id);
      if (hostServerName == null) {
        break missingId;
      }

      id = R.id.selectServerButton;
      AppCompatImageView selectServerButton = ViewBindings.findChildViewById(rootView, id);
      if (selectServerButton == null) {
        break missingId;
      }

      id = R.id.deviceUUID;
      AppCompatTextView deviceUUID = ViewBindings.findChildViewById(rootView, id);
      if (deviceUUID == null) {
        break missingId;
      }

      id = R.id.dataTime;
      AppCompatTextView dataTime = ViewBindings.findChildViewById(rootView, id);
      if (dataTime == null) {
        break missingId;
      }

      id = R.id.selectDateButton;
      AppCompatImageView selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDeleteButton;
      AppCompatImageView selectDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDeleteButton == null) {
        break missingId;
      }

      id = R.id.clearDayAddress;
      LinearLayout clearDayAddress = ViewBindings.findChildViewById(rootView, id);
      if (clearDayAddress == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      LinearLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      // rootView is cast only after every lookup passes, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new WebViewBinding((LinearLayout) rootView, includedBinding, aboutAppText, linkText,
          actionButton, footerText, hostServerName, selectServerButton, deviceUUID, dataTime,
          selectDateButton, selectDeleteButton, clearDayAddress, deleteAccount);
    }
    // Reached only through break; getResourceName gives the ID's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
