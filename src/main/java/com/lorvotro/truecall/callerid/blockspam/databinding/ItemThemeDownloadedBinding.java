/*
 * Binds the item_theme_downloaded layout: a RelativeLayout root holding one ImageView, exposed as
 * imgTheme. Both inflate overloads finish in bind, which also accepts an already inflated view.
 * imgTheme is never null on a built instance, because bind throws NullPointerException instead
 * when it is absent.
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

public final class ItemThemeDownloadedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgTheme;

    private ItemThemeDownloadedBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgTheme) {
        this.rootView = rootView;
        this.imgTheme = imgTheme;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemeDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are dropped, and the view stays
        // detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThemeDownloadedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent's type shape the root's
        // layout params; addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_theme_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThemeDownloadedBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            id = R.id.imgTheme;
            ImageView imgTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgTheme == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a layout with a different root type throws
            // ClassCastException here.
            return new ItemThemeDownloadedBinding((RelativeLayout) rootView, imgTheme);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
