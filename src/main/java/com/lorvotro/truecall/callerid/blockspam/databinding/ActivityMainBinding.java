/*
 * Gives typed, non-null references to the child views of the activity_main layout, built either by
 * inflating that layout or by wrapping a root that was inflated elsewhere. Both inflate overloads
 * end in bind, which resolves each required id in a fixed order and calls the private constructor
 * only when every lookup succeeded; the first absent id aborts with a NullPointerException that
 * names it. The root must be a RelativeLayout and is kept twice, as the private rootView behind
 * getRoot and as the public main field. All fields are final, so a binding never changes after
 * construction.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Instances exist only through inflate or bind, since the constructor is private, so holding one
 * means every listed view was present when it was built.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final RelativeLayout bannerAds;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imgBlock;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgContact;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final LinearLayout layoutBlock;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final View lineBannerAd;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView txtBlock;

  @NonNull
  public final TextView txtCalls;

  @NonNull
  public final TextView txtContact;

  @NonNull
  public final TextView txtSetting;

  /**
   * Only stores the views it is given and checks nothing, so bind alone enforces that each one was
   * found.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adFrame,
      @NonNull RelativeLayout bannerAds, @NonNull View divider, @NonNull FrameLayout frame,
      @NonNull ImageView imgBlock, @NonNull ImageView imgCall, @NonNull ImageView imgContact,
      @NonNull ImageView imgSetting, @NonNull LinearLayout layoutBlock,
      @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutCall,
      @NonNull LinearLayout layoutContact, @NonNull LinearLayout layoutSetting,
      @NonNull View lineBannerAd, @NonNull RelativeLayout main, @NonNull ProgressBar progressLoading,
      @NonNull TextView txtBlock, @NonNull TextView txtCalls, @NonNull TextView txtContact,
      @NonNull TextView txtSetting) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bannerAds = bannerAds;
    this.divider = divider;
    this.frame = frame;
    this.imgBlock = imgBlock;
    this.imgCall = imgCall;
    this.imgContact = imgContact;
    this.imgSetting = imgSetting;
    this.layoutBlock = layoutBlock;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutCall = layoutCall;
    this.layoutContact = layoutContact;
    this.layoutSetting = layoutSetting;
    this.lineBannerAd = lineBannerAd;
    this.main = main;
    this.progressLoading = progressLoading;
    this.txtBlock = txtBlock;
    this.txtCalls = txtCalls;
    this.txtContact = txtContact;
    this.txtSetting = txtSetting;
  }

  /**
   * Overrides ViewBinding's View return type with RelativeLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater only to build layout params for the root; attaching happens
   * afterwards with addView, so attachToParent true needs a non-null parent. The binding always
   * wraps the new root, never the parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent, which is
    // the view bind has to receive.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry the required ids. Lookups run in the order below, so
   * when several views are absent only the first is reported: with both divider and frame missing,
   * the message names divider.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that failed.
      id = R.id.ad_frame;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when nothing matches; the result is cast to the declared type, so a view of another
      // class under this id throws ClassCastException instead.
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      RelativeLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imgBlock;
      ImageView imgBlock = ViewBindings.findChildViewById(rootView, id);
      if (imgBlock == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgContact;
      ImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.layoutBlock;
      LinearLayout layoutBlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlock == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutContact;
      LinearLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layoutSetting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.lineBannerAd;
      View lineBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (lineBannerAd == null) {
        break missingId;
      }

      // The root stands for main, so it is cast rather than searched for; a root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining ids are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.txtBlock;
      TextView txtBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtBlock == null) {
        break missingId;
      }

      id = R.id.txtCalls;
      TextView txtCalls = ViewBindings.findChildViewById(rootView, id);
      if (txtCalls == null) {
        break missingId;
      }

      id = R.id.txtContact;
      TextView txtContact = ViewBindings.findChildViewById(rootView, id);
      if (txtContact == null) {
        break missingId;
      }

      id = R.id.txtSetting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the same root fills both
      // rootView and main.
      return new ActivityMainBinding((RelativeLayout) rootView, adFrame, bannerAds, divider, frame,
          imgBlock, imgCall, imgContact, imgSetting, layoutBlock, layoutBottomBar, layoutCall,
          layoutContact, layoutSetting, lineBannerAd, main, progressLoading, txtBlock, txtCalls,
          txtContact, txtSetting);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
