/*
 * Binds the spinner_block_number_series layout, a LinearLayout root holding an ImageView,
 * imgCheck, and a TextView, txtType. The inflate overloads inflate the layout and pass it to bind,
 * and bind alone constructs instances. It checks imgCheck before txtType and throws
 * NullPointerException for the first one absent.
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

public final class SpinnerBlockNumberSeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCheck;

    @NonNull
    public final TextView txtType;

    private SpinnerBlockNumberSeriesBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgCheck, @NonNull TextView txtType) {
        this.rootView = rootView;
        this.imgCheck = imgCheck;
        this.txtType = txtType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerBlockNumberSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent, so no container shapes the root's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerBlockNumberSeriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; a true attachToParent with a null parent
        // throws NullPointerException at the addView below.
        View root = inflater.inflate(R.layout.spinner_block_number_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerBlockNumberSeriesBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // If both ids are missing, the error names imgCheck, since the txtType lookup is never
        // reached.
        missingId: {
            id = R.id.imgCheck;
            ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgCheck == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txtType = ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other type throws ClassCastException at this cast.
            return new SpinnerBlockNumberSeriesBinding((LinearLayout) rootView, imgCheck, txtType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
