/*
 * Binds a scrollable profile form, rooted at a NestedScrollView, to its action button and four
 * custom input field views (InputFieldBirthView, InputFieldRegionView, InputFieldNameView,
 * InputFieldMailView). It also covers two layouts, a ComposeView, an image view, two radio buttons
 * and a progress indicator. inflate builds the tree from R.layout.profile_form and hands it to
 * bind. bind looks up twelve ids in order and returns only when all are present; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.InputFieldBirthView;
import ru.renrevo.app.widgets.InputFieldMailView;
import ru.renrevo.app.widgets.InputFieldNameView;
import ru.renrevo.app.widgets.InputFieldRegionView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ProfileFormBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ActionButton actionButton;

    @NonNull
    public final InputFieldBirthView birthField;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final InputFieldMailView mailField;

    /**
     * Bound from R.id.logo_image, the same id name CodeEntryBinding uses for its logoImage.
     */
    @NonNull
    public final AppCompatImageView avatarImage;

    /**
     * Bound from the camelCase id firstRadioButton, unlike the snake_case ids used for most other
     * views here.
     */
    @NonNull
    public final AppCompatRadioButton firstRadioButton;

    @NonNull
    public final InputFieldNameView nameField;

    @NonNull
    public final IntermediateProgress progress;

    @NonNull
    public final InputFieldRegionView regionField;

    @NonNull
    public final AppCompatRadioButton secondRadioButton;

    /**
     * The call at the end of bind passes arguments in this order. The two AppCompatRadioButton
     * parameters share a type, so swapping them would compile and exchange the buttons.
     */
    private ProfileFormBinding(@NonNull NestedScrollView rootView,
            @NonNull ActionButton actionButton, @NonNull InputFieldBirthView birthField,
            @NonNull InputFieldRegionView regionField, @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout formLayout, @NonNull InputFieldNameView nameField,
            @NonNull ComposeView composeView, @NonNull InputFieldMailView mailField,
            @NonNull AppCompatImageView avatarImage,
            @NonNull AppCompatRadioButton firstRadioButton,
            @NonNull IntermediateProgress progress,
            @NonNull AppCompatRadioButton secondRadioButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.birthField = birthField;
        this.regionField = regionField;
        this.contentLayout = contentLayout;
        this.formLayout = formLayout;
        this.nameField = nameField;
        this.composeView = composeView;
        this.mailField = mailField;
        this.avatarImage = avatarImage;
        this.firstRadioButton = firstRadioButton;
        this.progress = progress;
        this.secondRadioButton = secondRadioButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates profile_form unattached. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.profile_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first missing view.
        missingId: {
            // The lookup order decides which id the exception reports: action_button is checked
            // first and secondRadioButton last.
            id = R.id.action_button;
            ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.birth_field;
            InputFieldBirthView birthField = ViewBindings.findChildViewById(rootView, id);
            if (birthField == null) {
                break missingId;
            }

            id = R.id.region_field;
            InputFieldRegionView regionField = ViewBindings.findChildViewById(rootView, id);
            if (regionField == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.form_layout;
            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.name_field;
            InputFieldNameView nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            // This layout uses compose_view here, whereas CodeEntryBinding looks up
            // compose_container for its ComposeView.
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.mail_field;
            InputFieldMailView mailField = ViewBindings.findChildViewById(rootView, id);
            if (mailField == null) {
                break missingId;
            }

            id = R.id.logo_image;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.firstRadioButton;
            AppCompatRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missingId;
            }

            id = R.id.progress;
            IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.secondRadioButton;
            AppCompatRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView only after all twelve lookups succeed. Any
            // other root type raises ClassCastException.
            return new ProfileFormBinding((NestedScrollView) rootView, actionButton, birthField,
                    regionField, contentLayout, formLayout, nameField, composeView, mailField,
                    avatarImage, firstRadioButton, progress, secondRadioButton);
        }
        // Reached only by a break, so id is the last one assigned and the one that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
