/*
 * Binds a dialog layout whose LinearLayout root holds two buttons, two Dividers, a ProgressBar, a
 * WheelView and a text view. inflate builds it from StringIds.wheelDialog, attaches it to parent
 * only on request, and passes the root to bind. bind resolves the seven children one after another
 * and constructs the binding only when all are present. The first null lookup ends the sequence
 * and is reported by resource name in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.app.widgets.WheelView;

public final class WheelDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatButton firstButton;
    @NonNull
    public final Divider bottomDivider;
    @NonNull
    public final AppCompatButton secondButton;
    /**
     * The field is named text, while the constructor parameter and the lookup variable are called
     * textView; the view itself comes from ResourceIds.wheelText.
     */
    @NonNull
    public final AppCompatTextView text;
    @NonNull
    public final Divider topDivider;
    @NonNull
    public final WheelView wheelView;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Parameters follow the lookup order in bind, not the field declaration order, so a new view
     * must be added both to this signature and to the call in bind.
     */
    private WheelDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton firstButton,
                              @NonNull AppCompatButton secondButton, @NonNull Divider topDivider,
                              @NonNull Divider bottomDivider, @NonNull ProgressBar progressBar,
                              @NonNull WheelView wheelView, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.progressBar = progressBar;
        this.wheelView = wheelView;
        this.text = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelDialogBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Not attaching during inflation keeps attaching under attachToParent. With the flag true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(StringIds.wheelDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WheelDialogBinding bind(@NonNull View rootView) {
        int id;
        // Every step stores its id before searching, so after break missingId the id names exactly
        // the child that was absent. The dividers use the dialog-specific ids
        // ResourceIds.dialogTopDivider and ResourceIds.dialogBottomDivider.
        missingId: {
        id = ResourceIds.firstButton;
        AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
            break missingId;
        }

        id = ResourceIds.secondButton;
        AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
            break missingId;
        }

        id = ResourceIds.dialogTopDivider;
        Divider topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) {
            break missingId;
        }

        id = ResourceIds.dialogBottomDivider;
        Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) {
            break missingId;
        }

        id = ResourceIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = ResourceIds.wheelView;
        WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
        if (wheelView == null) {
            break missingId;
        }

        id = ResourceIds.wheelText;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        // A root that is not a LinearLayout passes all lookups but fails here with
        // ClassCastException.
        return new WheelDialogBinding((LinearLayout) rootView, firstButton, secondButton, topDivider,
                bottomDivider, progressBar, wheelView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
