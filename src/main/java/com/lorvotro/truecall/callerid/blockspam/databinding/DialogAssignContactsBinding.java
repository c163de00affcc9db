/*
 * Binds the dialog_assign_contacts layout, a LinearLayout root with cancel and delete TextViews.
 * inflate inflates the layout and passes its root to bind. bind looks up both children by ID and
 * returns the holder, or throws with the resource name of whichever ID is found missing first.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Both TextView fields are guaranteed present because only bind constructs instances, after both
 * lookups succeed.
 */
public final class DialogAssignContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    private DialogAssignContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
                                        @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAssignContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAssignContactsBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true needs a non-null parent; the parent passed here only supplies
        // layout params.
        View root = inflater.inflate(R.layout.dialog_assign_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAssignContactsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being searched, so a missing tvCancel throws naming R.id.tvCancel
        // before tvDelete is ever looked up.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException for any other
            // root type.
            return new DialogAssignContactsBinding((LinearLayout) rootView, tvCancel, tvDelete);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
