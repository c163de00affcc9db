/*
 * Gives typed access to the views of the activity_calling_screen layout, whose root is a
 * ConstraintLayout, plus a nested binding for its number_keyboard section. inflate turns the
 * layout resource into a view tree and passes the root to bind. bind walks a fixed list of IDs
 * beneath that root. It either hands every result to the private constructor or stops at the first
 * absent ID and throws with that ID's resource name. The keyboard section is located as a plain
 * View and wrapped by NumberKeyboardBinding.bind before the remaining lookups continue.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ActivityCallingScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout only after every
     * child lookup has succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as the platform android.widget.GridLayout. The view under R.id.actionGrid must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final GridLayout actionGrid;

    /**
     * The field name differs from its ID: bind finds this view under R.id.ad_frame.
     */
    public final RelativeLayout adFrame;

    public final LinearLayout callAdd;

    public final LinearLayout callDialpad;

    public final LinearLayout callToggleBluetooth;

    public final LinearLayout callToggleHold;

    public final LinearLayout callToggleMicrophone;

    public final LinearLayout callToggleSpeaker;

    public final ImageView callerAvatar;

    public final TextView callerNameLabel;

    public final TextView callerNumber;

    public final ImageView ivAddCall;

    public final ImageView ivBackground;

    public final ImageView ivBluetooth;

    public final ImageView ivClear;

    public final ImageView ivClearHide;

    public final ImageView ivEndCall;

    public final ImageView ivHold;

    public final ImageView ivMicrophone;

    public final ImageView ivSpeaker;

    public final LinearLayout layoutButtonInComingCall;

    public final LinearLayout layoutInfo;

    public final LinearLayout layoutKeyNumber;

    public final LinearLayout loadingNativeAds;

    /**
     * Holds a binding object rather than a view. bind builds it from the view found under
     * R.id.number_keyboard.
     */
    public final NumberKeyboardBinding numberKeyboard;

    /**
     * An EditText rather than a TextView, so the view under R.id.numberPhone must be an EditText
     * for the lookup in bind to pass.
     */
    public final EditText numberPhone;

    /**
     * Required like every other field. A view that is merely hidden is still found by ID, but one
     * absent from the layout makes bind throw.
     */
    public final ProgressBar progressLoading;

    public final TextView statusCall;

    public final TextView tvAccept;

    public final TextView tvAddCall;

    public final TextView tvBluetooth;

    public final TextView tvDecline;

    public final TextView tvHold;

    public final TextView tvKeypad;

    public final TextView tvMute;

    public final TextView tvOnHold;

    public final TextView tvSpeaker;

    public final TextView tvStatus;

    public final TextView tvTypeCall;

    public final TextView txtLocationCall;

    /**
     * Parameters follow field order, and many share a type, such as the TextViews, ImageViews and
     * LinearLayouts. Swapping two same-typed arguments still compiles but wires fields to the
     * wrong views, so bind, the only caller, must keep this exact order.
     */
    private ActivityCallingScreenBinding(@NonNull ConstraintLayout rootView, @NonNull GridLayout actionGrid,
                                         @NonNull RelativeLayout adFrame, @NonNull LinearLayout callAdd,
                                         @NonNull LinearLayout callDialpad, @NonNull LinearLayout callToggleBluetooth,
                                         @NonNull LinearLayout callToggleHold,
                                         @NonNull LinearLayout callToggleMicrophone,
                                         @NonNull LinearLayout callToggleSpeaker, @NonNull ImageView callerAvatar,
                                         @NonNull TextView callerNameLabel, @NonNull TextView callerNumber,
                                         @NonNull ImageView ivAddCall, @NonNull ImageView ivBackground,
                                         @NonNull ImageView ivBluetooth, @NonNull ImageView ivClear,
                                         @NonNull ImageView ivClearHide, @NonNull ImageView ivEndCall,
                                         @NonNull ImageView ivHold, @NonNull ImageView ivMicrophone,
                                         @NonNull ImageView ivSpeaker,
                                         @NonNull LinearLayout layoutButtonInComingCall,
                                         @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutKeyNumber,
                                         @NonNull LinearLayout loadingNativeAds,
                                         @NonNull NumberKeyboardBinding numberKeyboard,
                                         @NonNull EditText numberPhone, @NonNull ProgressBar progressLoading,
                                         @NonNull TextView statusCall, @NonNull TextView tvAccept,
                                         @NonNull TextView tvAddCall, @NonNull TextView tvBluetooth,
                                         @NonNull TextView tvDecline, @NonNull TextView tvHold,
                                         @NonNull TextView tvKeypad, @NonNull TextView tvMute,
                                         @NonNull TextView tvOnHold, @NonNull TextView tvSpeaker,
                                         @NonNull TextView tvStatus, @NonNull TextView tvTypeCall,
                                         @NonNull TextView txtLocationCall) {
        // These are plain assignments with no checks. Non-null values are guaranteed because bind
        // breaks out before construction on any null lookup.
        this.rootView = rootView;
        this.actionGrid = actionGrid;
        this.adFrame = adFrame;
        this.callAdd = callAdd;
        this.callDialpad = callDialpad;
        this.callToggleBluetooth = callToggleBluetooth;
        this.callToggleHold = callToggleHold;
        this.callToggleMicrophone = callToggleMicrophone;
        this.callToggleSpeaker = callToggleSpeaker;
        this.callerAvatar = callerAvatar;
        this.callerNameLabel = callerNameLabel;
        this.callerNumber = callerNumber;
        this.ivAddCall = ivAddCall;
        this.ivBackground = ivBackground;
        this.ivBluetooth = ivBluetooth;
        this.ivClear = ivClear;
        this.ivClearHide = ivClearHide;
        this.ivEndCall = ivEndCall;
        this.ivHold = ivHold;
        this.ivMicrophone = ivMicrophone;
        this.ivSpeaker = ivSpeaker;
        this.layoutButtonInComingCall = layoutButtonInComingCall;
        this.layoutInfo = layoutInfo;
        this.layoutKeyNumber = layoutKeyNumber;
        this.loadingNativeAds = loadingNativeAds;
        // The nested binding is stored as is, so the keyboard's views are reached through
        // numberKeyboard rather than through fields of this class.
        this.numberKeyboard = numberKeyboard;
        this.numberPhone = numberPhone;
        this.progressLoading = progressLoading;
        this.statusCall = statusCall;
        this.tvAccept = tvAccept;
        this.tvAddCall = tvAddCall;
        this.tvBluetooth = tvBluetooth;
        this.tvDecline = tvDecline;
        this.tvHold = tvHold;
        this.tvKeypad = tvKeypad;
        this.tvMute = tvMute;
        this.tvOnHold = tvOnHold;
        this.tvSpeaker = tvSpeaker;
        this.tvStatus = tvStatus;
        this.tvTypeCall = tvTypeCall;
        this.txtLocationCall = txtLocationCall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The covariant return narrows ViewBinding's View to ConstraintLayout, so callers get the
        // root's layout type without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityCallingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attaching, so the root is inflated without any
        // parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false regardless of attachToParent, so the return value is always the
        // layout root. A non-null parent still lets the inflater build layout params for that
        // root.
        View root = inflater.inflate(R.layout.activity_calling_screen, parent, false);
        if (attachToParent) {
            // Manual attach after inflation. With attachToParent true and a null parent, this
            // dereference throws NullPointerException.
            parent.addView(root);
        }
        // Hands the new root straight to bind, so a layout lacking any required ID fails during
        // inflate itself.
        return bind(root);
    }

    @NonNull
    public static ActivityCallingScreenBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, once a break leaves the block, it names the view
        // that was not found.
        int id;
        // The labeled block gives every null check one shared failure path: a break jumps to the
        // single throw after the block, while success returns from inside it.
        missingId:
        {
            // Lookups run in this fixed order, and only the first missing ID is reported even when
            // several are absent.
            id = R.id.actionGrid;
            GridLayout actionGrid = ViewBindings.findChildViewById(rootView, id);
            if (actionGrid == null) {
                break missingId;
            }

            // The ID spelling differs from the field adFrame; a missing view here is reported
            // under the ad_frame resource name.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.callAdd;
            LinearLayout callAdd = ViewBindings.findChildViewById(rootView, id);
            if (callAdd == null) {
                break missingId;
            }

            id = R.id.callDialpad;
            LinearLayout callDialpad = ViewBindings.findChildViewById(rootView, id);
            if (callDialpad == null) {
                break missingId;
            }

            id = R.id.callToggleBluetooth;
            LinearLayout callToggleBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (callToggleBluetooth == null) {
                break missingId;
            }

            id = R.id.callToggleHold;
            LinearLayout callToggleHold = ViewBindings.findChildViewById(rootView, id);
            if (callToggleHold == null) {
                break missingId;
            }

            id = R.id.callToggleMicrophone;
            LinearLayout callToggleMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (callToggleMicrophone == null) {
                break missingId;
            }

            id = R.id.callToggleSpeaker;
            LinearLayout callToggleSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (callToggleSpeaker == null) {
                break missingId;
            }

            id = R.id.callerAvatar;
            ImageView callerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (callerAvatar == null) {
                break missingId;
            }

            id = R.id.callerNameLabel;
            TextView callerNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (callerNameLabel == null) {
                break missingId;
            }

            id = R.id.callerNumber;
            TextView callerNumber = ViewBindings.findChildViewById(rootView, id);
            if (callerNumber == null) {
                break missingId;
            }

            id = R.id.ivAddCall;
            ImageView ivAddCall = ViewBindings.findChildViewById(rootView, id);
            if (ivAddCall == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivBluetooth;
            ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (ivBluetooth == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivClearHide;
            ImageView ivClearHide = ViewBindings.findChildViewById(rootView, id);
            if (ivClearHide == null) {
                break missingId;
            }

            id = R.id.ivEndCall;
            ImageView ivEndCall = ViewBindings.findChildViewById(rootView, id);
            if (ivEndCall == null) {
                break missingId;
            }

            id = R.id.ivHold;
            ImageView ivHold = ViewBindings.findChildViewById(rootView, id);
            if (ivHold == null) {
                break missingId;
            }

            id = R.id.ivMicrophone;
            ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (ivMicrophone == null) {
                break missingId;
            }

            id = R.id.ivSpeaker;
            ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }

            id = R.id.layoutButtonInComingCall;
            LinearLayout layoutButtonInComingCall = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonInComingCall == null) {
                break missingId;
            }

            id = R.id.layoutInfo;
            LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.layoutKeyNumber;
            LinearLayout layoutKeyNumber = ViewBindings.findChildViewById(rootView, id);
            if (layoutKeyNumber == null) {
                break missingId;
            }

            id = R.id.loadingNativeAds;
            LinearLayout loadingNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (loadingNativeAds == null) {
                break missingId;
            }

            // Looked up as a plain View because only NumberKeyboardBinding.bind needs it, but it
            // is null-checked like every other required view.
            id = R.id.number_keyboard;
            View numberKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (numberKeyboard == null) {
                break missingId;
            }
            // This runs before the lookups below, and anything NumberKeyboardBinding.bind throws
            // leaves this method directly instead of through the missing-ID message. Example: if
            // the keyboard is present but numberPhone is absent, binding_numberKeyboard is built,
            // id becomes R.id.numberPhone, the break fires, and the nested binding is dropped.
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

            // statusCall and tvStatus below are separate IDs and separate fields; each must exist
            // on its own.
            id = R.id.statusCall;
            TextView statusCall = ViewBindings.findChildViewById(rootView, id);
            if (statusCall == null) {
                break missingId;
            }

            id = R.id.tvAccept;
            TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
            if (tvAccept == null) {
                break missingId;
            }

            id = R.id.tvAddCall;
            TextView tvAddCall = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCall == null) {
                break missingId;
            }

            id = R.id.tvBluetooth;
            TextView tvBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (tvBluetooth == null) {
                break missingId;
            }

            id = R.id.tvDecline;
            TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
            if (tvDecline == null) {
                break missingId;
            }

            id = R.id.tvHold;
            TextView tvHold = ViewBindings.findChildViewById(rootView, id);
            if (tvHold == null) {
                break missingId;
            }

            id = R.id.tvKeypad;
            TextView tvKeypad = ViewBindings.findChildViewById(rootView, id);
            if (tvKeypad == null) {
                break missingId;
            }

            id = R.id.tvMute;
            TextView tvMute = ViewBindings.findChildViewById(rootView, id);
            if (tvMute == null) {
                break missingId;
            }

            id = R.id.tvOnHold;
            TextView tvOnHold = ViewBindings.findChildViewById(rootView, id);
            if (tvOnHold == null) {
                break missingId;
            }

            id = R.id.tvSpeaker;
            TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeaker == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTypeCall;
            TextView tvTypeCall = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeCall == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means every required view was
            // found.
            id = R.id.txtLocationCall;
            TextView txtLocationCall = ViewBindings.findChildViewById(rootView, id);
            if (txtLocationCall == null) {
                break missingId;
            }

            // The root cast happens only here, after all lookups. The arguments must stay in
            // constructor parameter order, and the numberKeyboard slot takes the nested binding,
            // not the raw keyboard view.
            return new ActivityCallingScreenBinding((ConstraintLayout) rootView, actionGrid, adFrame, callAdd,
                    callDialpad, callToggleBluetooth, callToggleHold, callToggleMicrophone, callToggleSpeaker,
                    callerAvatar, callerNameLabel, callerNumber, ivAddCall, ivBackground, ivBluetooth, ivClear,
                    ivClearHide, ivEndCall, ivHold, ivMicrophone, ivSpeaker, layoutButtonInComingCall, layoutInfo,
                    layoutKeyNumber, loadingNativeAds, binding_numberKeyboard, numberPhone, progressLoading, statusCall,
                    tvAccept, tvAddCall, tvBluetooth, tvDecline, tvHold, tvKeypad, tvMute, tvOnHold, tvSpeaker,
                    tvStatus, tvTypeCall, txtLocationCall);
        }
        // getResourceName maps the numeric ID back to its package:type/name string. This relies on
        // id still holding the value set at the failed step.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a required view that resolved to null; the caller receives no partially built
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
