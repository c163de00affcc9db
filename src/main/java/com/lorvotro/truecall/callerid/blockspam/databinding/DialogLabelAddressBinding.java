/*
 * Binds the dialog_label_address layout: a LinearLayout root and ten children, namely a RadioGroup
 * plus a LinearLayout, a RadioButton and a TextView for each of Home, Other and Work. Both inflate
 * overloads inflate the layout and pass it to bind, which looks each child up by id and builds the
 * binding only if all ten are present. Every field is final and non-null once the private
 * constructor returns, so callers read the views directly.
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

public final class DialogLabelAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final LinearLayout layoutWork;

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtOther;

  @NonNull
  public final TextView txtWork;

  /**
   * Private, so bind is the only path to an instance, and the null checks there cover every
   * argument.
   */
  private DialogLabelAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHome, @NonNull LinearLayout layoutOther,
      @NonNull LinearLayout layoutWork, @NonNull RadioButton radioButtonHome,
      @NonNull RadioButton radioButtonOther, @NonNull RadioButton radioButtonWork,
      @NonNull RadioGroup radioGroup, @NonNull TextView txtHome, @NonNull TextView txtOther,
      @NonNull TextView txtWork) {
    this.rootView = rootView;
    this.layoutHome = layoutHome;
    this.layoutOther = layoutOther;
    this.layoutWork = layoutWork;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonOther = radioButtonOther;
    this.radioButtonWork = radioButtonWork;
    this.radioGroup = radioGroup;
    this.txtHome = txtHome;
    this.txtOther = txtOther;
    this.txtWork = txtWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater only uses parent for layout params. The view is added
    // below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_label_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order: layouts, radio buttons, the group, then texts. A null result
    // breaks straight to the throw. For example, if layoutWork is absent, id holds R.id.layoutWork
    // at the break, the message names layoutWork, and the radio buttons and texts are never looked
    // up.
    missingId: {
      id = R.id.layoutHome;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogLabelAddressBinding((LinearLayout) rootView, layoutHome, layoutOther,
          layoutWork, radioButtonHome, radioButtonOther, radioButtonWork, radioGroup, txtHome,
          txtOther, txtWork);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
