/*
 * Wraps a touchable frame layout that shows a photo with title, subtitle and extra text views.
 * inflate builds the tree from LayoutIds.imageText and passes it to bind. bind resolves the four
 * children in order, photo first. It returns a binding only when every child exists and otherwise
 * throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ImageTextBinding3 implements ViewBinding {
    private final TouchableFrameLayout root;

    public final SimpleDraweeView photo;

    public final AppCompatTextView extraText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Private, filled only by bind with views it has already null-checked.
     */
    private ImageTextBinding3(TouchableFrameLayout root, SimpleDraweeView photo,
                              AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView extraText) {
        this.root = root;
        this.photo = photo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }

    @Override
    public TouchableFrameLayout getRoot() {
        return root;
    }

    public static ImageTextBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating unattached lets the flag decide attachment. A true flag requires a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageTextBinding3.bind(root);
    }

    public static ImageTextBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.photo;
            SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitleText field is filled from ResourceIds.labelText, the same ID
            // TouchableTextBinding binds as its label.
            id = ResourceIds.labelText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.extraText;
            AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // The root is cast to TouchableFrameLayout only after all lookups succeed. A different
            // root type surfaces as ClassCastException, not as a missing-ID error.
            return new ImageTextBinding3((TouchableFrameLayout) rootView, photo, titleText,
                    subtitleText, extraText);
        }
        // id is left on the lookup that broke out, so the message names that view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
