/*
 * Binds a FrameLayout-rooted layout that holds one ProgressBar. inflate builds it from
 * progress_bar and passes it to bind, which either returns the binding or throws when the
 * progress_bar id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.res.R;

public final class ProgressBarBinding implements ViewBinding {

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public final ProgressBar progressBar;
    private final FrameLayout root;
    private ProgressBarBinding(FrameLayout r, ProgressBar p) {
        this.root = r;
        this.progressBar = p;
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater, ViewGroup p, boolean attachToParent) {
        // p only supplies layout params here. The addView below attaches the view on request and
        // needs p to be non-null.
        View view = inflater.inflate(R.layout.progress_bar, p, false);
        if (attachToParent) {
            p.addView(view);
        }
        return bind(view);
    }

    public static ProgressBarBinding bind(View view) {
        int i = R.id.progress_bar;
        ProgressBar p = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (p != null) {
            // A root other than FrameLayout throws ClassCastException here, after the child was
            // found.
            return new ProgressBarBinding((FrameLayout) view, p);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
