/*
 * Binds the dialog_label_email layout: a LinearLayout root and thirteen children, namely a
 * RadioGroup plus a LinearLayout, a RadioButton and a TextView for each of Home, Mobile, Other and
 * Work. Inflation through either overload ends in bind, which finds every child by id and throws
 * for the first one missing. A returned binding therefore always has all fourteen final fields
 * set.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogLabelEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layouts, radio buttons and texts keep the same order, Home, Mobile, Other, Work, in the
   * fields, in the constructor and in the lookups in bind.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutMobile;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final LinearLayout layoutWork;

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonMobile;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtOther;

  @NonNull
  public final TextView txtWork;

  /**
   * Only bind calls this, after checking every argument, so no field here can hold null.
   */
  private DialogLabelEmailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutMobile, @NonNull LinearLayout layoutOther,
      @NonNull LinearLayout layoutWork, @NonNull RadioButton radioButtonHome,
      @NonNull RadioButton radioButtonMobile, @NonNull RadioButton radioButtonOther,
      @NonNull RadioButton radioButtonWork, @NonNull RadioGroup radioGroup,
      @NonNull TextView txtHome, @NonNull TextView txtMobile, @NonNull TextView txtOther,
      @NonNull TextView txtWork) {
    this.rootView = rootView;
    this.layoutHome = layoutHome;
    this.layoutMobile = layoutMobile;
    this.layoutOther = layoutOther;
    this.layoutWork = layoutWork;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonMobile = radioButtonMobile;
    this.radioButtonOther = radioButtonOther;
    this.radioButtonWork = radioButtonWork;
    this.radioGroup = radioGroup;
    this.txtHome = txtHome;
    this.txtMobile = txtMobile;
    this.txtOther = txtOther;
    this.txtWork = txtWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent for layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches the view itself. The explicit addView below
    // does it once, and it fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_label_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to its own id, so only the first missing view in
    // this order is reported. With a layout lacking radioButtonMobile, the four layouts and
    // radioButtonHome pass, the break fires at radioButtonMobile, and the seven later lookups are
    // skipped.
    missingId: {
      id = R.id.layoutHome;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.layoutMobile;
      LinearLayout layoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobile == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      LinearLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutWork;
      LinearLayout layoutWork = ViewBindings.findChildViewById(rootView, id);
      if (layoutWork == null) {
        break missingId;
      }

      id = R.id.radioButtonHome;
      RadioButton radioButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHome == null) {
        break missingId;
      }

      id = R.id.radioButtonMobile;
      RadioButton radioButtonMobile = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMobile == null) {
        break missingId;
      }

      id = R.id.radioButtonOther;
      RadioButton radioButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOther == null) {
        break missingId;
      }

      id = R.id.radioButtonWork;
      RadioButton radioButtonWork = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWork == null) {
        break missingId;
      }

      // radioGroup is looked up after all four radio buttons, so a missing group is reported only
      // when every button was found.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtOther;
      TextView txtOther = ViewBindings.findChildViewById(rootView, id);
      if (txtOther == null) {
        break missingId;
      }

      id = R.id.txtWork;
      TextView txtWork = ViewBindings.findChildViewById(rootView, id);
      if (txtWork == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new DialogLabelEmailBinding((LinearLayout) rootView, layoutHome, layoutMobile,
          layoutOther, layoutWork, radioButtonHome, radioButtonMobile, radioButtonOther,
          radioButtonWork, radioGroup, txtHome, txtMobile, txtOther, txtWork);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
