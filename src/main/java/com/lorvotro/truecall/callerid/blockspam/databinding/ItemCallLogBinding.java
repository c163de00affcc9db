/*
 * Gives typed access to one call-log row built from item_call_log. Both inflate overloads create
 * the row and hand its root to bind. bind resolves five image views and four text views by id in a
 * fixed order and passes all nine to the private constructor. The first absent id aborts the
 * lookup with a NullPointerException naming it, so a binding never exists with a missing view.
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
 * Holds the nine required views of item_call_log, one call in the call log. All are resolved once
 * in bind, so none of these fields is ever null after construction.
 */
public final class ItemCallLogBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivDot;

    @NonNull
    public final ImageView ivSimCard;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final TextView tvDate;

    /**
     * tvFirstLetter and ivAvatar are separate required views, and bind fails if either is missing
     * from the layout.
     */
    @NonNull
    public final TextView tvFirstLetter;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvType;

    /**
     * Private and called only from bind with nine checked views plus the root, which is how every
     * public field stays non-null.
     */
    private ItemCallLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivCall, @NonNull ImageView ivDot, @NonNull ImageView ivSimCard,
            @NonNull ImageView ivType, @NonNull TextView tvDate, @NonNull TextView tvFirstLetter,
            @NonNull TextView tvName, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCall = ivCall;
        this.ivDot = ivDot;
        this.ivSimCard = ivSimCard;
        this.ivType = ivType;
        this.tvDate = tvDate;
        this.tvFirstLetter = tvFirstLetter;
        this.tvName = tvName;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes are not applied. Rows shown in a list
        // need the three-argument form with the list as parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added by hand,
        // which needs a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.item_call_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallLogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            // Nine lookups run in this order, so if ivAvatar and tvName were both absent,
            // ivAvatar's id is the one reported.
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivCall;
            ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.ivDot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.ivSimCard;
            ImageView ivSimCard = ViewBindings.findChildViewById(rootView, id);
            if (ivSimCard == null) {
                break missingId;
            }

            id = R.id.ivType;
            ImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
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

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast is checked only at run time and throws ClassCastException if the row root
            // is not a LinearLayout.
            return new ItemCallLogBinding((LinearLayout) rootView, ivAvatar, ivCall, ivDot,
                    ivSimCard, ivType, tvDate, tvFirstLetter, tvName, tvType);
        }
        // getResourceName turns the int id back into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
