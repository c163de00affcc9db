/*
 * Holds references to the views of the activity_caller_screen layout, whose root is a
 * RelativeLayout. inflate builds the view tree and passes its root to bind. bind finds each
 * required child by ID in a fixed order and either constructs a binding holding all of them or
 * throws for the first one that is absent. The references are final and are assigned only in the
 * private constructor.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCallerScreenBinding implements ViewBinding {
    /**
     * Every public field comes from a child lookup, so none of them is this root; it is reached
     * only through getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Material FloatingActionButton. The lookup in bind assigns to this type, so a view of another
     * class under R.id.btnImageLocal raises ClassCastException there.
     */
    public final FloatingActionButton btnImageLocal;

    public final ImageView imgBack;

    public final ImageView imgDownloaded;

    public final RelativeLayout layoutSize;

    public final RecyclerView recyclerCategory;

    public final RecyclerView recyclerTheme;

    public final LinearLayout topBar;

    public final TextView txtSize;

    /**
     * Only bind calls this, and it has already rejected every null view by that point.
     */
    private ActivityCallerScreenBinding(@NonNull RelativeLayout rootView,
                                        @NonNull FloatingActionButton btnImageLocal, @NonNull ImageView imgBack,
                                        @NonNull ImageView imgDownloaded, @NonNull RelativeLayout layoutSize,
                                        @NonNull RecyclerView recyclerCategory, @NonNull RecyclerView recyclerTheme,
                                        @NonNull LinearLayout topBar, @NonNull TextView txtSize) {
        this.rootView = rootView;
        this.btnImageLocal = btnImageLocal;
        this.imgBack = imgBack;
        this.imgDownloaded = imgDownloaded;
        this.layoutSize = layoutSize;
        this.recyclerCategory = recyclerCategory;
        this.recyclerTheme = recyclerTheme;
        this.topBar = topBar;
        this.txtSize = txtSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching: the root is inflated without any parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the layout root itself; the
        // parent, if given, only supplies layout params at this step.
        View root = inflater.inflate(R.layout.activity_caller_screen, parent, false);
        if (attachToParent) {
            // Manual attach. With attachToParent true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallerScreenBinding bind(@NonNull View rootView) {
        // Overwritten before every lookup, so after a break it identifies the view that could not
        // be found.
        int id;
        missingId:
        {
            // Lookups run top to bottom. Each one either yields a typed view or breaks to the
            // shared failure path after the block.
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

            id = R.id.layoutSize;
            RelativeLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
            if (layoutSize == null) {
                break missingId;
            }

            id = R.id.recyclerCategory;
            RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCategory == null) {
                break missingId;
            }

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

            id = R.id.txtSize;
            TextView txtSize = ViewBindings.findChildViewById(rootView, id);
            if (txtSize == null) {
                break missingId;
            }

            // The root cast happens only after all eight lookups succeed. A root that is not a
            // RelativeLayout throws ClassCastException here.
            return new ActivityCallerScreenBinding((RelativeLayout) rootView, btnImageLocal, imgBack, imgDownloaded,
                    layoutSize, recyclerCategory, recyclerTheme, topBar, txtSize);
        }
        // Worked case: if only txtSize is missing, the seven earlier lookups succeed, the break
        // leaves id equal to R.id.txtSize, and the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
