/*
 * Turns the activity_calls_history layout into a typed holder. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and passes the children, with the
 * root, to the private constructor. Screens reach the views through the public fields, and the
 * view to show is the one getRoot() returns. A layout that lacks one of the ids fails in bind,
 * before any field can be read.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the three required views of activity_calls_history: the back button, the call list and the
 * view shown in its place when there are no calls. All are resolved once in bind, so none of these
 * fields is ever null after construction.
 */
public final class ActivityCallsHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView callLogRecyclerView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ImageView ivBack;

    private ActivityCallsHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView callLogRecyclerView, @NonNull LinearLayout emptyView,
            @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.callLogRecyclerView = callLogRecyclerView;
        this.emptyView = emptyView;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, which cast it to ConstraintLayout there, so this
        // override can narrow ViewBinding's plain View return type.
        return rootView;
    }

    @NonNull
    public static ActivityCallsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout params from a
        // container, so the caller places it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallsHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params here.
        // Attaching is done by hand below, and a true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_calls_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallsHistoryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // The checks run in field order, so the first absent id reached is the one reported: with
        // both emptyView and ivBack gone, the error names emptyView.
        missingId: {
            id = R.id.callLogRecyclerView;
            RecyclerView callLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (callLogRecyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Only reached when all three lookups succeeded. The cast throws ClassCastException if
            // the layout's root element is not a ConstraintLayout.
            return new ActivityCallsHistoryBinding((ConstraintLayout) rootView, callLogRecyclerView,
                    emptyView, ivBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
