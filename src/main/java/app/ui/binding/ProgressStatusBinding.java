/*
 * Binds a status block rooted in a ConstraintLayout: a header, two touchable options, title,
 * subtitle and counter texts, a divider, a touchable action panel and a ProgressBar. inflate
 * builds it from StringIds.progress_status, and bind then resolves all nine children in
 * declaration order before building the binding, throwing on the first that is absent. The nine
 * fields are final and set once, so one binding stays tied to one view tree, and each inflate
 * gives a new binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ProgressStatusBinding implements ViewBinding {
    public final LinearLayout header;

    public final TouchableFrameLayout optionOne;

    public final TouchableFrameLayout optionTwo;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView counterText;

    /**
     * Typed as plain View, so any view class at status_divider satisfies bind; this one has no
     * cast.
     */
    public final View divider;

    /**
     * The third TouchableFrameLayout. optionOne, optionTwo and actionPanel share a type, so the
     * compiler does not check their order in the constructor call.
     */
    public final TouchableFrameLayout actionPanel;

    public final ProgressBar progressBar;

    private final ConstraintLayout root;

    private ProgressStatusBinding(ConstraintLayout root, LinearLayout header,
            TouchableFrameLayout optionOne, TouchableFrameLayout optionTwo,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatTextView counterText, View divider, TouchableFrameLayout actionPanel,
            ProgressBar progressBar) {
        this.root = root;
        this.header = header;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.divider = divider;
        this.actionPanel = actionPanel;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true with a null parent throws at addView, not inside the inflater.
        View root = inflater.inflate(StringIds.progress_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressStatusBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        // Example: a layout lacking status_counter passes the first five checks and breaks at the
        // sixth with id equal to ResourceIds.status_counter; status_divider, action_panel and
        // progress_bar are never searched.
        missingId: {
            id = ResourceIds.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.option_one;
            TouchableFrameLayout optionOne = (TouchableFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = ResourceIds.option_two;
            TouchableFrameLayout optionTwo = (TouchableFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = ResourceIds.status_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.status_subtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.status_counter;
            AppCompatTextView counterText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = ResourceIds.status_divider;
            // There is no cast here, so only absence can fail this step.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.action_panel;
            TouchableFrameLayout actionPanel = (TouchableFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionPanel == null) {
                break missingId;
            }

            id = ResourceIds.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Arguments follow constructor order. The three TouchableFrameLayout values and the
            // three AppCompatTextView values must stay in exactly this order to land in the right
            // fields.
            return new ProgressStatusBinding((ConstraintLayout) rootView, header, optionOne, optionTwo, titleText, subtitleText, counterText, divider, actionPanel, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name appended by concat, the same
        // failure form every binding here uses.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
