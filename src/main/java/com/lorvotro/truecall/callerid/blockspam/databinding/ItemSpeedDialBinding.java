/*
 * Builds the view binding for the item_speed_dial layout: two ImageViews and four TextViews under
 * a LinearLayout root. Both inflate overloads end in bind, which resolves all six children by id
 * before building anything. A missing child makes bind throw a NullPointerException that carries
 * the id's resource name. Callers therefore either get a complete binding or an exception, never
 * one with missing views.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the six required views of item_speed_dial, one assigned speed-dial key. All are resolved
 * once in bind, so none of these fields is ever null after construction.
 */
public final class ItemSpeedDialBinding implements ViewBinding {
    /**
     * The inflated layout root that getRoot returns, typed as LinearLayout because bind casts it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final TextView tvFirstLetter;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvNumberPhone;

    /**
     * Private, so every instance comes from bind after all six lookups have succeeded.
     */
    private ItemSpeedDialBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivRemove, @NonNull TextView tvFirstLetter, @NonNull TextView tvName,
            @NonNull TextView tvNumber, @NonNull TextView tvNumberPhone) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivRemove = ivRemove;
        this.tvFirstLetter = tvFirstLetter;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvNumberPhone = tvNumberPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds the root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflated root, not the parent, comes back and
        // reaches bind. Attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.item_speed_dial, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpeedDialBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // The lookups run in declaration order, from ivAvatar through tvNumberPhone. The first
        // null stops the search, so the error names only that id. For example, if tvName and
        // tvNumber were both missing, only tvName would be reported.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivRemove;
            ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.tvFirstLetter;
            TextView tvFirstLetter = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstLetter == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvNumberPhone;
            TextView tvNumberPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberPhone == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemSpeedDialBinding((LinearLayout) rootView, ivAvatar, ivRemove,
                    tvFirstLetter, tvName, tvNumber, tvNumberPhone);
        }
        // id still holds the last id tried, which is the one that was not found; getResourceName
        // makes it readable in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
