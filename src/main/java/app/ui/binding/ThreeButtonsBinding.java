/*
 * Binds a layout with three ActionButtons, a title and an icon under a ConstraintLayout root.
 * inflate builds the tree and hands it to bind. bind looks up the five children in a fixed order,
 * throws on the first missing one, and only then casts the root. All fields are final and set once
 * in the private constructor, which only bind calls after every null check has passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.ActionButton;

/**
 * ViewBinding для разметки с тремя кнопками (корневой ConstraintLayout).
 */
public final class ThreeButtonsBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * The three buttons come from three separate ids; their order here matches the lookup order in
     * bind.
     */
    public final ActionButton firstButton;
    public final ActionButton secondButton;
    public final ActionButton thirdButton;
    public final AppCompatTextView titleView;
    public final AppCompatImageView iconView;

    private ThreeButtonsBinding(
            @NonNull ConstraintLayout root,
            @NonNull ActionButton firstButton,
            @NonNull ActionButton secondButton,
            @NonNull ActionButton thirdButton,
            @NonNull AppCompatTextView titleView,
            @NonNull AppCompatImageView iconView
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @NonNull
    public static ThreeButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the parent only supplies layout params; attachment is the explicit
        // addView.
        View view = inflater.inflate(AppResources.LayoutIds.three_buttons, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ThreeButtonsBinding bind(@NonNull View view) {
        int id;

        // If several ids are missing, the first one in this sequence, starting from the first
        // button, is the one named in the error.
        id = AppResources.ResourceIds.first_button; ActionButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.second_button; ActionButton secondButton = ViewBindings.findChildViewById(view, id);
        if (secondButton == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.third_button; ActionButton thirdButton = ViewBindings.findChildViewById(view, id);
        if (thirdButton == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.three_buttons_title; AppCompatTextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.three_buttons_icon; AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) throw nullPointer(view, id);

        // A root of another type throws ClassCastException only after all five children have been
        // found.
        ConstraintLayout root = (ConstraintLayout) view;

        // Arguments follow the constructor order. The three buttons share one type, so swapping
        // them would still compile and would bind the wrong views silently.
        return new ThreeButtonsBinding(
                root,
                firstButton,
                secondButton,
                thirdButton,
                titleView,
                iconView
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // getResourceName requires the id to exist in the view's resources; bind throws the
        // returned exception.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
