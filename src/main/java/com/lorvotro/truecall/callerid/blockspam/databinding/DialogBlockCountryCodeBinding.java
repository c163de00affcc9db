/*
 * Gives typed, direct access to the root and the sixteen child views this class requires from the
 * dialog_block_country_code layout. Both inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks each required id up in a fixed order and either constructs
 * the binding or throws with the name of the first id it could not find. An instance therefore
 * exists only when every reference was found, and its final fields never change which views they
 * point at.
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
import com.hbb20.CountryCodePicker;

public final class DialogBlockCountryCodeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as LinearLayout because bind casts the
   * inflated root to that class, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  /**
   * A widget from the com.hbb20 library rather than a framework view; bind assigns the lookup
   * result to this type, so the view under this id must be a CountryCodePicker.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText edtCount;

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

  private DialogBlockCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull CountryCodePicker countryCodePicker,
      @NonNull EditText edtCount, @NonNull ImageView imgClose, @NonNull ImageView imgRadioByCount,
      @NonNull ImageView imgRadioByTime, @NonNull ImageView imgRadioPermanent,
      @NonNull LinearLayout layoutByCount, @NonNull LinearLayout layoutByTime,
      @NonNull LinearLayout layoutPermanent, @NonNull LinearLayout layoutSetTimeByTime,
      @NonNull TextView txtByCount, @NonNull TextView txtByTime, @NonNull TextView txtPermanent,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.countryCodePicker = countryCodePicker;
    this.edtCount = edtCount;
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
  public static DialogBlockCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until some later code adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create LayoutParams of the parent's type, while
    // false keeps it from attaching the view; attaching, when asked for, happens on the next lines
    // instead.
    View root = inflater.inflate(R.layout.dialog_block_country_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; that combination needs a non-null parent to add
      // the root to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockCountryCodeBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this fixed order and the first null one breaks out with id still holding
      // its id, so later views are never checked and only the first missing one is reported.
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

      id = R.id.countryCodePicker;
      // The generic lookup result is cast to the assigned type, so a view of a different class
      // under this id fails with a ClassCastException instead of the missing-view error.
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.edtCount;
      EditText edtCount = ViewBindings.findChildViewById(rootView, id);
      if (edtCount == null) {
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

      // Reached only when every lookup succeeded; a root that is not a LinearLayout fails this
      // cast with a ClassCastException.
      return new DialogBlockCountryCodeBinding((LinearLayout) rootView, btnApply, btnCancel,
          countryCodePicker, edtCount, imgClose, imgRadioByCount, imgRadioByTime,
          imgRadioPermanent, layoutByCount, layoutByTime, layoutPermanent, layoutSetTimeByTime,
          txtByCount, txtByTime, txtPermanent, txtTime);
    }
    // Reached only through a break. For example, if btnApply is found but btnCancel is not, id
    // equals R.id.btnCancel and getResourceName returns a name of the form package:id/btnCancel,
    // which ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
