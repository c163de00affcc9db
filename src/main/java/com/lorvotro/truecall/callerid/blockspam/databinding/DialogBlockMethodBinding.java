/*
 * Binds the root and the six child views this class requires from the dialog_block_method layout.
 * Either inflate overload builds the tree from that layout and passes its root to bind. bind looks
 * the six ids up in order and either returns a binding holding them all or throws, naming the
 * first id it did not find.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogBlockMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRadioRejectAuto;

  @NonNull
  public final ImageView imgRingtone;

  @NonNull
  public final LinearLayout layoutRejectAuto;

  @NonNull
  public final LinearLayout layoutRingtone;

  @NonNull
  public final TextView txtRejectAuto;

  @NonNull
  public final TextView txtRingtone;

  /**
   * Only bind calls this, and only after all six lookups succeeded, so none of the stored
   * references is null.
   */
  private DialogBlockMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRadioRejectAuto, @NonNull ImageView imgRingtone,
      @NonNull LinearLayout layoutRejectAuto, @NonNull LinearLayout layoutRingtone,
      @NonNull TextView txtRejectAuto, @NonNull TextView txtRingtone) {
    this.rootView = rootView;
    this.imgRadioRejectAuto = imgRadioRejectAuto;
    this.imgRingtone = imgRingtone;
    this.layoutRejectAuto = layoutRejectAuto;
    this.layoutRingtone = layoutRingtone;
    this.txtRejectAuto = txtRejectAuto;
    this.txtRingtone = txtRingtone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the root's layout_ attributes are
    // then not applied until a parent receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing parent only so LayoutParams can be built; adding to the
    // parent is done separately below when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_block_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockMethodBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgRadioRejectAuto;
      ImageView imgRadioRejectAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgRadioRejectAuto == null) {
        break missingId;
      }

      id = R.id.imgRingtone;
      ImageView imgRingtone = ViewBindings.findChildViewById(rootView, id);
      if (imgRingtone == null) {
        break missingId;
      }

      id = R.id.layoutRejectAuto;
      LinearLayout layoutRejectAuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejectAuto == null) {
        break missingId;
      }

      id = R.id.layoutRingtone;
      LinearLayout layoutRingtone = ViewBindings.findChildViewById(rootView, id);
      if (layoutRingtone == null) {
        break missingId;
      }

      id = R.id.txtRejectAuto;
      TextView txtRejectAuto = ViewBindings.findChildViewById(rootView, id);
      if (txtRejectAuto == null) {
        break missingId;
      }

      id = R.id.txtRingtone;
      TextView txtRingtone = ViewBindings.findChildViewById(rootView, id);
      if (txtRingtone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though every child
      // was found.
      return new DialogBlockMethodBinding((LinearLayout) rootView, imgRadioRejectAuto, imgRingtone,
          layoutRejectAuto, layoutRingtone, txtRejectAuto, txtRingtone);
    }
    // Reached only by a break, with id holding the first lookup that returned null; for example,
    // if imgRadioRejectAuto is found but imgRingtone is not, the message ends with a resource name
    // of the form package:id/imgRingtone, and the four later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
