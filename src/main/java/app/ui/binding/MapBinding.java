/*
 * Binds the map screen layout: ten required children are looked up under the root and exposed as
 * typed public fields beside the root itself. inflate(inflater) forwards to the three-argument
 * inflate with no parent and no attachment, and that method delegates to bind. bind checks the
 * children in declaration order and stops at the first missing one, so the error names only that
 * id even when later ones are also absent. The root view is stored twice, as root and as
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.mapkit.mapview.MapView;

import app.res.AppResources;
import ru.renrevo.app.widgets.ShadowActionButton;

/**
 * ViewBinding для разметки с картой (корневой ConstraintLayout).
 */
public final class MapBinding implements ViewBinding {

    /**
     * Holds the same ConstraintLayout as container; getRoot returns this field.
     */
    private final ConstraintLayout root;

    public final MapView mapView;
    public final AppCompatImageView imageView;
    public final View divider;
    public final ConstraintLayout contentLayout;
    public final ShadowActionButton actionButton;
    public final AppCompatImageView iconView;
    public final TextInputLayout inputLayout;
    public final AppCompatAutoCompleteTextView inputField;
    public final AppCompatImageButton clearButton;
    public final AppCompatImageView infoIcon;
    /**
     * Not a child lookup: bind fills it with the root view itself.
     */
    public final ConstraintLayout container;

    private MapBinding(
            ConstraintLayout root,
            MapView mapView,
            AppCompatImageView imageView,
            View divider,
            ConstraintLayout contentLayout,
            ShadowActionButton actionButton,
            AppCompatImageView iconView,
            TextInputLayout inputLayout,
            AppCompatAutoCompleteTextView inputField,
            AppCompatImageButton clearButton,
            AppCompatImageView infoIcon,
            ConstraintLayout container
    ) {
        this.root = root;
        this.mapView = mapView;
        this.imageView = imageView;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.infoIcon = infoIcon;
        this.container = container;
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the view comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates detached; a non-null parent is used only for layout params, and
        // attachment is done separately with addView.
        View view = inflater.inflate(AppResources.LayoutIds.map, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapBinding bind(@NonNull View view) {
        int id;
        // Each step below reassigns id before its lookup, so the value handed to nullPointer is
        // the one that just failed.
        id = AppResources.ResourceIds.map_view;
        MapView mapView = ViewBindings.findChildViewById(view, id);
        if (mapView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_image_view;
        AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_divider;
        // Typed as plain View, so the element with this id may be any View subclass.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_action_button;
        // A view with this id but of an incompatible class throws ClassCastException on
        // assignment, not the NullPointerException below.
        ShadowActionButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_icon_view;
        AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
        if (inputLayout == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_input_field;
        AppCompatAutoCompleteTextView inputField = ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_clear_button;
        AppCompatImageButton clearButton = ViewBindings.findChildViewById(view, id);
        if (clearButton == null) {
            throw nullPointer(view, id);
        }

        id = AppResources.ResourceIds.map_info_icon;
        AppCompatImageView infoIcon = ViewBindings.findChildViewById(view, id);
        if (infoIcon == null) {
            throw nullPointer(view, id);
        }

        // The cast is the last step. A root of another type throws ClassCastException only after
        // all ten children have been found.
        ConstraintLayout container = (ConstraintLayout) view;

        // container is passed for both the root and the container parameters, so getRoot() and the
        // container field return the same object.
        return new MapBinding(
                container,
                mapView,
                imageView,
                divider,
                contentLayout,
                actionButton,
                iconView,
                inputLayout,
                inputField,
                clearButton,
                infoIcon,
                container
        );
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // The name lookup needs the id to exist in the view's resources. The exception is built
        // here and thrown by bind.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
