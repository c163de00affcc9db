/*
 * Binds the dialog_label_event layout: a LinearLayout root and ten children, namely a RadioGroup
 * plus a LinearLayout, a RadioButton and a TextView for each of Anniversary, Birthday and Other.
 * The inflate overloads inflate the layout and hand it to bind. bind resolves each child by id and
 * either returns a binding with every final field set or throws, naming the first absent view.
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

public final class DialogLabelEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAnniversary;

  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final RadioButton radioButtonAnniversary;

  @NonNull
  public final RadioButton radioButtonBirthday;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView txtAnniversary;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtOther;

  /**
   * Reached only from bind once all ten lookups have succeeded, so each field is non-null for as
   * long as the binding exists.
   */
  private DialogLabelEventBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAnniversary, @NonNull LinearLayout layoutBirthday,
      @NonNull LinearLayout layoutOther, @NonNull RadioButton radioButtonAnniversary,
      @NonNull RadioButton radioButtonBirthday, @NonNull RadioButton radioButtonOther,
      @NonNull RadioGroup radioGroup, @NonNull TextView txtAnniversary,
      @NonNull TextView txtBirthday, @NonNull TextView txtOther) {
    this.rootView = rootView;
    this.layoutAnniversary = layoutAnniversary;
    this.layoutBirthday = layoutBirthday;
    this.layoutOther = layoutOther;
    this.radioButtonAnniversary = radioButtonAnniversary;
    this.radioButtonBirthday = radioButtonBirthday;
    this.radioButtonOther = radioButtonOther;
    this.radioGroup = radioGroup;
    this.txtAnniversary = txtAnniversary;
    this.txtBirthday = txtBirthday;
    this.txtOther = txtOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches. Attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_label_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order: three layouts, three radio buttons, the group, then three texts.
    // If only txtBirthday is missing, the first eight lookups succeed, the ninth breaks with id
    // set to R.id.txtBirthday, and txtOther is never checked.
    missingId: {
      id = R.id.layoutAnniversary;
      LinearLayout layoutAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnniversary == null) {
        break missingId;
      }

      id = R.id.layoutBirthday;
      LinearLayout layoutBirthday = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      LinearLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.radioButtonAnniversary;
      RadioButton radioButtonAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAnniversary == null) {
        break missingId;
      }

      id = R.id.radioButtonBirthday;
      RadioButton radioButtonBirthday = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBirthday == null) {
        break missingId;
      }

      id = R.id.radioButtonOther;
      RadioButton radioButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOther == null) {
        break missingId;
      }

      // radioGroup comes after the radio buttons, so when both a button and the group are missing,
      // the button is the one named.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.txtAnniversary;
      TextView txtAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (txtAnniversary == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      TextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtOther;
      TextView txtOther = ViewBindings.findChildViewById(rootView, id);
      if (txtOther == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException here.
      return new DialogLabelEventBinding((LinearLayout) rootView, layoutAnniversary, layoutBirthday,
          layoutOther, radioButtonAnniversary, radioButtonBirthday, radioButtonOther, radioGroup,
          txtAnniversary, txtBirthday, txtOther);
    }
    // getResourceName maps the id recorded at the break to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
