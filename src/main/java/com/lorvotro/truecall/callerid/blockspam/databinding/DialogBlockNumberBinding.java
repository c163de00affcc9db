/*
 * Holds typed references to the root and the sixteen child views this class requires from the
 * dialog_block_number layout, including two EditText fields, edtCount and edtNumber. The inflate
 * overloads create the view tree and delegate to bind. bind checks each id in a fixed sequence and
 * either constructs the binding through the private constructor or throws a NullPointerException
 * naming the first id that is absent. Fields are final and set once, so a binding never changes
 * which views it refers to.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogBlockNumberBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this same instance every time; bind's cast is what
   * gives it the LinearLayout type.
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

  @NonNull
  public final TextView txtByCount;

  @NonNull
  public final TextView txtByTime;

  @NonNull
  public final TextView txtPermanent;

  @NonNull
  public final TextView txtTime;

  private DialogBlockNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull EditText edtCount, @NonNull EditText edtNumber,
      @NonNull ImageView imgClose, @NonNull ImageView imgRadioByCount,
      @NonNull ImageView imgRadioByTime, @NonNull ImageView imgRadioPermanent,
      @NonNull LinearLayout layoutByCount, @NonNull LinearLayout layoutByTime,
      @NonNull LinearLayout layoutPermanent, @NonNull LinearLayout layoutSetTimeByTime,
      @NonNull TextView txtByCount, @NonNull TextView txtByTime, @NonNull TextView txtPermanent,
      @NonNull TextView txtTime) {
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
  public static DialogBlockNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent, so the root's layout_ attributes have no
    // LayoutParams to apply to until a parent is given later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if given, only lets the inflater build LayoutParams
    // for the root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_block_number, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    // If any id is missing, bind throws, and by then the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogBlockNumberBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order; whichever lookup first returns null stops the sequence, so
      // one run reports at most one missing id.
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
      // Both edtCount and edtNumber must be EditText views; a view of another class under either
      // id fails the implicit cast with ClassCastException rather than the missing-view error.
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

      // Reached once all sixteen children are found; the root is cast here, so a layout whose root
      // is not a LinearLayout fails at this point.
      return new DialogBlockNumberBinding((LinearLayout) rootView, btnApply, btnCancel, edtCount,
          edtNumber, imgClose, imgRadioByCount, imgRadioByTime, imgRadioPermanent, layoutByCount,
          layoutByTime, layoutPermanent, layoutSetTimeByTime, txtByCount, txtByTime, txtPermanent,
          txtTime);
    }
    // For example, with every view through edtCount present but edtNumber absent, id is
    // R.id.edtNumber and the message becomes Missing required view with ID: followed by a name of
    // the form package:id/edtNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
