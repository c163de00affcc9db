/*
 * Binds the call_options_popup layout, rooted in a CardView, to typed references for its six
 * option TextViews. Each inflate overload inflates the layout and passes the root to bind. bind
 * finds every option by ID in declared order and either builds the holder or throws with the first
 * missing ID's resource name. All references are final and set once by the private constructor.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Construction is private, so a holder exists only after bind has found every option view.
 */
public final class CallOptionsPopupBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView blockedOption;

    @NonNull
    public final TextView clearOption;

    @NonNull
    public final TextView incomingOption;

    @NonNull
    public final TextView missedOption;

    @NonNull
    public final TextView outgoingOption;

    @NonNull
    public final TextView speedDialOption;

    private CallOptionsPopupBinding(@NonNull CardView rootView, @NonNull TextView blockedOption,
                                    @NonNull TextView clearOption, @NonNull TextView incomingOption,
                                    @NonNull TextView missedOption, @NonNull TextView outgoingOption,
                                    @NonNull TextView speedDialOption) {
        this.rootView = rootView;
        this.blockedOption = blockedOption;
        this.clearOption = clearOption;
        this.incomingOption = incomingOption;
        this.missedOption = missedOption;
        this.outgoingOption = outgoingOption;
        this.speedDialOption = speedDialOption;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CallOptionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the popup root is returned unattached and without layout
        // params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallOptionsPopupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only informs layout params here; adding it is a separate step below, and
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.call_options_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallOptionsPopupBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the ID being looked up, so if a search fails the break
        // reaches the throw with that ID; for example, missing outgoingOption reports
        // R.id.outgoingOption and speedDialOption is never searched.
        missingId: {
            id = R.id.blockedOption;
            TextView blockedOption = ViewBindings.findChildViewById(rootView, id);
            if (blockedOption == null) {
                break missingId;
            }

            id = R.id.clearOption;
            TextView clearOption = ViewBindings.findChildViewById(rootView, id);
            if (clearOption == null) {
                break missingId;
            }

            id = R.id.incomingOption;
            TextView incomingOption = ViewBindings.findChildViewById(rootView, id);
            if (incomingOption == null) {
                break missingId;
            }

            id = R.id.missedOption;
            TextView missedOption = ViewBindings.findChildViewById(rootView, id);
            if (missedOption == null) {
                break missingId;
            }

            id = R.id.outgoingOption;
            TextView outgoingOption = ViewBindings.findChildViewById(rootView, id);
            if (outgoingOption == null) {
                break missingId;
            }

            id = R.id.speedDialOption;
            TextView speedDialOption = ViewBindings.findChildViewById(rootView, id);
            if (speedDialOption == null) {
                break missingId;
            }

            // The root cast to CardView happens last, so a missing option is reported before any
            // mismatch in root type.
            return new CallOptionsPopupBinding((CardView) rootView, blockedOption, clearOption,
                    incomingOption, missedOption, outgoingOption, speedDialOption);
        }
        // Only a break reaches this line; getResourceName converts the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
