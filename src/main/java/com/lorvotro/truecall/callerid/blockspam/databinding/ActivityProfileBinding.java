/*
 * Wraps the inflated profile layout in an object whose final fields hold typed references to its
 * child views, so callers reach each view without repeated lookups. Both inflate overloads inflate
 * R.layout.activity_profile, optionally add the result to a parent, and hand the root to bind.
 * Bind searches the root's subtree for each required id in a fixed order and builds an instance
 * only if all of them are found, so a returned binding never holds a null view. A missing view
 * ends in a NullPointerException naming the first absent resource, and a root that is not a
 * LinearLayout fails with a ClassCastException.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.canvas.ProgressBarWithTimeView;

import ir.mahozad.android.PieChart;

/**
 * Instances come only from bind, because the constructor is private. The object holds nothing but
 * the view references it receives, so binding the same root again yields references to the same
 * views.
 */
public final class ActivityProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to LinearLayout;
     * bind enforces that type with a cast before building the instance.
     */
    private final LinearLayout rootView;

    /**
     * Each public view field is assigned once in the constructor and is non-null, because bind
     * checks every lookup before calling it; code using these fields needs no null checks.
     */
    public final LinearLayout actionButtons;

    public final RelativeLayout adFrame;

    public final LinearLayout avatar;

    public final LinearLayout callButton;

    public final TextView callDurationText;

    public final LinearLayout callHistory;

    public final ImageButton callIcon;

    public final LinearLayout contactBlock;

    public final LinearLayout contactDetails;

    public final TextView contactLocation;

    public final TextView contactNumber;

    public final LinearLayout favoriteButton;

    public final ImageButton favoriteIcon;

    public final ImageView icBack;

    public final ImageView icEdit;

    public final ImageView icMore;

    public final LinearLayout layoutCallDuration;

    public final LinearLayout layoutCallStatistics;

    public final LinearLayout layoutIncoming;

    public final LinearLayout layoutMissed;

    public final LinearLayout layoutOutgoing;

    public final LinearLayout layoutRejected;

    public final LinearLayout layoutRingtone;

    public final LinearLayout loadingNativeAds;

    public final LinearLayout messageButton;

    public final ImageButton messageIcon;

    public final TextView numIncoming;

    public final TextView numMissed;

    public final TextView numOutgoing;

    public final TextView numRejected;

    /**
     * The declared type comes from the external chart library. If the view under this id has
     * another class, the assignment in bind throws ClassCastException instead of reporting a
     * missing view, because findChildViewById returns an unchecked generic type.
     */
    public final PieChart pieChart;

    public final ImageView pieChartEmpty;

    /**
     * Three fields share the custom ProgressBarWithTimeView type. As with every field here, the
     * view found under the id must be that class or a subclass, or the assignment in bind fails.
     */
    public final ProgressBarWithTimeView progressIn;

    public final ProgressBar progressLoading;

    public final ProgressBarWithTimeView progressOut;

    public final ProgressBarWithTimeView progressTotal;

    public final RecyclerView rcvCallHistory;

    public final TextView ringtoneDefault;

    public final TextView ringtoneTextringtoneText;

    public final ImageView selectRingtone;

    public final Switch switchBlock;

    public final TextView totalCalls;

    public final TextView txtBlock;

    public final TextView txtBlockTime;

    public final TextView txtFirstName;

    public final TextView txtIc1;

    public final ImageView uriAvatar;

    public final TextView userName;

    public final TextView viewAll;

    /**
     * Parameters follow the same order as the arguments in bind's final call. Many neighbouring
     * parameters share a type such as LinearLayout or TextView, so swapping two of them still
     * compiles but silently stores each view under the other's field.
     */
    private ActivityProfileBinding(LinearLayout rootView, LinearLayout actionButtons, RelativeLayout adFrame,
            LinearLayout avatar, LinearLayout callButton, TextView callDurationText, LinearLayout callHistory,
            ImageButton callIcon, LinearLayout contactBlock, LinearLayout contactDetails, TextView contactLocation,
            TextView contactNumber, LinearLayout favoriteButton, ImageButton favoriteIcon, ImageView icBack,
            ImageView icEdit, ImageView icMore, LinearLayout layoutCallDuration, LinearLayout layoutCallStatistics,
            LinearLayout layoutIncoming, LinearLayout layoutMissed, LinearLayout layoutOutgoing,
            LinearLayout layoutRejected, LinearLayout layoutRingtone, LinearLayout loadingNativeAds,
            LinearLayout messageButton, ImageButton messageIcon, TextView numIncoming, TextView numMissed,
            TextView numOutgoing, TextView numRejected, PieChart pieChart, ImageView pieChartEmpty,
            ProgressBarWithTimeView progressIn, ProgressBar progressLoading, ProgressBarWithTimeView progressOut,
            ProgressBarWithTimeView progressTotal, RecyclerView rcvCallHistory, TextView ringtoneDefault,
            TextView ringtoneTextringtoneText, ImageView selectRingtone, Switch switchBlock, TextView totalCalls,
            TextView txtBlock, TextView txtBlockTime, TextView txtFirstName, TextView txtIc1, ImageView uriAvatar,
            TextView userName, TextView viewAll) {
        // Stored as passed. Bind has already cast it, so here it is known to be a LinearLayout.
        this.rootView = rootView;
        this.actionButtons = actionButtons;
        this.adFrame = adFrame;
        this.avatar = avatar;
        this.callButton = callButton;
        this.callDurationText = callDurationText;
        this.callHistory = callHistory;
        this.callIcon = callIcon;
        this.contactBlock = contactBlock;
        this.contactDetails = contactDetails;
        this.contactLocation = contactLocation;
        this.contactNumber = contactNumber;
        this.favoriteButton = favoriteButton;
        this.favoriteIcon = favoriteIcon;
        this.icBack = icBack;
        this.icEdit = icEdit;
        this.icMore = icMore;
        this.layoutCallDuration = layoutCallDuration;
        this.layoutCallStatistics = layoutCallStatistics;
        this.layoutIncoming = layoutIncoming;
        this.layoutMissed = layoutMissed;
        this.layoutOutgoing = layoutOutgoing;
        this.layoutRejected = layoutRejected;
        this.layoutRingtone = layoutRingtone;
        this.loadingNativeAds = loadingNativeAds;
        this.messageButton = messageButton;
        this.messageIcon = messageIcon;
        this.numIncoming = numIncoming;
        this.numMissed = numMissed;
        this.numOutgoing = numOutgoing;
        this.numRejected = numRejected;
        this.pieChart = pieChart;
        this.pieChartEmpty = pieChartEmpty;
        this.progressIn = progressIn;
        this.progressLoading = progressLoading;
        this.progressOut = progressOut;
        this.progressTotal = progressTotal;
        this.rcvCallHistory = rcvCallHistory;
        this.ringtoneDefault = ringtoneDefault;
        this.ringtoneTextringtoneText = ringtoneTextringtoneText;
        this.selectRingtone = selectRingtone;
        this.switchBlock = switchBlock;
        this.totalCalls = totalCalls;
        this.txtBlock = txtBlock;
        this.txtBlockTime = txtBlockTime;
        this.txtFirstName = txtFirstName;
        this.txtIc1 = txtIc1;
        this.uriAvatar = uriAvatar;
        this.userName = userName;
        this.viewAll = viewAll;
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the exact view bind received, which is the inflated layout's root when the
        // binding came from inflate.
        return rootView;
    }

    /**
     * Uses no parent and no attachment, so layout_ attributes on the layout's root element are not
     * turned into layout parameters. This overload suits a caller that will place the root itself.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false still lets the inflater build layout parameters
     * from the parent's type while leaving the view unattached. Passing true requires a non-null
     * parent, because addView is then called on it directly.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. Bind needs that root, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the parent is left
            // holding a view with no binding.
            parent.addView(root);
        }
        // Any exception from bind propagates out of inflate unchanged.
        return bind(root);
    }

    /**
     * The argument must be a LinearLayout whose descendants contain every id listed below.
     * findChildViewById searches only the children of rootView and their subtrees, so the root's
     * own id is never matched. A rootView that is not a ViewGroup finds nothing and fails on the
     * first id.
     */
    public static ActivityProfileBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its resource name.
        int id;
        // Every failed check breaks out of this labelled block and skips the return at its end;
        // control reaches that return only when all lookups succeed.
        missingId: {
            // Checks run in a fixed order and only the first failure is reported. If both
            // actionButtons and viewAll were missing, the message would name actionButtons, and
            // the later ids would never be looked up.
            id = R.id.actionButtons;
            LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
            if (actionButtons == null) {
                break missingId;
            }

            // Several resource names differ from their field names, such as ad_frame for adFrame.
            // The error message uses the resource name, so a missing frame is reported as the
            // package-qualified name ending in id/ad_frame.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.avatar;
            LinearLayout avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.callButton;
            LinearLayout callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.call_duration_text;
            TextView callDurationText = ViewBindings.findChildViewById(rootView, id);
            if (callDurationText == null) {
                break missingId;
            }

            id = R.id.callHistory;
            LinearLayout callHistory = ViewBindings.findChildViewById(rootView, id);
            if (callHistory == null) {
                break missingId;
            }

            id = R.id.callIcon;
            ImageButton callIcon = ViewBindings.findChildViewById(rootView, id);
            if (callIcon == null) {
                break missingId;
            }

            id = R.id.contactBlock;
            LinearLayout contactBlock = ViewBindings.findChildViewById(rootView, id);
            if (contactBlock == null) {
                break missingId;
            }

            id = R.id.contactDetails;
            LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
            if (contactDetails == null) {
                break missingId;
            }

            id = R.id.contactLocation;
            TextView contactLocation = ViewBindings.findChildViewById(rootView, id);
            if (contactLocation == null) {
                break missingId;
            }

            id = R.id.contactNumber;
            TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
            if (contactNumber == null) {
                break missingId;
            }

            id = R.id.favoriteButton;
            LinearLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.favoriteIcon;
            ImageButton favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.icBack;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.icEdit;
            ImageView icEdit = ViewBindings.findChildViewById(rootView, id);
            if (icEdit == null) {
                break missingId;
            }

            id = R.id.icMore;
            ImageView icMore = ViewBindings.findChildViewById(rootView, id);
            if (icMore == null) {
                break missingId;
            }

            id = R.id.layoutCallDuration;
            LinearLayout layoutCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallDuration == null) {
                break missingId;
            }

            id = R.id.layoutCallStatistics;
            LinearLayout layoutCallStatistics = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallStatistics == null) {
                break missingId;
            }

            id = R.id.layoutIncoming;
            LinearLayout layoutIncoming = ViewBindings.findChildViewById(rootView, id);
            if (layoutIncoming == null) {
                break missingId;
            }

            id = R.id.layoutMissed;
            LinearLayout layoutMissed = ViewBindings.findChildViewById(rootView, id);
            if (layoutMissed == null) {
                break missingId;
            }

            id = R.id.layoutOutgoing;
            LinearLayout layoutOutgoing = ViewBindings.findChildViewById(rootView, id);
            if (layoutOutgoing == null) {
                break missingId;
            }

            id = R.id.layoutRejected;
            LinearLayout layoutRejected = ViewBindings.findChildViewById(rootView, id);
            if (layoutRejected == null) {
                break missingId;
            }

            id = R.id.layoutRingtone;
            LinearLayout layoutRingtone = ViewBindings.findChildViewById(rootView, id);
            if (layoutRingtone == null) {
                break missingId;
            }

            id = R.id.loadingNativeAds;
            LinearLayout loadingNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (loadingNativeAds == null) {
                break missingId;
            }

            id = R.id.messageButton;
            LinearLayout messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.messageIcon;
            ImageButton messageIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }

            id = R.id.numIncoming;
            TextView numIncoming = ViewBindings.findChildViewById(rootView, id);
            if (numIncoming == null) {
                break missingId;
            }

            id = R.id.numMissed;
            TextView numMissed = ViewBindings.findChildViewById(rootView, id);
            if (numMissed == null) {
                break missingId;
            }

            id = R.id.numOutgoing;
            TextView numOutgoing = ViewBindings.findChildViewById(rootView, id);
            if (numOutgoing == null) {
                break missingId;
            }

            id = R.id.numRejected;
            TextView numRejected = ViewBindings.findChildViewById(rootView, id);
            if (numRejected == null) {
                break missingId;
            }

            id = R.id.pieChart;
            PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.pieChartEmpty;
            ImageView pieChartEmpty = ViewBindings.findChildViewById(rootView, id);
            if (pieChartEmpty == null) {
                break missingId;
            }

            id = R.id.progressIn;
            ProgressBarWithTimeView progressIn = ViewBindings.findChildViewById(rootView, id);
            if (progressIn == null) {
                break missingId;
            }

            // Checks follow the alphabetical order of the field names, which is why
            // progressLoading is checked between progressIn and progressOut.
            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.progressOut;
            ProgressBarWithTimeView progressOut = ViewBindings.findChildViewById(rootView, id);
            if (progressOut == null) {
                break missingId;
            }

            id = R.id.progressTotal;
            ProgressBarWithTimeView progressTotal = ViewBindings.findChildViewById(rootView, id);
            if (progressTotal == null) {
                break missingId;
            }

            id = R.id.rcvCallHistory;
            RecyclerView rcvCallHistory = ViewBindings.findChildViewById(rootView, id);
            if (rcvCallHistory == null) {
                break missingId;
            }

            id = R.id.ringtoneDefault;
            TextView ringtoneDefault = ViewBindings.findChildViewById(rootView, id);
            if (ringtoneDefault == null) {
                break missingId;
            }

            id = R.id.ringtoneTextringtoneText;
            TextView ringtoneTextringtoneText = ViewBindings.findChildViewById(rootView, id);
            if (ringtoneTextringtoneText == null) {
                break missingId;
            }

            id = R.id.selectRingtone;
            ImageView selectRingtone = ViewBindings.findChildViewById(rootView, id);
            if (selectRingtone == null) {
                break missingId;
            }

            id = R.id.switchBlock;
            Switch switchBlock = ViewBindings.findChildViewById(rootView, id);
            if (switchBlock == null) {
                break missingId;
            }

            id = R.id.totalCalls;
            TextView totalCalls = ViewBindings.findChildViewById(rootView, id);
            if (totalCalls == null) {
                break missingId;
            }

            id = R.id.txtBlock;
            TextView txtBlock = ViewBindings.findChildViewById(rootView, id);
            if (txtBlock == null) {
                break missingId;
            }

            id = R.id.txtBlockTime;
            TextView txtBlockTime = ViewBindings.findChildViewById(rootView, id);
            if (txtBlockTime == null) {
                break missingId;
            }

            id = R.id.txtFirstName;
            TextView txtFirstName = ViewBindings.findChildViewById(rootView, id);
            if (txtFirstName == null) {
                break missingId;
            }

            id = R.id.txtIc1;
            TextView txtIc1 = ViewBindings.findChildViewById(rootView, id);
            if (txtIc1 == null) {
                break missingId;
            }

            id = R.id.uriAvatar;
            ImageView uriAvatar = ViewBindings.findChildViewById(rootView, id);
            if (uriAvatar == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Last lookup: only after it succeeds does control reach the constructor call.
            id = R.id.viewAll;
            TextView viewAll = ViewBindings.findChildViewById(rootView, id);
            if (viewAll == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child has been found, so a
            // wrong root type surfaces as a ClassCastException even for a layout that otherwise
            // binds fully. Argument order must match the constructor's parameter order.
            return new ActivityProfileBinding((LinearLayout) rootView, actionButtons, adFrame, avatar, callButton,
                    callDurationText, callHistory, callIcon, contactBlock, contactDetails, contactLocation,
                    contactNumber, favoriteButton, favoriteIcon, icBack, icEdit, icMore, layoutCallDuration,
                    layoutCallStatistics, layoutIncoming, layoutMissed, layoutOutgoing, layoutRejected,
                    layoutRingtone, loadingNativeAds, messageButton, messageIcon, numIncoming, numMissed, numOutgoing,
                    numRejected, pieChart, pieChartEmpty, progressIn, progressLoading, progressOut, progressTotal,
                    rcvCallHistory, ringtoneDefault, ringtoneTextringtoneText, selectRingtone, switchBlock, totalCalls,
                    txtBlock, txtBlockTime, txtFirstName, txtIc1, uriAvatar, userName, viewAll);
        }
        // Reached only through a break, with id still holding the failing lookup. getResourceName
        // turns the integer into its package:type/entry name, so the message shows a readable name
        // instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers of bind and inflate never
        // receive a partial binding. The message is the fixed prefix followed by the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
