/*
 * Binds the activity_splash layout, whose only exposed view is the root RelativeLayout, reachable
 * both as main and through getRoot. inflate loads the layout and passes it to bind, which checks
 * for null and casts.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout main;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is rejected
        // explicitly with a message naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed, so only the cast can fail, with a ClassCastException if the
        // root is not a RelativeLayout.
        RelativeLayout main = (RelativeLayout) rootView;

        return new ActivitySplashBinding((RelativeLayout) rootView, main);
    }
}
