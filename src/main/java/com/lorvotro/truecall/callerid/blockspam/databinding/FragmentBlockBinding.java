/*
 * Inflates or wraps the fragment_block layout and holds typed references to twelve of its
 * descendant views plus its LinearLayout root. Both inflate overloads end in bind. bind looks up
 * each required id below the root in a fixed order, then either builds the holder or throws an
 * error that names the first id it could not find. Every reference is final and is set once
 * through the private constructor, so all of them come from the same root; callers read the public
 * fields directly and show getRoot.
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
 * Implementing ViewBinding lets code that knows no layout details still reach the root through
 * getRoot.
 */
public final class FragmentBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutBlockList;

    @NonNull
    public final LinearLayout layoutBlockMethod;

    @NonNull
    public final LinearLayout layoutCountryCode;

    @NonNull
    public final LinearLayout layoutNumberSeries;

    @NonNull
    public final LinearLayout layoutPhoneNumber;

    @NonNull
    public final LinearLayout layoutSetTimeBlockAll;

    @NonNull
    public final Switch switchBusyMode;

    @NonNull
    public final Switch switchInternational;

    @NonNull
    public final Switch switchNumberNotContact;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final TextView txtBlockMethod;

    @NonNull
    public final TextView txtTimeBlockAll;

    /**
     * Private, so bind is the only caller, and every argument has already passed its null check
     * there.
     */
    private FragmentBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBlockList,
            @NonNull LinearLayout layoutBlockMethod, @NonNull LinearLayout layoutCountryCode,
            @NonNull LinearLayout layoutNumberSeries, @NonNull LinearLayout layoutPhoneNumber,
            @NonNull LinearLayout layoutSetTimeBlockAll, @NonNull Switch switchBusyMode,
            @NonNull Switch switchInternational, @NonNull Switch switchNumberNotContact,
            @NonNull RelativeLayout topBar, @NonNull TextView txtBlockMethod, @NonNull TextView txtTimeBlockAll) {
        this.rootView = rootView;
        this.layoutBlockList = layoutBlockList;
        this.layoutBlockMethod = layoutBlockMethod;
        this.layoutCountryCode = layoutCountryCode;
        this.layoutNumberSeries = layoutNumberSeries;
        this.layoutPhoneNumber = layoutPhoneNumber;
        this.layoutSetTimeBlockAll = layoutSetTimeBlockAll;
        this.switchBusyMode = switchBusyMode;
        this.switchInternational = switchInternational;
        this.switchNumberNotContact = switchNumberNotContact;
        this.topBar = topBar;
        this.txtBlockMethod = txtBlockMethod;
        this.txtTimeBlockAll = txtTimeBlockAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater creates no LayoutParams from a container, so the root's
        // own layout_width and layout_height attributes are dropped; use the three-argument form
        // when they must apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so that LayoutParams can be built from the root's
        // layout attributes; attaching is left to the addView below, so the inflater returns the
        // new root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_block, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so a failed lookup throws while the root is
        // already in the parent.
        return bind(root);
    }

    /**
     * Accepts any view already inflated from fragment_block. ViewBindings.findChildViewById
     * searches the root's descendants, not the root itself.
     */
    @NonNull
    public static FragmentBlockBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The checks run in field order, so when several views are missing, the message names
            // only the first; for example, layoutBlockList is reported before layoutBlockMethod.
            id = R.id.layoutBlockList;
            LinearLayout layoutBlockList = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlockList == null) {
                break missingId;
            }

            id = R.id.layoutBlockMethod;
            LinearLayout layoutBlockMethod = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlockMethod == null) {
                break missingId;
            }

            id = R.id.layoutCountryCode;
            LinearLayout layoutCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutCountryCode == null) {
                break missingId;
            }

            id = R.id.layoutNumberSeries;
            LinearLayout layoutNumberSeries = ViewBindings.findChildViewById(rootView, id);
            if (layoutNumberSeries == null) {
                break missingId;
            }

            id = R.id.layoutPhoneNumber;
            LinearLayout layoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhoneNumber == null) {
                break missingId;
            }

            id = R.id.layoutSetTimeBlockAll;
            LinearLayout layoutSetTimeBlockAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutSetTimeBlockAll == null) {
                break missingId;
            }

            id = R.id.switchBusyMode;
            // The generic lookup result is assigned to the declared widget type, so a view with
            // this id that is not an android.widget.Switch fails with ClassCastException rather
            // than the missing-view error.
            Switch switchBusyMode = ViewBindings.findChildViewById(rootView, id);
            if (switchBusyMode == null) {
                break missingId;
            }

            id = R.id.switchInternational;
            Switch switchInternational = ViewBindings.findChildViewById(rootView, id);
            if (switchInternational == null) {
                break missingId;
            }

            id = R.id.switchNumberNotContact;
            Switch switchNumberNotContact = ViewBindings.findChildViewById(rootView, id);
            if (switchNumberNotContact == null) {
                break missingId;
            }

            id = R.id.topBar;
            // Here topBar must be a RelativeLayout, while the same id is a LinearLayout in
            // fragment_calls and fragment_contact; each holder's field type follows its own
            // layout.
            RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.txtBlockMethod;
            TextView txtBlockMethod = ViewBindings.findChildViewById(rootView, id);
            if (txtBlockMethod == null) {
                break missingId;
            }

            id = R.id.txtTimeBlockAll;
            TextView txtTimeBlockAll = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeBlockAll == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child lookup has passed, so a root
            // of another class throws ClassCastException at this point.
            return new FragmentBlockBinding((LinearLayout) rootView, layoutBlockList, layoutBlockMethod,
                    layoutCountryCode, layoutNumberSeries, layoutPhoneNumber, layoutSetTimeBlockAll, switchBusyMode,
                    switchInternational, switchNumberNotContact, topBar, txtBlockMethod, txtTimeBlockAll);
        }
        // This is reached only through a break, so id still holds the lookup that failed;
        // getResourceName turns it into the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
