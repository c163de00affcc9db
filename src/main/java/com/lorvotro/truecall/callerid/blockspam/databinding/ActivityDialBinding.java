/*
 * Turns the activity_dial layout into a typed holder with fifteen view fields, one of which is a
 * nested binding. inflate builds the tree and hands it to bind. bind resolves each id in turn and,
 * for the included keyboard, builds a NumberKeyboardBinding from the found view before moving on.
 * Only when every lookup succeeds does it call the private constructor. Screens use the public
 * fields, and getRoot() is the view to show. A layout that lacks any of these ids fails in bind,
 * which names the first missing one.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the views of activity_dial, including a nested binding for the included number keyboard:
 * the number field with its clear key, the suggestion list and its label, the option row, the call
 * button, the banner slot and the container that contact pickers are placed in. Views are looked
 * up once in bind, so none of these fields is ever null after construction.
 */
public final class ActivityDialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adFrame;

    @NonNull
    public final RelativeLayout bannerAds;

    @NonNull
    public final ImageView btCall;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout layoutOption;

    /**
     * Typed as a binding rather than a View, so the views inside the included keyboard layout are
     * reached through its own fields.
     */
    @NonNull
    public final NumberKeyboardBinding numberKeyboard;

    @NonNull
    public final EditText numberPhone;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final RecyclerView rvSuggested;

    @NonNull
    public final TextView tvCreateContact;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvReplaceContact;

    @NonNull
    public final TextView tvSendMessage;

    /**
     * Private, so instances come only from bind, which has already found every view passed in.
     */
    private ActivityDialBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adFrame,
            @NonNull RelativeLayout bannerAds, @NonNull ImageView btCall,
            @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBack,
            @NonNull ImageView ivClear, @NonNull LinearLayout layoutOption,
            @NonNull NumberKeyboardBinding numberKeyboard, @NonNull EditText numberPhone,
            @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvSuggested,
            @NonNull TextView tvCreateContact, @NonNull TextView tvLabel,
            @NonNull TextView tvReplaceContact, @NonNull TextView tvSendMessage) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.bannerAds = bannerAds;
        this.btCall = btCall;
        this.fragmentContainer = fragmentContainer;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.layoutOption = layoutOption;
        this.numberKeyboard = numberKeyboard;
        this.numberPhone = numberPhone;
        this.progressLoading = progressLoading;
        this.rvSuggested = rvSuggested;
        this.tvCreateContact = tvCreateContact;
        this.tvLabel = tvLabel;
        this.tvReplaceContact = tvReplaceContact;
        this.tvSendMessage = tvSendMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, narrowing ViewBinding's View return
        // type.
        return rootView;
    }

    @NonNull
    public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never done by the inflater here; parent only lends layout params, and the
        // explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_dial, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and needs a non-null parent, since it is
            // called on parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDialBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // Each lookup sets id before it searches, so when the block is left through break, id
        // still holds the failing lookup. The checks run in field order, so with both btCall and
        // tvLabel absent, btCall is the one reported.
        missingId: {
            // The snake_case resource id ad_frame is bound to the camelCase field adFrame; the
            // other ids match their field names.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.bannerAds;
            RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.btCall;
            ImageView btCall = ViewBindings.findChildViewById(rootView, id);
            if (btCall == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.layoutOption;
            LinearLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
            if (layoutOption == null) {
                break missingId;
            }

            id = R.id.number_keyboard;
            // The include is found as a plain View because its class is whatever root element the
            // included layout declares; its children are bound separately below.
            View numberKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (numberKeyboard == null) {
                break missingId;
            }
            // The nested bind runs before numberPhone and the later ids are checked, so any
            // failure it raises comes before a missing numberPhone would be reported.
            NumberKeyboardBinding binding_numberKeyboard = NumberKeyboardBinding.bind(numberKeyboard);

            id = R.id.numberPhone;
            EditText numberPhone = ViewBindings.findChildViewById(rootView, id);
            if (numberPhone == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.rvSuggested;
            RecyclerView rvSuggested = ViewBindings.findChildViewById(rootView, id);
            if (rvSuggested == null) {
                break missingId;
            }

            id = R.id.tvCreateContact;
            TextView tvCreateContact = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateContact == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvReplaceContact;
            TextView tvReplaceContact = ViewBindings.findChildViewById(rootView, id);
            if (tvReplaceContact == null) {
                break missingId;
            }

            id = R.id.tvSendMessage;
            TextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSendMessage == null) {
                break missingId;
            }

            // The constructor gets the nested binding, not the raw keyboard view. The root cast
            // throws ClassCastException if the layout's root element is not a ConstraintLayout.
            return new ActivityDialBinding((ConstraintLayout) rootView, adFrame, bannerAds, btCall,
                    fragmentContainer, ivBack, ivClear, layoutOption, binding_numberKeyboard,
                    numberPhone, progressLoading, rvSuggested, tvCreateContact, tvLabel,
                    tvReplaceContact, tvSendMessage);
        }
        // getResourceName gives the full package:type/entry form of the id, for example a name
        // ending in id/btCall, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
