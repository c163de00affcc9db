/*
 * Wraps the inflated search-contact layout, whose root is a ConstraintLayout, in an object holding
 * typed references to its views. Inflate hands the root to bind, which either returns a fully
 * populated instance or throws a NullPointerException naming the first missing id.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ActivitySearchContactBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivBack;

    public final LinearLayout layoutEmpty;

    /**
     * Refers to the root view itself, so getRoot and this field return the same object.
     */
    public final ConstraintLayout main;

    public final EditText numberPhone;

    public final RecyclerView rvSuggested;

    public final TextView txtContracts;

    /**
     * Bind passes the same view for both the rootView and main parameters.
     */
    private ActivitySearchContactBinding(ConstraintLayout rootView, ImageView ivBack, LinearLayout layoutEmpty,
            ConstraintLayout main, EditText numberPhone, RecyclerView rvSuggested, TextView txtContracts) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutEmpty = layoutEmpty;
        this.main = main;
        this.numberPhone = numberPhone;
        this.rvSuggested = rvSuggested;
        this.txtContracts = txtContracts;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. The manual addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchContactBinding bind(View rootView) {
        // Look up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            // Not looked up, because findChildViewById searches only the root's children and could
            // never find the root's own id. This cast runs before the remaining lookups, so a root
            // that is not a ConstraintLayout fails here even if the later views exist.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.numberPhone;
            EditText numberPhone = ViewBindings.findChildViewById(rootView, id);
            if (numberPhone == null) {
                break missingId;
            }

            id = R.id.rvSuggested;
            RecyclerView rvSuggested = ViewBindings.findChildViewById(rootView, id);
            if (rvSuggested == null) {
                break missingId;
            }

            // The resource name differs from the field name, so a missing view is reported as
            // id/txt_contracts.
            id = R.id.txt_contracts;
            TextView txtContracts = ViewBindings.findChildViewById(rootView, id);
            if (txtContracts == null) {
                break missingId;
            }

            return new ActivitySearchContactBinding((ConstraintLayout) rootView, ivBack, layoutEmpty, main, numberPhone,
                    rvSuggested, txtContracts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
