/*
 * Exposes the five child views of the dialog_permission_gallery layout under its RelativeLayout
 * root: two LinearLayouts named as buttons, two ImageViews and a TextView. Inflation always goes
 * through bind. bind fetches the children by id in field order, stops at the first one that is
 * absent and throws with its resource name; otherwise it builds the instance through the private
 * constructor. Callers therefore get either every reference or an exception.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class DialogPermissionGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, not Button, because bind assigns the lookup result to a LinearLayout.
   * If the view type in the layout changes, this field must change too, or bind fails with
   * ClassCastException at that lookup.
   */
  @NonNull
  public final LinearLayout btnApply;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final TextView txtContent;

  private DialogPermissionGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnApply, @NonNull LinearLayout btnCancel, @NonNull ImageView icClose,
      @NonNull ImageView imgTitle, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.icClose = icClose;
    this.imgTitle = imgTitle;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's root. The root is added to parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress. If icClose is missing, btnApply and btnCancel were
    // already found but are dropped, and the message names icClose.
    missingId: {
      id = R.id.btnApply;
      LinearLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.icClose;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogPermissionGalleryBinding((RelativeLayout) rootView, btnApply, btnCancel,
          icClose, imgTitle, txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
