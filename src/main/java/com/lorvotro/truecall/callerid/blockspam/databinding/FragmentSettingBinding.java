/*
 * Inflates or wraps the fragment_setting layout and holds typed references to fifteen of its
 * descendant views under a LinearLayout root. Both inflate overloads inflate without attaching,
 * attach by hand only when asked, and hand the root to bind. bind checks each id in turn and
 * builds the holder only when every view is present; otherwise it throws an exception naming the
 * first missing id. All fields are final and public, set once through the private constructor from
 * the same root.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * One instance per inflated root; calling bind again on the same root yields a new holder over the
 * same views.
 */
public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutCallerScreen;

    @NonNull
    public final LinearLayout layoutDataDisclosure;

    @NonNull
    public final LinearLayout layoutFeedBack;

    @NonNull
    public final LinearLayout layoutLanguage;

    @NonNull
    public final LinearLayout layoutPolicy;

    @NonNull
    public final LinearLayout layoutRingtone;

    @NonNull
    public final LinearLayout layoutShareApp;

    @NonNull
    public final Switch switchCallAlert;

    @NonNull
    public final Switch switchMissedCall;

    @NonNull
    public final Switch switchNotDisturb;

    @NonNull
    public final Switch switchRemind;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final TextView txtClassic;

    @NonNull
    public final TextView txtCountry;

    @NonNull
    public final TextView txtFullScreen;

    private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCallerScreen,
            @NonNull LinearLayout layoutDataDisclosure, @NonNull LinearLayout layoutFeedBack,
            @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutPolicy,
            @NonNull LinearLayout layoutRingtone, @NonNull LinearLayout layoutShareApp,
            @NonNull Switch switchCallAlert, @NonNull Switch switchMissedCall, @NonNull Switch switchNotDisturb,
            @NonNull Switch switchRemind, @NonNull RelativeLayout topBar, @NonNull TextView txtClassic,
            @NonNull TextView txtCountry, @NonNull TextView txtFullScreen) {
        this.rootView = rootView;
        this.layoutCallerScreen = layoutCallerScreen;
        this.layoutDataDisclosure = layoutDataDisclosure;
        this.layoutFeedBack = layoutFeedBack;
        this.layoutLanguage = layoutLanguage;
        this.layoutPolicy = layoutPolicy;
        this.layoutRingtone = layoutRingtone;
        this.layoutShareApp = layoutShareApp;
        this.switchCallAlert = switchCallAlert;
        this.switchMissedCall = switchMissedCall;
        this.switchNotDisturb = switchNotDisturb;
        this.switchRemind = switchRemind;
        this.topBar = topBar;
        this.txtClassic = txtClassic;
        this.txtCountry = txtCountry;
        this.txtFullScreen = txtFullScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflated root no container-derived LayoutParams, so its
        // layout_width and layout_height attributes are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attach false only so the inflater can build LayoutParams from the
        // root's attributes; the inflater then returns the root, not the parent.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because bind runs after addView, a missing view throws while the root already sits in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The lookups follow field order, so with both layoutCallerScreen and txtFullScreen
            // absent, only layoutCallerScreen appears in the message.
            id = R.id.layoutCallerScreen;
            LinearLayout layoutCallerScreen = ViewBindings.findChildViewById(rootView, id);
            if (layoutCallerScreen == null) {
                break missingId;
            }

            id = R.id.layoutDataDisclosure;
            LinearLayout layoutDataDisclosure = ViewBindings.findChildViewById(rootView, id);
            if (layoutDataDisclosure == null) {
                break missingId;
            }

            id = R.id.layoutFeedBack;
            LinearLayout layoutFeedBack = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeedBack == null) {
                break missingId;
            }

            id = R.id.layoutLanguage;
            LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
            if (layoutLanguage == null) {
                break missingId;
            }

            id = R.id.layoutPolicy;
            LinearLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
            if (layoutPolicy == null) {
                break missingId;
            }

            id = R.id.layoutRingtone;
            LinearLayout layoutRingtone = ViewBindings.findChildViewById(rootView, id);
            if (layoutRingtone == null) {
                break missingId;
            }

            id = R.id.layoutShareApp;
            LinearLayout layoutShareApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareApp == null) {
                break missingId;
            }

            id = R.id.switchCallAlert;
            // The lookup result must be an android.widget.Switch or a subclass; a view of another
            // class with this id fails with ClassCastException rather than the missing-view error.
            Switch switchCallAlert = ViewBindings.findChildViewById(rootView, id);
            if (switchCallAlert == null) {
                break missingId;
            }

            id = R.id.switchMissedCall;
            Switch switchMissedCall = ViewBindings.findChildViewById(rootView, id);
            if (switchMissedCall == null) {
                break missingId;
            }

            id = R.id.switchNotDisturb;
            Switch switchNotDisturb = ViewBindings.findChildViewById(rootView, id);
            if (switchNotDisturb == null) {
                break missingId;
            }

            id = R.id.switchRemind;
            Switch switchRemind = ViewBindings.findChildViewById(rootView, id);
            if (switchRemind == null) {
                break missingId;
            }

            id = R.id.topBar;
            // topBar is a RelativeLayout in this layout, as in fragment_block, but a LinearLayout
            // in fragment_calls and fragment_contact; the field type must match each layout.
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.txtClassic;
            TextView txtClassic = ViewBindings.findChildViewById(rootView, id);
            if (txtClassic == null) {
                break missingId;
            }

            id = R.id.txtCountry;
            TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
            if (txtCountry == null) {
                break missingId;
            }

            id = R.id.txtFullScreen;
            // This is the last of fifteen checks; passing it means every field argument below is
            // non-null.
            TextView txtFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (txtFullScreen == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after all lookups succeed, and throws
            // ClassCastException if the root is another view class.
            return new FragmentSettingBinding((LinearLayout) rootView, layoutCallerScreen, layoutDataDisclosure,
                    layoutFeedBack, layoutLanguage, layoutPolicy, layoutRingtone, layoutShareApp, switchCallAlert,
                    switchMissedCall, switchNotDisturb, switchRemind, topBar, txtClassic, txtCountry, txtFullScreen);
        }
        // This is reached only by a break, so id holds the failed lookup's value; getResourceName
        // expands it to the package:type/entry form used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
