/*
 * Builds the view binding for the item_language layout. inflate always inflates the layout
 * unattached and adds it to the parent only when asked, then hands the root to bind. bind looks up
 * each required child by id and builds the binding from them. If a child is missing, bind throws a
 * NullPointerException naming that id, so no partial binding is ever returned. The root is cast to
 * LinearLayout, so the layout's root must be one.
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
 * Holds the three required views of item_language, one row of the language list. All are resolved
 * once in bind, so none of these fields is ever null after construction.
 */
public final class ItemLanguageBinding implements ViewBinding {
    /**
     * The inflated layout root that getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final ImageView imgRadio;

    @NonNull
    public final TextView txtLanguage;

    private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFlag,
            @NonNull ImageView imgRadio, @NonNull TextView txtLanguage) {
        this.rootView = rootView;
        this.imgFlag = imgFlag;
        this.imgRadio = imgRadio;
        this.txtLanguage = txtLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout root instead of the parent,
        // so bind always receives the root. Passing parent still lets the root take layout params
        // from it.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // Lookups run in the order imgFlag, imgRadio, txtLanguage. The first missing view ends the
        // search, so if several are missing, only the earliest is reported.
        missingId: {
            id = R.id.imgFlag;
            ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
            if (imgFlag == null) {
                break missingId;
            }

            id = R.id.imgRadio;
            ImageView imgRadio = ViewBindings.findChildViewById(rootView, id);
            if (imgRadio == null) {
                break missingId;
            }

            id = R.id.txtLanguage;
            TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
            if (txtLanguage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException, not with the
            // missing-view error.
            return new ItemLanguageBinding((LinearLayout) rootView, imgFlag, imgRadio, txtLanguage);
        }
        // getResourceName turns the int id into its "package:id/name" form, so the message names
        // the view and not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
