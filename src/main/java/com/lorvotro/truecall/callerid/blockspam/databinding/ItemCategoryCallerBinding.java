/*
 * Gives typed access to a category chip built from item_category_caller. Inflating creates the
 * chip, and bind finds its single text view by id, throwing a NullPointerException naming that id
 * if it is absent.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the one required view of item_category_caller, a caller-screen category chip. It is
 * resolved once in bind, so the field is never null after construction.
 */
public final class ItemCategoryCallerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtCategory;

    /**
     * Private so that only bind creates instances, after txtCategory has been found.
     */
    private ItemCategoryCallerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtCategory) {
        this.rootView = rootView;
        this.txtCategory = txtCategory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryCallerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryCallerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. A true attachToParent adds the root by hand and needs a
        // non-null parent. Passing the parent still gives the root that parent's LayoutParams.
        View root = inflater.inflate(R.layout.item_category_caller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryCallerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            id = R.id.txtCategory;
            TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
            if (txtCategory == null) {
                break missingId;
            }

            // With only one lookup, the error can only ever name txtCategory. The cast requires
            // the chip's top element to be a LinearLayout.
            return new ItemCategoryCallerBinding((LinearLayout) rootView, txtCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
