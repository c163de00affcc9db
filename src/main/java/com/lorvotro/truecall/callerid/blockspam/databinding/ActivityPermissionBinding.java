/*
 * Gives typed, non-null references to the child views of the activity_permission layout, among
 * them five Switch controls and the text views and containers around them, under a
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves twenty-four child ids
 * in declaration order and passes them, with the root, to the private constructor; the first id
 * that cannot be found aborts the call with a NullPointerException naming it. The root is kept
 * twice, behind getRoot and as main, and every field is final.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * A binding can only come from inflate or bind, so each of its twenty-five public fields refers to
 * a view that was present when it was built.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAllow;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final LinearLayout layoutFormCalls;

  @NonNull
  public final LinearLayout layoutFormContact;

  @NonNull
  public final LinearLayout layoutFormOverlay;

  @NonNull
  public final LinearLayout layoutFormRead;

  @NonNull
  public final LinearLayout layoutFormSpam;

  @NonNull
  public final ConstraintLayout main;

  /**
   * This is android.widget.Switch; the lookup casts to that class, so a switch widget that does
   * not extend it, such as SwitchCompat, would fail with ClassCastException.
   */
  @NonNull
  public final Switch switchCalls;

  @NonNull
  public final Switch switchContact;

  @NonNull
  public final Switch switchOverlay;

  @NonNull
  public final Switch switchRead;

  @NonNull
  public final Switch switchSpam;

  @NonNull
  public final TextView txtCalls;

  @NonNull
  public final TextView txtCallsContent;

  @NonNull
  public final TextView txtContact;

  @NonNull
  public final TextView txtContactContent;

  @NonNull
  public final TextView txtContactSpam;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtOverlay;

  @NonNull
  public final TextView txtOverlayContent;

  @NonNull
  public final TextView txtRead;

  @NonNull
  public final TextView txtReadContent;

  @NonNull
  public final TextView txtSpam;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores the root and twenty-five views without checks; argument order must match the call in
   * bind, as many parameters share a type and a swap would still compile.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAllow, @NonNull ImageView imgTitle,
      @NonNull LinearLayout layoutFormCalls, @NonNull LinearLayout layoutFormContact,
      @NonNull LinearLayout layoutFormOverlay, @NonNull LinearLayout layoutFormRead,
      @NonNull LinearLayout layoutFormSpam, @NonNull ConstraintLayout main,
      @NonNull Switch switchCalls, @NonNull Switch switchContact, @NonNull Switch switchOverlay,
      @NonNull Switch switchRead, @NonNull Switch switchSpam, @NonNull TextView txtCalls,
      @NonNull TextView txtCallsContent, @NonNull TextView txtContact,
      @NonNull TextView txtContactContent, @NonNull TextView txtContactSpam,
      @NonNull TextView txtContent, @NonNull TextView txtOverlay,
      @NonNull TextView txtOverlayContent, @NonNull TextView txtRead,
      @NonNull TextView txtReadContent, @NonNull TextView txtSpam, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.imgTitle = imgTitle;
    this.layoutFormCalls = layoutFormCalls;
    this.layoutFormContact = layoutFormContact;
    this.layoutFormOverlay = layoutFormOverlay;
    this.layoutFormRead = layoutFormRead;
    this.layoutFormSpam = layoutFormSpam;
    this.main = main;
    this.switchCalls = switchCalls;
    this.switchContact = switchContact;
    this.switchOverlay = switchOverlay;
    this.switchRead = switchRead;
    this.switchSpam = switchSpam;
    this.txtCalls = txtCalls;
    this.txtCallsContent = txtCallsContent;
    this.txtContact = txtContact;
    this.txtContactContent = txtContactContent;
    this.txtContactSpam = txtContactSpam;
    this.txtContent = txtContent;
    this.txtOverlay = txtOverlay;
    this.txtOverlayContent = txtOverlayContent;
    this.txtRead = txtRead;
    this.txtReadContent = txtReadContent;
    this.txtSpam = txtSpam;
    this.txtTitle = txtTitle;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent for layout params; same as the three-argument form with null
   * and false.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs the root's layout params during inflation; when attachToParent is true it
   * must be non-null, since the root is then added with addView.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root instead of parent, which is
    // what bind has to be given.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order below, so only the first absent view is reported: if both switchRead
   * and txtTitle were missing, switchRead would be named, being checked earlier.
   */
  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the failed id.
      id = R.id.btnAllow;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view matches.
      LinearLayout btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.layoutFormCalls;
      LinearLayout layoutFormCalls = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormCalls == null) {
        break missingId;
      }

      id = R.id.layoutFormContact;
      LinearLayout layoutFormContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormContact == null) {
        break missingId;
      }

      id = R.id.layoutFormOverlay;
      LinearLayout layoutFormOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormOverlay == null) {
        break missingId;
      }

      id = R.id.layoutFormRead;
      LinearLayout layoutFormRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormRead == null) {
        break missingId;
      }

      id = R.id.layoutFormSpam;
      LinearLayout layoutFormSpam = ViewBindings.findChildViewById(rootView, id);
      if (layoutFormSpam == null) {
        break missingId;
      }

      // The root serves as main and is cast instead of searched for; a root that is not a
      // ConstraintLayout throws ClassCastException here, ahead of the switch lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.switchCalls;
      Switch switchCalls = ViewBindings.findChildViewById(rootView, id);
      if (switchCalls == null) {
        break missingId;
      }

      id = R.id.switchContact;
      Switch switchContact = ViewBindings.findChildViewById(rootView, id);
      if (switchContact == null) {
        break missingId;
      }

      id = R.id.switchOverlay;
      Switch switchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlay == null) {
        break missingId;
      }

      id = R.id.switchRead;
      Switch switchRead = ViewBindings.findChildViewById(rootView, id);
      if (switchRead == null) {
        break missingId;
      }

      id = R.id.switchSpam;
      Switch switchSpam = ViewBindings.findChildViewById(rootView, id);
      if (switchSpam == null) {
        break missingId;
      }

      id = R.id.txtCalls;
      TextView txtCalls = ViewBindings.findChildViewById(rootView, id);
      if (txtCalls == null) {
        break missingId;
      }

      id = R.id.txtCallsContent;
      TextView txtCallsContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCallsContent == null) {
        break missingId;
      }

      id = R.id.txtContact;
      TextView txtContact = ViewBindings.findChildViewById(rootView, id);
      if (txtContact == null) {
        break missingId;
      }

      id = R.id.txtContactContent;
      TextView txtContactContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContactContent == null) {
        break missingId;
      }

      id = R.id.txtContactSpam;
      TextView txtContactSpam = ViewBindings.findChildViewById(rootView, id);
      if (txtContactSpam == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtOverlay;
      TextView txtOverlay = ViewBindings.findChildViewById(rootView, id);
      if (txtOverlay == null) {
        break missingId;
      }

      id = R.id.txtOverlayContent;
      TextView txtOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (txtOverlayContent == null) {
        break missingId;
      }

      id = R.id.txtRead;
      TextView txtRead = ViewBindings.findChildViewById(rootView, id);
      if (txtRead == null) {
        break missingId;
      }

      id = R.id.txtReadContent;
      TextView txtReadContent = ViewBindings.findChildViewById(rootView, id);
      if (txtReadContent == null) {
        break missingId;
      }

      id = R.id.txtSpam;
      TextView txtSpam = ViewBindings.findChildViewById(rootView, id);
      if (txtSpam == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeeded; the root is passed both as rootView
      // and as main.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, btnAllow, imgTitle,
          layoutFormCalls, layoutFormContact, layoutFormOverlay, layoutFormRead, layoutFormSpam,
          main, switchCalls, switchContact, switchOverlay, switchRead, switchSpam, txtCalls,
          txtCallsContent, txtContact, txtContactContent, txtContactSpam, txtContent, txtOverlay,
          txtOverlayContent, txtRead, txtReadContent, txtSpam, txtTitle);
    }
    // Converts the failed numeric id into its full resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is built; the caller receives only this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
