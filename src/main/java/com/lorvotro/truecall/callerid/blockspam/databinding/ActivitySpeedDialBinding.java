/*
 * Binds the activity_speed_dial layout to a holder of typed view references. Both inflate
 * overloads inflate that layout and pass the root to bind. bind resolves the children in a fixed
 * order and stops at the first one missing, then throws with that view's resource name. The root,
 * a ConstraintLayout, is exposed both through getRoot and as main.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Fields are final and filled only by the private constructor, which only bind calls after every
 * lookup has succeeded.
 */
public final class ActivitySpeedDialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView speedDialRecyclerView;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvTitle;

    private ActivitySpeedDialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
                                     @NonNull ConstraintLayout main, @NonNull RecyclerView speedDialRecyclerView,
                                     @NonNull LinearLayout topBar, @NonNull TextView tvEmpty,
                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.main = main;
        this.speedDialRecyclerView = speedDialRecyclerView;
        this.topBar = topBar;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the inflated root is returned detached, with no
        // container-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so bind always receives the layout's own root
        // rather than the parent; attachToParent set to true with a null parent is not supported.
        View root = inflater.inflate(R.layout.activity_speed_dial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedDialBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a break jumps past the return it still
        // holds the ID that was not found, and the throw can report it.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // main is the root cast directly, because searching by ID only covers descendants and
            // would never match the root; a root of any other type throws ClassCastException here.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.speedDialRecyclerView;
            RecyclerView speedDialRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (speedDialRecyclerView == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivitySpeedDialBinding((ConstraintLayout) rootView, ivBack, main, speedDialRecyclerView,
                    topBar, tvEmpty, tvTitle);
        }
        // The message joins a fixed prefix with the resource name of the missing ID, e.g. one
        // ending in id/tvEmpty when tvEmpty is absent.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
