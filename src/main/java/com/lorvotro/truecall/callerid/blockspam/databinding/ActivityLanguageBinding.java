/*
 * Gives typed access to the views of the activity_language layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind resolves each required child by id and hands them
 * all to the private constructor in one step. The first id that cannot be found stops the lookup
 * and is raised as a NullPointerException naming that id, so a binding object only ever exists
 * with all of its views present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the five required views of activity_language: the back button, the confirm button, the
 * language list and the native-ad slot with its loading row. All are resolved once in bind, so
 * none of these fields is ever null after construction.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, whose return type narrows View to ConstraintLayout.
     * Because of this, bind's cast requires the layout's top element to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout adFrame;

    @NonNull
    public final TextView btnChoose;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout loadingNativeAds;

    @NonNull
    public final RecyclerView recyclerLanguage;

    /**
     * Private so that bind is the only way to build an instance, which is what allows every field
     * to be declared non-null.
     */
    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout adFrame, @NonNull TextView btnChoose,
            @NonNull ImageView imgBack, @NonNull LinearLayout loadingNativeAds,
            @NonNull RecyclerView recyclerLanguage) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.btnChoose = btnChoose;
        this.imgBack = imgBack;
        this.loadingNativeAds = loadingNativeAds;
        this.recyclerLanguage = recyclerLanguage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes are not turned into
        // LayoutParams, which suits setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand afterwards. The parent is still passed so
        // the root gets LayoutParams of the parent's type. Passing true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one, here ad_frame, is reported.
            id = R.id.ad_frame;
            RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.btnChoose;
            TextView btnChoose = ViewBindings.findChildViewById(rootView, id);
            if (btnChoose == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.loadingNativeAds;
            LinearLayout loadingNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (loadingNativeAds == null) {
                break missingId;
            }

            id = R.id.recyclerLanguage;
            RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLanguage == null) {
                break missingId;
            }

            return new ActivityLanguageBinding((ConstraintLayout) rootView, adFrame, btnChoose,
                    imgBack, loadingNativeAds, recyclerLanguage);
        }
        // getResourceName yields the package:type/entry form, so a missing imgBack is reported as
        // a name ending in id/imgBack rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
