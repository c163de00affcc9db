/*
 * Gives typed, non-null references to the child views of the activity_onboarding layout, whose
 * root must be a ConstraintLayout. The inflate overloads funnel into bind, which resolves seven
 * child ids in declaration order and builds the binding only if none is absent; otherwise it
 * throws a NullPointerException naming the first missing id. The root is returned by getRoot and
 * also exposed as main.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.zhpan.indicator.IndicatorView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adFrame;

  @NonNull
  public final TextView btnSkip;

  /**
   * A Guideline is a View, so it is found and held like the others even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineOnBoard;

  /**
   * Its type comes from the com.zhpan.indicator library; the lookup casts to it, so the view under
   * this id must be that class or a subclass.
   */
  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final RelativeLayout layoutNext;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager viewPagerOnboard;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adFrame, @NonNull TextView btnSkip,
      @NonNull Guideline guidelineOnBoard, @NonNull IndicatorView indicatorView,
      @NonNull RelativeLayout layoutNext, @NonNull ConstraintLayout main,
      @NonNull Button nextButton, @NonNull ViewPager viewPagerOnboard) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.btnSkip = btnSkip;
    this.guidelineOnBoard = guidelineOnBoard;
    this.indicatorView = indicatorView;
    this.layoutNext = layoutNext;
    this.main = main;
    this.nextButton = nextButton;
    this.viewPagerOnboard = viewPagerOnboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params; attaching is a separate addView call, which
   * needs parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ad_frame first and viewPagerOnboard last; if btnSkip and nextButton were both absent,
   * the message would name btnSkip.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.ad_frame;
      RelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.guidelineOnBoard;
      Guideline guidelineOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOnBoard == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      RelativeLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      // main is the root itself, so it is cast instead of looked up, and a root of any other class
      // fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.viewPagerOnboard;
      ViewPager viewPagerOnboard = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboard == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, adFrame, btnSkip,
          guidelineOnBoard, indicatorView, layoutNext, main, nextButton, viewPagerOnboard);
    }
    // id still holds the value assigned just before the failed lookup, so this names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
