/*
 * Binds the call_notification layout to a holder of its caller name, status, accept, decline,
 * thumbnail and action-container views. The inflate overloads load the layout and pass its root to
 * bind. bind resolves each required child by ID in a fixed sequence, reuses the root
 * RelativeLayout as notificationHolder, and throws with the resource name of the first child it
 * fails to find. The holder keeps no state beyond these final references, all assigned once in the
 * private constructor.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * getRoot and notificationHolder return the same RelativeLayout, since bind passes the root for
 * both.
 */
public final class CallNotificationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView notificationAcceptCall;

    @NonNull
    public final LinearLayout notificationActionsHolder;

    @NonNull
    public final TextView notificationCallStatus;

    @NonNull
    public final TextView notificationCallerName;

    @NonNull
    public final TextView notificationDeclineCall;

    @NonNull
    public final RelativeLayout notificationHolder;

    @NonNull
    public final ImageView notificationThumbnail;

    private CallNotificationBinding(@NonNull RelativeLayout rootView,
                                    @NonNull TextView notificationAcceptCall,
                                    @NonNull LinearLayout notificationActionsHolder,
                                    @NonNull TextView notificationCallStatus,
                                    @NonNull TextView notificationCallerName,
                                    @NonNull TextView notificationDeclineCall,
                                    @NonNull RelativeLayout notificationHolder,
                                    @NonNull ImageView notificationThumbnail) {
        this.rootView = rootView;
        this.notificationAcceptCall = notificationAcceptCall;
        this.notificationActionsHolder = notificationActionsHolder;
        this.notificationCallStatus = notificationCallStatus;
        this.notificationCallerName = notificationCallerName;
        this.notificationDeclineCall = notificationDeclineCall;
        this.notificationHolder = notificationHolder;
        this.notificationThumbnail = notificationThumbnail;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach off yields a detached root that has no container-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attach off and then calling addView keeps the value passed to bind as the
        // layout root in every case; addView needs parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.call_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallNotificationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw; since id is set
        // before every search, it names the first missing view, e.g. R.id.notification_call_status
        // when that TextView is absent.
        missingId: {
            id = R.id.notification_accept_call;
            TextView notificationAcceptCall = ViewBindings.findChildViewById(rootView, id);
            if (notificationAcceptCall == null) {
                break missingId;
            }

            id = R.id.notification_actions_holder;
            // The actions holder is bound as its own reference alongside the accept and decline
            // views.
            LinearLayout notificationActionsHolder = ViewBindings.findChildViewById(rootView, id);
            if (notificationActionsHolder == null) {
                break missingId;
            }

            id = R.id.notification_call_status;
            TextView notificationCallStatus = ViewBindings.findChildViewById(rootView, id);
            if (notificationCallStatus == null) {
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

            // notificationHolder is taken from the root rather than searched for, because the ID
            // lookup only covers descendants; a non-RelativeLayout root makes this cast throw
            // ClassCastException.
            RelativeLayout notificationHolder = (RelativeLayout) rootView;

            id = R.id.notification_thumbnail;
            ImageView notificationThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (notificationThumbnail == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView for getRoot and once as
            // notificationHolder, so both fields refer to the same view.
            return new CallNotificationBinding((RelativeLayout) rootView, notificationAcceptCall,
                    notificationActionsHolder, notificationCallStatus, notificationCallerName,
                    notificationDeclineCall, notificationHolder, notificationThumbnail);
        }
        // Reached only when a break skips the return; the message combines a fixed prefix with the
        // readable resource name of id.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
