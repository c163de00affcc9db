/*
 * Holds typed references to the views of the activity_see_all layout so callers avoid repeated
 * lookups. The inflate overloads load that layout and pass its root to bind. bind finds each
 * required child by ID and builds the holder, or throws with the name of the first ID it cannot
 * find. Every field is final and is set once in the private constructor, so a holder always
 * matches the tree it was bound to.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only through bind, so each field refers to a view that was present when binding
 * happened.
 */
public final class ActivitySeeAllBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton btnImageLocal;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgDownloaded;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RecyclerView recyclerTheme;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final TextView txtTitle;

    private ActivitySeeAllBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton btnImageLocal,
                                  @NonNull ImageView imgBack, @NonNull ImageView imgDownloaded,
                                  @NonNull RelativeLayout main, @NonNull RecyclerView recyclerTheme,
                                  @NonNull LinearLayout topBar, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnImageLocal = btnImageLocal;
        this.imgBack = imgBack;
        this.imgDownloaded = imgDownloaded;
        this.main = main;
        this.recyclerTheme = recyclerTheme;
        this.topBar = topBar;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from any container, and the root is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build layout
        // params from it, while the add is done separately below; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeeAllBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id on the first
        // missing view; for example, a tree without imgBack reaches the throw with id equal to
        // R.id.imgBack.
        missingId: {
            id = R.id.btnImageLocal;
            FloatingActionButton btnImageLocal = ViewBindings.findChildViewById(rootView, id);
            if (btnImageLocal == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgDownloaded;
            ImageView imgDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (imgDownloaded == null) {
                break missingId;
            }

            // The root itself serves as main because the lookup only scans views below the root; a
            // root that is not a RelativeLayout fails here with a ClassCastException.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.recyclerTheme;
            RecyclerView recyclerTheme = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTheme == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new ActivitySeeAllBinding((RelativeLayout) rootView, btnImageLocal, imgBack, imgDownloaded,
                    main, recyclerTheme, topBar, txtTitle);
        }
        // Reached only through a break; getResourceName turns the stored numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
