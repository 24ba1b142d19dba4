/*
 * Gives typed access to a form screen on a CoordinatorLayout root: an action button, a title, an
 * error view, six TextInputLayout fields paired with four edit texts and two dropdowns, an options
 * row, a progress view, a scroll view and an included layout. bind checks 19 ids in a fixed chain
 * and throws naming the first missing one; the constructor then just stores the found views.
 * inflate builds the tree and routes it through bind, and getRoot returns the same
 * CoordinatorLayout as the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.renrevo.app.widgets.FeatureErrorView;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.app.widgets.ShadowActionButton;

import app.res.AppResources;

/**
 * Built only by bind; every public field is final and, once construction succeeds, non-null.
 */
public final class FormScreenBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Found under the shadowActionButton id, not an id named actionButton, so renaming the field
     * or the id does not affect the other.
     */
    public final ShadowActionButton actionButton;

    /**
     * Same object as root: bind passes the cast rootView twice.
     */
    public final CoordinatorLayout coordinator;

    public final AppCompatTextView titleText;

    public final FeatureErrorView errorView;

    /**
     * Each input layout and the field paired with it are separate required lookups, so the layout
     * needs ids for both the wrapper and the inner field.
     */
    public final TextInputLayout firstInputLayout;

    public final AppCompatEditText firstInput;

    public final TextInputLayout secondInputLayout;

    public final AppCompatEditText secondInput;

    public final TextInputLayout thirdInputLayout;

    /**
     * The third and fifth layouts pair with dropdowns rather than edit texts; there is no third or
     * fifth edit text field.
     */
    public final AppCompatAutoCompleteTextView firstDropdown;

    public final TextInputLayout fourthInputLayout;

    public final AppCompatEditText fourthInput;

    public final LinearLayoutCompat optionsRow;

    public final TextInputLayout fifthInputLayout;

    public final AppCompatAutoCompleteTextView secondDropdown;

    public final TextInputLayout sixthInputLayout;

    public final AppCompatEditText sixthInput;

    public final IntermediateProgress progress;

    public final NestedScrollView scrollView;

    /**
     * Bound from the view under the toolbarInclude id through ToolbarBinding.bind, whatever its
     * field name suggests.
     */
    public final ToolbarBinding footerInclude;

    /**
     * Parameter order must match the call in bind exactly; many neighbours share TextInputLayout
     * or AppCompatEditText, so swapped arguments still compile and attach fields to the wrong
     * views.
     */
    private FormScreenBinding(CoordinatorLayout root, ShadowActionButton actionButton, CoordinatorLayout coordinator,
            AppCompatTextView titleText, FeatureErrorView errorView, TextInputLayout firstInputLayout, AppCompatEditText firstInput,
            TextInputLayout secondInputLayout, AppCompatEditText secondInput, TextInputLayout thirdInputLayout,
            AppCompatAutoCompleteTextView firstDropdown, TextInputLayout fourthInputLayout, AppCompatEditText fourthInput, LinearLayoutCompat optionsRow,
            TextInputLayout fifthInputLayout, AppCompatAutoCompleteTextView secondDropdown, TextInputLayout sixthInputLayout,
            AppCompatEditText sixthInput, IntermediateProgress progress, NestedScrollView scrollView, ToolbarBinding footerInclude) {
        this.root = root;
        this.actionButton = actionButton;
        this.coordinator = coordinator;
        this.titleText = titleText;
        this.errorView = errorView;
        this.firstInputLayout = firstInputLayout;
        this.firstInput = firstInput;
        this.secondInputLayout = secondInputLayout;
        this.secondInput = secondInput;
        this.thirdInputLayout = thirdInputLayout;
        this.firstDropdown = firstDropdown;
        this.fourthInputLayout = fourthInputLayout;
        this.fourthInput = fourthInput;
        this.optionsRow = optionsRow;
        this.fifthInputLayout = fifthInputLayout;
        this.secondDropdown = secondDropdown;
        this.sixthInputLayout = sixthInputLayout;
        this.sixthInput = sixthInput;
        this.progress = progress;
        this.scrollView = scrollView;
        this.footerInclude = footerInclude;
    }

    /**
     * id is set before each search and only a found view lets the next search run, so if
     * firstDropdown is missing, id holds firstDropdown's id, the throw names it, and the remaining
     * ten lookups never run.
     */
    public static FormScreenBinding bind(View rootView) {
        int id = AppResources.ResourceIds.shadowActionButton;
        ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            // The root cast runs once the first check passes and before any other lookup; a root
            // of another type throws ClassCastException even when later views are also missing.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = AppResources.ResourceIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = AppResources.ResourceIds.errorView;
                FeatureErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                if (errorView != null) {
                    id = AppResources.ResourceIds.firstInputLayout;
                    TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
                    if (firstInputLayout != null) {
                        id = AppResources.ResourceIds.firstInput;
                        AppCompatEditText firstInput = ViewBindings.findChildViewById(rootView, id);
                        if (firstInput != null) {
                            id = AppResources.ResourceIds.secondInputLayout;
                            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
                            if (secondInputLayout != null) {
                                id = AppResources.ResourceIds.secondInput;
                                AppCompatEditText secondInput = ViewBindings.findChildViewById(rootView, id);
                                if (secondInput != null) {
                                    id = AppResources.ResourceIds.thirdInputLayout;
                                    TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdInputLayout != null) {
                                        id = AppResources.ResourceIds.firstDropdown;
                                        // Typed as AppCompatAutoCompleteTextView; a plain edit
                                        // text under this id fails the assignment with
                                        // ClassCastException rather than the missing-view message.
                                        AppCompatAutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, id);
                                        if (firstDropdown != null) {
                                            id = AppResources.ResourceIds.fourthInputLayout;
                                            TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (fourthInputLayout != null) {
                                                id = AppResources.ResourceIds.fourthInput;
                                                AppCompatEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
                                                if (fourthInput != null) {
                                                    id = AppResources.ResourceIds.optionsRow;
                                                    LinearLayoutCompat optionsRow = ViewBindings.findChildViewById(rootView, id);
                                                    if (optionsRow != null) {
                                                        id = AppResources.ResourceIds.fifthInputLayout;
                                                        TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (fifthInputLayout != null) {
                                                            id = AppResources.ResourceIds.secondDropdown;
                                                            AppCompatAutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
                                                            if (secondDropdown != null) {
                                                                id = AppResources.ResourceIds.sixthInputLayout;
                                                                TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (sixthInputLayout != null) {
                                                                    id = AppResources.ResourceIds.sixthInput;
                                                                    AppCompatEditText sixthInput = ViewBindings.findChildViewById(rootView, id);
                                                                    if (sixthInput != null) {
                                                                        id = AppResources.ResourceIds.progress;
                                                                        IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
                                                                        if (progress != null) {
                                                                            id = AppResources.ResourceIds.scrollView;
                                                                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (scrollView != null) {
                                                                                id = AppResources.ResourceIds.toolbarInclude;
                                                                                // Held as a plain View because the included layout
                                                                                // is wrapped by its own binding on the next lines;
                                                                                // only its presence is checked here.
                                                                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerView != null) {
                                                                                    // Runs only after the 18 direct lookups passed; any
                                                                                    // requirement ToolbarBinding.bind places on the
                                                                                    // included view is enforced there, not in this
                                                                                    // chain.
                                                                                    ToolbarBinding footerInclude = ToolbarBinding.bind(footerView);
                                                                                    // coordinator goes in twice, as root and as the
                                                                                    // coordinator field.
                                                                                    return new FormScreenBinding(coordinator, actionButton, coordinator, titleText, errorView, firstInputLayout,
                                                                                            firstInput, secondInputLayout, secondInput,
                                                                                            thirdInputLayout, firstDropdown, fourthInputLayout, fourthInput, optionsRow, fifthInputLayout,
                                                                                            secondDropdown, sixthInputLayout, sixthInput, progress, scrollView, footerInclude);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName formats the held id and itself throws
        // Resources.NotFoundException if the id is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so a non-null parent only supplies layout params;
        // attachToParent true then needs a non-null parent for addView.
        View view = inflater.inflate(AppResources.StringIds.formScreen, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a bind failure leaves the view inside parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
