/*
 * Wraps an inflated card layout and keeps typed references to its image, its action button and an
 * included footer, so callers need no repeated lookups. inflate builds the view tree and hands it
 * to bind. bind checks each required child in a fixed order and then casts the root. The private
 * constructor only stores what bind found. The footer is bound by IncludedActionBinding from the
 * root view of the include, so that layout's own required children are also checked during this
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.ActionButton;

/**
 * ViewBinding для карточки с кнопкой (корневой ConstraintLayout).
 */
public final class ActionCardBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatImageView imageView;
    public final ActionButton actionButton;

    // Binding вложенной (include) разметки
    public final IncludedActionBinding footer;

    private ActionCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imageView,
            @NonNull ActionButton actionButton,
            @NonNull IncludedActionBinding footer
    ) {
        this.root = root;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.footer = footer;
    }

    @NonNull
    public static ActionCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent with attach set to false lets the parent supply layout params
        // for the root. Attaching then happens only through the explicit addView below.
        View view = inflater.inflate(AppResources.LayoutIds.action_card, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View view) {
        int id;

        id = AppResources.ResourceIds.action_card_image; AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.action_card_button; ActionButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.action_card_footer;
        View footerRoot = ViewBindings.findChildViewById(view, id);
        if (footerRoot == null) throw nullPointer(view, id);

        // A required view missing inside the footer fails here, after the image and button have
        // already passed their checks.
        IncludedActionBinding footer = IncludedActionBinding.bind(footerRoot);

        // The cast comes after every lookup, so a missing child is reported before a root of the
        // wrong type.
        ConstraintLayout root = (ConstraintLayout) view;

        return new ActionCardBinding(root, imageView, actionButton, footer);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // getResourceName yields the full name in package:type/entry form, so the message names
        // the id instead of a bare number. The exception is returned rather than thrown, so each
        // check in bind reads as a throw statement.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
