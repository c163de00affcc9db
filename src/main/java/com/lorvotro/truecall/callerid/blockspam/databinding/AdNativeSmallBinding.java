/*
 * Binds the ad_native_small layout, rooted in a NativeAdView, to typed references for its icon,
 * card, rating bar and text views. The inflate overloads inflate the layout and delegate to bind.
 * bind searches for the seven children in declared order, returns a fully populated holder when
 * all are present, and otherwise throws an exception naming the first missing ID.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A holder can only be built through bind, so none of its public view fields is ever null.
 */
public final class AdNativeSmallBinding implements ViewBinding {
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
    public final CardView cardAppIcon;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView tvAds;

    private AdNativeSmallBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
                                 @NonNull TextView adBody, @NonNull TextView adCallToAction,
                                 @NonNull TextView adHeadline, @NonNull CardView cardAppIcon,
                                 @NonNull RatingBar ratingBar, @NonNull TextView tvAds) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.cardAppIcon = cardAppIcon;
        this.ratingBar = ratingBar;
        this.tvAds = tvAds;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeSmallBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only for layout params during inflation; the root is added explicitly
        // afterwards when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.ad_native_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdNativeSmallBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its ID in id; a break therefore carries the first ID not found
        // to the throw, e.g. a layout without ratingBar throws with id equal to R.id.ratingBar
        // even though tvAds is never checked.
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

            // cardAppIcon and adAppIcon are looked up separately, and each must be present for
            // binding to succeed.
            id = R.id.card_app_icon;
            CardView cardAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardAppIcon == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.tvAds;
            TextView tvAds = ViewBindings.findChildViewById(rootView, id);
            if (tvAds == null) {
                break missingId;
            }

            // The root is cast to NativeAdView only after all child lookups succeed, so a missing
            // child is reported before a wrong root type.
            return new AdNativeSmallBinding((NativeAdView) rootView, adAppIcon, adBody, adCallToAction,
                    adHeadline, cardAppIcon, ratingBar, tvAds);
        }
        // Only reachable through a break out of the labeled block; the resource name gives a
        // readable identifier in place of the raw integer ID.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
