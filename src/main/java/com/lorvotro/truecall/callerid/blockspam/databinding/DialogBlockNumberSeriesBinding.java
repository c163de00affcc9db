/*
 * Gives direct typed access to the root and the seventeen child views this class requires from the
 * dialog_block_number_series layout. Compared with DialogBlockNumberBinding, it additionally
 * requires a Spinner, spinnerType. Each inflate overload builds the tree from that layout and
 * passes the root to bind. bind walks the ids in a fixed order and either builds the binding or
 * throws naming the first absent id.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogBlockNumberSeriesBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout because bind casts the root, so the layout's root element must
   * be a LinearLayout; getRoot hands out this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText edtCount;

  @NonNull
  public final EditText edtNumber;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRadioByCount;

  @NonNull
  public final ImageView imgRadioByTime;

  @NonNull
  public final ImageView imgRadioPermanent;

  @NonNull
  public final LinearLayout layoutByCount;

  @NonNull
  public final LinearLayout layoutByTime;

  @NonNull
  public final LinearLayout layoutPermanent;

  @NonNull
  public final LinearLayout layoutSetTimeByTime;

  /**
   * The one field this binding has beyond DialogBlockNumberBinding's set; bind requires it like
   * every other view, so a layout without it cannot be bound.
   */
  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final TextView txtByCount;

  @NonNull
  public final TextView txtByTime;

  @NonNull
  public final TextView txtPermanent;

  @NonNull
  public final TextView txtTime;

  private DialogBlockNumberSeriesBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull EditText edtCount, @NonNull EditText edtNumber,
      @NonNull ImageView imgClose, @NonNull ImageView imgRadioByCount,
      @NonNull ImageView imgRadioByTime, @NonNull ImageView imgRadioPermanent,
      @NonNull LinearLayout layoutByCount, @NonNull LinearLayout layoutByTime,
      @NonNull LinearLayout layoutPermanent, @NonNull LinearLayout layoutSetTimeByTime,
      @NonNull Spinner spinnerType, @NonNull TextView txtByCount, @NonNull TextView txtByTime,
      @NonNull TextView txtPermanent, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.edtCount = edtCount;
    this.edtNumber = edtNumber;
    this.imgClose = imgClose;
    this.imgRadioByCount = imgRadioByCount;
    this.imgRadioByTime = imgRadioByTime;
    this.imgRadioPermanent = imgRadioPermanent;
    this.layoutByCount = layoutByCount;
    this.layoutByTime = layoutByTime;
    this.layoutPermanent = layoutPermanent;
    this.layoutSetTimeByTime = layoutSetTimeByTime;
    this.spinnerType = spinnerType;
    this.txtByCount = txtByCount;
    this.txtByTime = txtByTime;
    this.txtPermanent = txtPermanent;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockNumberSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout_ attributes until
    // code later places it in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockNumberSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; the parent serves only to
    // generate LayoutParams, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.dialog_block_number_series, parent, false);
    if (attachToParent) {
      // Executed only when attachToParent is true, so callers asking to attach must also pass a
      // non-null parent.
      parent.addView(root);
    }
    // If a required id is missing, bind throws after the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogBlockNumberSeriesBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // The sequence stops at the first lookup that returns null, so later ids are not checked and
      // at most one missing id is reported per call.
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edtCount;
      EditText edtCount = ViewBindings.findChildViewById(rootView, id);
      if (edtCount == null) {
        break missingId;
      }

      id = R.id.edtNumber;
      EditText edtNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtNumber == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgRadioByCount;
      ImageView imgRadioByCount = ViewBindings.findChildViewById(rootView, id);
      if (imgRadioByCount == null) {
        break missingId;
      }

      id = R.id.imgRadioByTime;
      ImageView imgRadioByTime = ViewBindings.findChildViewById(rootView, id);
      if (imgRadioByTime == null) {
        break missingId;
      }

      id = R.id.imgRadioPermanent;
      ImageView imgRadioPermanent = ViewBindings.findChildViewById(rootView, id);
      if (imgRadioPermanent == null) {
        break missingId;
      }

      id = R.id.layoutByCount;
      LinearLayout layoutByCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutByCount == null) {
        break missingId;
      }

      id = R.id.layoutByTime;
      LinearLayout layoutByTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutByTime == null) {
        break missingId;
      }

      id = R.id.layoutPermanent;
      LinearLayout layoutPermanent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermanent == null) {
        break missingId;
      }

      id = R.id.layoutSetTimeByTime;
      LinearLayout layoutSetTimeByTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetTimeByTime == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      // The Spinner lookup comes between layoutSetTimeByTime and txtByCount in this order, so a
      // layout lacking both spinnerType and txtTime reports spinnerType.
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.txtByCount;
      TextView txtByCount = ViewBindings.findChildViewById(rootView, id);
      if (txtByCount == null) {
        break missingId;
      }

      id = R.id.txtByTime;
      TextView txtByTime = ViewBindings.findChildViewById(rootView, id);
      if (txtByTime == null) {
        break missingId;
      }

      id = R.id.txtPermanent;
      TextView txtPermanent = ViewBindings.findChildViewById(rootView, id);
      if (txtPermanent == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Eighteen arguments in constructor order; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new DialogBlockNumberSeriesBinding((LinearLayout) rootView, btnApply, btnCancel,
          edtCount, edtNumber, imgClose, imgRadioByCount, imgRadioByTime, imgRadioPermanent,
          layoutByCount, layoutByTime, layoutPermanent, layoutSetTimeByTime, spinnerType,
          txtByCount, txtByTime, txtPermanent, txtTime);
    }
    // For example, if every view up to layoutSetTimeByTime is present but spinnerType is missing,
    // id is R.id.spinnerType and the message ends with a name of the form package:id/spinnerType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
