/*
 * Binds the item_theme_caller layout, whose RelativeLayout root contains a single ImageView
 * reached through imgTheme. Inflation goes through inflate, which finishes in bind; bind can also
 * wrap an already inflated view, and it rejects one lacking imgTheme with a NullPointerException.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ItemThemeCallerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgTheme;

    private ItemThemeCallerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgTheme) {
        this.rootView = rootView;
        this.imgTheme = imgTheme;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemeCallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThemeCallerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root is attached below when attachToParent
        // is true, which then needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_theme_caller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThemeCallerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            id = R.id.imgTheme;
            ImageView imgTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgTheme == null) {
                break missingId;
            }

            // Casting requires the layout's root to be a RelativeLayout; a different root type
            // fails with ClassCastException.
            return new ItemThemeCallerBinding((RelativeLayout) rootView, imgTheme);
        }
        // The thrown message carries the full resource name of imgTheme, the only id this binding
        // checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
