/*
 * Binds a scrollable code-entry form, rooted at a NestedScrollView, to eighteen typed child views.
 * These are layouts, code and phone input fields, edit texts, buttons, image and text views, a
 * ProgressBar, a constraint Group and a ComposeView. inflate builds the tree from
 * R.layout.code_entry and passes it to bind, which looks up each id in a fixed order and returns
 * only when all eighteen are present. The first absent id ends the lookup with a
 * NullPointerException naming that id, so later ids are not checked in that call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.InputFieldCodeView;
import ru.renrevo.app.widgets.InputFieldPhoneView;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class CodeEntryBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final InputFieldCodeView codeField;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatEditText extraInput;

    /**
     * A ConstraintLayout Group is a helper rather than a drawn widget, yet bind still requires it
     * to exist like any other child.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Bound from R.id.form_layout, not from an id matching the field name.
     */
    @NonNull
    public final LinearLayout middleLayout;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final ActionButton nextButton;

    /**
     * Bound from R.id.compose_container.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final InputFieldPhoneView phoneField;

    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * Bound from R.id.base_input, the first id bind checks.
     */
    @NonNull
    public final AppCompatEditText textInput;

    /**
     * Bound from R.id.button.
     */
    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * The call at the end of bind must pass arguments in this parameter order, which differs from
     * the lookup order. Several parameters share a type: three LinearLayouts, three
     * AppCompatTextViews, two AppCompatEditTexts and two AppCompatImageViews. A swapped argument
     * among them would still compile and bind the wrong view.
     */
    private CodeEntryBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout bottomLayout, @NonNull InputFieldCodeView codeField,
            @NonNull AppCompatTextView hintText, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatEditText extraInput,
            @NonNull Group group, @NonNull ProgressBar loadingBar,
            @NonNull LinearLayout middleLayout,
            @NonNull AppCompatTextView messageText, @NonNull ActionButton nextButton,
            @NonNull ComposeView composeView, @NonNull InputFieldPhoneView phoneField,
            @NonNull AppCompatImageView logoImage,
            @NonNull AppCompatEditText textInput, @NonNull AppCompatButton submitButton,
            @NonNull AppCompatTextView titleText,
            @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.codeField = codeField;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.closeImage = closeImage;
        this.extraInput = extraInput;
        this.group = group;
        this.loadingBar = loadingBar;
        this.middleLayout = middleLayout;
        this.messageText = messageText;
        this.nextButton = nextButton;
        this.composeView = composeView;
        this.phoneField = phoneField;
        this.logoImage = logoImage;
        this.textInput = textInput;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates code_entry unattached, then attaches only when asked. parent must be non-null
        // in that case because addView is called on it.
        View root = inflater.inflate(R.layout.code_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CodeEntryBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            // The lookup order decides which id the exception reports when several are absent.
            // With both base_input and extra_input missing, only base_input is named.
            id = R.id.base_input;
            AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.button;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.compose_container;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.form_layout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.code_field;
            InputFieldCodeView codeField = ViewBindings.findChildViewById(rootView, id);
            if (codeField == null) {
                break missingId;
            }

            id = R.id.phone_field;
            InputFieldPhoneView phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            // The Group must be found among the root's descendants just like the visible widgets,
            // or bind fails here.
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.logo_image;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.next_button;
            ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.close_image;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.extra_input;
            AppCompatEditText extraInput = ViewBindings.findChildViewById(rootView, id);
            if (extraInput == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView only after all eighteen lookups succeed. A root
            // of another type raises ClassCastException instead of the missing-view exception.
            return new CodeEntryBinding((NestedScrollView) rootView, bottomLayout, codeField, hintText, contentLayout, closeImage, extraInput, group, loadingBar, middleLayout, messageText, nextButton, composeView, phoneField, logoImage, textInput, submitButton, titleText, topLayout);
        }
        // Reached only through a break, so id holds the last id assigned, which is the one whose
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
