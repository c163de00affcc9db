/*
 * Inflates or wraps the fragment_contact layout, whose root is a ConstraintLayout, and keeps typed
 * references to fourteen of its descendant views. Callers use an inflate overload for a fresh view
 * or bind for an existing one; both paths end in bind. bind walks the ids in field order, keeps
 * each result in a local, and calls the private constructor only when all of them are found.
 * Otherwise it throws an exception that carries the resource name of the first absent id. The
 * fields are final and public and are never reassigned after construction.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Each holder refers to one inflated root, and its fields stay valid only as long as those views
 * do.
 */
public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adFrame;

    @NonNull
    public final RecyclerView contactRecyclerView;

    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final LinearLayout emptySearchView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final FloatingActionButton floatingActionButton;

    @NonNull
    public final ImageView icMore;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout layoutAds;

    @NonNull
    public final LinearLayout loadingNativeAds;

    /**
     * Declared as a plain View, so the layout may use any view class for marginView.
     */
    @NonNull
    public final View marginView;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final TextView tvLabel;

    /**
     * Private, so every instance comes from bind with all fourteen views already checked as
     * non-null.
     */
    private FragmentContactBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adFrame,
            @NonNull RecyclerView contactRecyclerView, @NonNull EditText edtSearch,
            @NonNull LinearLayout emptySearchView, @NonNull LinearLayout emptyView,
            @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView icMore, @NonNull ImageView ivBack,
            @NonNull RelativeLayout layoutAds, @NonNull LinearLayout loadingNativeAds, @NonNull View marginView,
            @NonNull ProgressBar progressLoading, @NonNull LinearLayout topBar, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.contactRecyclerView = contactRecyclerView;
        this.edtSearch = edtSearch;
        this.emptySearchView = emptySearchView;
        this.emptyView = emptyView;
        this.floatingActionButton = floatingActionButton;
        this.icMore = icMore;
        this.ivBack = ivBack;
        this.layoutAds = layoutAds;
        this.loadingNativeAds = loadingNativeAds;
        this.marginView = marginView;
        this.progressLoading = progressLoading;
        this.topBar = topBar;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means no LayoutParams are derived from a container, so the root's
        // layout_* size attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater read the root's layout attributes
        // into LayoutParams suited to that parent without adding the root to it.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        // parent must be non-null when this is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so on failure the root remains in the parent when the
        // exception propagates.
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The order of these checks sets which id is reported when several are absent; adFrame
            // is checked first, so its absence hides every later one.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.contactRecyclerView;
            RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contactRecyclerView == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.emptySearchView;
            LinearLayout emptySearchView = ViewBindings.findChildViewById(rootView, id);
            if (emptySearchView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.floatingActionButton;
            FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingActionButton == null) {
                break missingId;
            }

            id = R.id.icMore;
            // icMore here and ivMore in fragment_calls are different ids, so code shared between
            // the two screens cannot use one name for both.
            ImageView icMore = ViewBindings.findChildViewById(rootView, id);
            if (icMore == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layoutAds;
            RelativeLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.loadingNativeAds;
            LinearLayout loadingNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (loadingNativeAds == null) {
                break missingId;
            }

            id = R.id.marginView;
            // Because the target type is View, any class passes this check, and only a missing id
            // can fail it.
            View marginView = ViewBindings.findChildViewById(rootView, id);
            if (marginView == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.topBar;
            // topBar must be a LinearLayout here, as in fragment_calls; in fragment_block and
            // fragment_setting, the same id is a RelativeLayout.
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout last, so a root of another class throws
            // ClassCastException only after all child lookups pass.
            return new FragmentContactBinding((ConstraintLayout) rootView, adFrame, contactRecyclerView, edtSearch,
                    emptySearchView, emptyView, floatingActionButton, icMore, ivBack, layoutAds, loadingNativeAds,
                    marginView, progressLoading, topBar, tvLabel);
        }
        // Only a break reaches this point, with id set to the failed lookup; getResourceName gives
        // the full package:type/entry name placed after the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
