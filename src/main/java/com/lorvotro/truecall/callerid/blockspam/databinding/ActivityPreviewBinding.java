/*
 * Gives typed access to the views of the activity_preview layout, which pairs a normal theme
 * screen with a full-screen preview layer. Both inflate overloads build the tree and pass its root
 * to bind, which looks up ten children by id in a fixed order and passes them to the private
 * constructor. A missing child ends the lookup with a NullPointerException naming its id, so no
 * partly filled binding is ever returned. bind sets no visibility or listeners, so switching
 * between the two layers is left to whoever holds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the ten required views of activity_preview: the normal screen (theme image, mock caller,
 * back button and bottom bar with preview and apply) and the full-screen preview layer with its
 * own image, back and apply buttons. All are resolved once in bind, so none of these fields is
 * ever null after construction.
 */
public final class ActivityPreviewBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, so bind's cast requires the layout's top element to
     * be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView btnApply;

    /**
     * Separate from btnApply because the preview layer has its own apply button. Both must exist
     * in the layout for bind to succeed.
     */
    @NonNull
    public final TextView btnApplyPreview;

    @NonNull
    public final TextView btnPreview;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgBackPreview;

    @NonNull
    public final ImageView imgTheme;

    @NonNull
    public final ImageView imgThemePreview;

    @NonNull
    public final LinearLayout layoutCaller;

    @NonNull
    public final RelativeLayout layoutPreview;

    /**
     * Private, with eleven arguments filled only by bind, so the non-null annotations on every
     * field hold.
     */
    private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomBar, @NonNull TextView btnApply,
            @NonNull TextView btnApplyPreview, @NonNull TextView btnPreview,
            @NonNull ImageView imgBack, @NonNull ImageView imgBackPreview,
            @NonNull ImageView imgTheme, @NonNull ImageView imgThemePreview,
            @NonNull LinearLayout layoutCaller, @NonNull RelativeLayout layoutPreview) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnApply = btnApply;
        this.btnApplyPreview = btnApplyPreview;
        this.btnPreview = btnPreview;
        this.imgBack = imgBack;
        this.imgBackPreview = imgBackPreview;
        this.imgTheme = imgTheme;
        this.imgThemePreview = imgThemePreview;
        this.layoutCaller = layoutCaller;
        this.layoutPreview = layoutPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are dropped. That works for
        // setContentView, but not for adding the root into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The root is added by hand only after
        // inflating, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            // Order matters only for the error: if both bottomBar and imgTheme were absent,
            // bottomBar's id is the one reported.
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btnApply;
            TextView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnApplyPreview;
            TextView btnApplyPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyPreview == null) {
                break missingId;
            }

            id = R.id.btnPreview;
            TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgBackPreview;
            ImageView imgBackPreview = ViewBindings.findChildViewById(rootView, id);
            if (imgBackPreview == null) {
                break missingId;
            }

            id = R.id.imgTheme;
            ImageView imgTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgTheme == null) {
                break missingId;
            }

            id = R.id.imgThemePreview;
            ImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
            if (imgThemePreview == null) {
                break missingId;
            }

            id = R.id.layoutCaller;
            LinearLayout layoutCaller = ViewBindings.findChildViewById(rootView, id);
            if (layoutCaller == null) {
                break missingId;
            }

            id = R.id.layoutPreview;
            RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreview == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when bind is handed a root that is not a
            // RelativeLayout, before any field is set.
            return new ActivityPreviewBinding((RelativeLayout) rootView, bottomBar, btnApply,
                    btnApplyPreview, btnPreview, imgBack, imgBackPreview, imgTheme, imgThemePreview,
                    layoutCaller, layoutPreview);
        }
        // Turns the numeric id into its package:type/entry name so the message says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
