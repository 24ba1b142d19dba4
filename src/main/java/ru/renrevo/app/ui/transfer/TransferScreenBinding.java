package ru.renrevo.app.ui.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.R;

/**
 * Binding for the transfer screen: toolbar, the logo and balance header with its description,
 * and the container the transfer steps are shown in.
 */
public final class TransferScreenBinding implements ViewBinding {
    private final LinearLayout root;

    public final Toolbar toolbar;

    public final AppCompatImageView logo;

    public final AppCompatTextView balanceTitle;

    public final AppCompatTextView balance;

    public final AppCompatTextView transferDescription;

    public final FrameLayout container;

    private TransferScreenBinding(LinearLayout root, Toolbar toolbar, AppCompatImageView logo,
                                  AppCompatTextView balanceTitle, AppCompatTextView balance,
                                  AppCompatTextView transferDescription, FrameLayout container) {
        this.root = root;
        this.toolbar = toolbar;
        this.logo = logo;
        this.balanceTitle = balanceTitle;
        this.balance = balance;
        this.transferDescription = transferDescription;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TransferScreenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.transfer_screen, null, false));
    }

    public static TransferScreenBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        AppCompatImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
        AppCompatTextView balanceTitle = ViewBindings.findChildViewById(rootView, R.id.balanceTitle);
        AppCompatTextView balance = ViewBindings.findChildViewById(rootView, R.id.balance);
        AppCompatTextView transferDescription = ViewBindings.findChildViewById(rootView, R.id.transferDescription);
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (toolbar == null || logo == null || balanceTitle == null || balance == null
                || transferDescription == null || container == null) {
            throw new NullPointerException("Missing required view in transfer_screen");
        }
        return new TransferScreenBinding((LinearLayout) rootView, toolbar, logo, balanceTitle,
                balance, transferDescription, container);
    }
}
