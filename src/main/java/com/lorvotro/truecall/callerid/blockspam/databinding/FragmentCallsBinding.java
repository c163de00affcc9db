/*
 * Inflates or wraps the fragment_calls layout, whose root is a ConstraintLayout, and keeps typed
 * references to twelve of its descendant views. The no-parent inflate delegates to the
 * three-argument inflate, which inflates without attaching, attaches by hand if asked, and then
 * calls bind. bind resolves each id in a fixed order and stops at the first absent view with an
 * exception naming it. Success returns one holder whose final public fields all come from the same
 * root.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Each instance belongs to a single inflated root; binding the same root again gives a new holder
 * pointing at the same view objects.
 */
public final class FragmentCallsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adFrame;

    @NonNull
    public final RecyclerView callLogRecyclerView;

    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final LinearLayout emptySearchView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final FloatingActionButton floatingActionButton;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final RelativeLayout layoutAds;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final LinearLayout loadingNativeAds;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final LinearLayout topBar;

    /**
     * Reachable only from bind, after all twelve lookups have succeeded.
     */
    private FragmentCallsBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adFrame,
            @NonNull RecyclerView callLogRecyclerView, @NonNull EditText edtSearch,
            @NonNull LinearLayout emptySearchView, @NonNull LinearLayout emptyView,
            @NonNull FloatingActionButton floatingActionButton, @NonNull ImageView ivMore,
            @NonNull RelativeLayout layoutAds, @NonNull ProgressBar loading, @NonNull LinearLayout loadingNativeAds,
            @NonNull ProgressBar progressLoading, @NonNull LinearLayout topBar) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.callLogRecyclerView = callLogRecyclerView;
        this.edtSearch = edtSearch;
        this.emptySearchView = emptySearchView;
        this.emptyView = emptyView;
        this.floatingActionButton = floatingActionButton;
        this.ivMore = ivMore;
        this.layoutAds = layoutAds;
        this.loading = loading;
        this.loadingNativeAds = loadingNativeAds;
        this.progressLoading = progressLoading;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* size attributes get no container to build
        // LayoutParams from and are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build LayoutParams from the
        // root's attributes, while the return value stays the inflated root itself.
        View root = inflater.inflate(R.layout.fragment_calls, parent, false);
        // A true flag with a null parent fails here on addView before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the addView means a missing view throws while the root is already
        // attached.
        return bind(root);
    }

    @NonNull
    public static FragmentCallsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The resource id is ad_frame, but the field is adFrame, so searching the code for one
            // name alone misses the other.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.callLogRecyclerView;
            RecyclerView callLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (callLogRecyclerView == null) {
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
            // The lookup result must be a FloatingActionButton from the Material library or a
            // subclass of it, or the assignment throws ClassCastException instead of the
            // missing-view error.
            FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingActionButton == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.layoutAds;
            RelativeLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.loading;
            // loading and progressLoading are separate ProgressBar ids, and both must be present;
            // having either one alone still fails.
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loadingNativeAds;
            LinearLayout loadingNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (loadingNativeAds == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.topBar;
            // Unlike fragment_block and fragment_setting, this layout's topBar must be a
            // LinearLayout.
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; it runs last, after every child
            // was found.
            return new FragmentCallsBinding((ConstraintLayout) rootView, adFrame, callLogRecyclerView, edtSearch,
                    emptySearchView, emptyView, floatingActionButton, ivMore, layoutAds, loading, loadingNativeAds,
                    progressLoading, topBar);
        }
        // id still holds the value set just before the failed check, so the message names, for
        // example, the full name of edtSearch if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
