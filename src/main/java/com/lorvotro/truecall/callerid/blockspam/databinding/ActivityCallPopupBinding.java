/*
 * Holds typed references to the views of the activity_call_popup layout and builds them in one
 * pass. inflate turns the layout resource into a view tree and hands its root to bind. bind looks
 * up each required child by ID, then either returns a fully populated instance or throws an
 * exception naming the first ID it could not find. All fields are set once in the private
 * constructor, so callers can read them without null checks.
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

public final class ActivityCallPopupBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the same object that bind receives and casts to LinearLayout,
     * and it is also the object stored in notificationHolder.
     */
    private final LinearLayout rootView;

    public final TextView notificationAcceptCall;

    public final LinearLayout notificationActionsHolder;

    public final TextView notificationCallerName;

    public final TextView notificationDeclineCall;

    /**
     * This is not a child lookup: bind assigns the root view itself here, so this field and
     * getRoot() refer to one LinearLayout.
     */
    public final LinearLayout notificationHolder;

    public final ImageView notificationThumbnail;

    public final TextView txtLocationCall;

    public final TextView txtTitle;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     */
    private ActivityCallPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView notificationAcceptCall, @NonNull LinearLayout notificationActionsHolder, @NonNull TextView notificationCallerName, @NonNull TextView notificationDeclineCall, @NonNull LinearLayout notificationHolder, @NonNull ImageView notificationThumbnail, @NonNull TextView txtLocationCall, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.notificationAcceptCall = notificationAcceptCall;
        this.notificationActionsHolder = notificationActionsHolder;
        this.notificationCallerName = notificationCallerName;
        this.notificationDeclineCall = notificationDeclineCall;
        this.notificationHolder = notificationHolder;
        this.notificationThumbnail = notificationThumbnail;
        this.txtLocationCall = txtLocationCall;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params are applied to the root during inflation and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root rather than
        // the parent. A non-null parent still supplies layout params for the root, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_call_popup, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallPopupBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and set before each lookup, so after a break it still
        // holds the ID that was not found.
        int id;
        missingId:
        {
            id = R.id.notification_accept_call;
            // The lookup's return type is inferred from this variable, so a view of another class
            // under this ID fails with ClassCastException rather than the missing-ID exception.
            TextView notificationAcceptCall = ViewBindings.findChildViewById(rootView, id);
            if (notificationAcceptCall == null) {
                break missingId;
            }

            id = R.id.notification_actions_holder;
            LinearLayout notificationActionsHolder = ViewBindings.findChildViewById(rootView, id);
            if (notificationActionsHolder == null) {
                break missingId;
            }

            id = R.id.notification_caller_name;
            TextView notificationCallerName = ViewBindings.findChildViewById(rootView, id);
            if (notificationCallerName == null) {
                break missingId;
            }

            id = R.id.notification_decline_call;
            TextView notificationDeclineCall = ViewBindings.findChildViewById(rootView, id);
            if (notificationDeclineCall == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other root throws
            // ClassCastException here.
            LinearLayout notificationHolder = (LinearLayout) rootView;

            id = R.id.notification_thumbnail;
            ImageView notificationThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (notificationThumbnail == null) {
                break missingId;
            }

            id = R.id.txtLocationCall;
            TextView txtLocationCall = ViewBindings.findChildViewById(rootView, id);
            if (txtLocationCall == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new ActivityCallPopupBinding((LinearLayout) rootView, notificationAcceptCall,
                    notificationActionsHolder, notificationCallerName, notificationDeclineCall, notificationHolder,
                    notificationThumbnail, txtLocationCall, txtTitle);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here instead of returning null means bind yields either a complete binding or
        // none. When several views are absent, the message names only the first in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
