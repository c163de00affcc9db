/*
 * Binds the ad_native layout, whose root is a NativeAdView, to a holder of its icon, body,
 * call-to-action, headline and media views. inflate loads the layout and hands the root to bind.
 * bind looks up each child by ID in a fixed order and either returns a holder with all five views
 * or throws with the name of the first ID it could not find.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Every public field is final and non-null by construction, because the private constructor is
 * reached only after all lookups succeed.
 */
public final class AdNativeBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final MediaView adMedia;

    private AdNativeBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
                            @NonNull TextView adBody, @NonNull TextView adCallToAction,
                            @NonNull TextView adHeadline, @NonNull MediaView adMedia) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater size the root for that
        // container, while attaching stays under the flag below; the flag needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdNativeBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break skips the return and lands on the throw, with id
        // still holding the last ID searched, which is the missing one.
        missingId: {
            id = R.id.ad_app_icon;
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_media;
            // MediaView is found the same way as the plain views; a tree where this ID names a
            // view of another type would fail with a ClassCastException rather than a null.
            MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NativeAdView; any other root type fails
            // here even when every child was found.
            return new AdNativeBinding((NativeAdView) rootView, adAppIcon, adBody, adCallToAction,
                    adHeadline, adMedia);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
