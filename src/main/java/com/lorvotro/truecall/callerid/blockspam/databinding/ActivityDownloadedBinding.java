/*
 * Wraps the activity_downloaded layout, whose root is a LinearLayout. No children are looked up:
 * inflate builds the tree, and bind only checks the root for null and casts it.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * This layout has no child views with ids to bind. Only the root is exposed, through getRoot().
 */
public final class ActivityDownloadedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityDownloadedBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadedBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation and is not enforced at runtime. A null passed by a caller
        // is caught here and reported by parameter name, before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new ActivityDownloadedBinding((LinearLayout) rootView);
    }
}
