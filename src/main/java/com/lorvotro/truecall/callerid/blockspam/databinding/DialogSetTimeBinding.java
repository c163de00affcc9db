/*
 * Binds the dialog_set_time layout: a LinearLayout root holding a Button, an ImageView and a
 * TimePicker. Both inflate methods funnel into bind. bind finds each child by id in order and
 * either builds the binding or throws with the resource name of the first missing view. A
 * constructed instance therefore always holds non-null references to all three children.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogSetTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetTimer;

  @NonNull
  public final ImageView imgClose;

  /**
   * Exposed directly, so callers read or set the chosen time on this widget themselves. The
   * binding keeps no time value of its own.
   */
  @NonNull
  public final TimePicker timePicker;

  private DialogSetTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSetTimer,
      @NonNull ImageView imgClose, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnSetTimer = btnSetTimer;
    this.imgClose = imgClose;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's root. It is attached afterwards only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null exits this block with id naming that view, and the error path
    // below reports it.
    missingId: {
      id = R.id.btnSetTimer;
      Button btnSetTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTimer == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Casting the root succeeds only if it is a LinearLayout; otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new DialogSetTimeBinding((LinearLayout) rootView, btnSetTimer, imgClose, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
