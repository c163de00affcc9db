/*
 * Binds the view_pager_onboard layout, whose ConstraintLayout root holds the image imgOnboard and
 * the title text txtTitleOnboard. Instances come only from bind, reached directly or via the
 * inflate overloads. bind refuses a view missing either child by throwing NullPointerException
 * with the absent id's resource name.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ViewPagerOnboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgOnboard;

    @NonNull
    public final TextView txtTitleOnboard;

    private ViewPagerOnboardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgOnboard, @NonNull TextView txtTitleOnboard) {
        this.rootView = rootView;
        this.imgOnboard = imgOnboard;
        this.txtTitleOnboard = txtTitleOnboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerOnboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, returning a root that has no parent-built
        // layout params and belongs to no hierarchy yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerOnboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets it supply layout params; attaching is a
        // separate step that needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.view_pager_onboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerOnboardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // imgOnboard is checked first, so a view lacking both children is reported as missing
        // imgOnboard.
        missingId: {
            id = R.id.imgOnboard;
            ImageView imgOnboard = ViewBindings.findChildViewById(rootView, id);
            if (imgOnboard == null) {
                break missingId;
            }

            id = R.id.txtTitleOnboard;
            TextView txtTitleOnboard = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleOnboard == null) {
                break missingId;
            }

            // A root other than ConstraintLayout makes this cast throw ClassCastException.
            return new ViewPagerOnboardBinding((ConstraintLayout) rootView, imgOnboard,
                    txtTitleOnboard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
