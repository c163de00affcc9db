/*
 * Binds the views of the activity_add_contact layout to typed fields, so callers can reach them
 * without their own findViewById calls. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required child by resource ID and builds the instance only when all of them
 * are found. If any is absent, it throws with the first missing ID in lookup order. The instance
 * holds nothing but these final view references, and main is the same LinearLayout as the root.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;
import com.google.android.material.divider.MaterialDivider;

/**
 * Every field is final and set once in the private constructor, so the only ways to get an
 * instance are inflate and bind, and the references never change afterwards.
 */
public final class ActivityAddContactBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is always the same object as the public main
   * field, since bind uses the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final LinearLayout contactDetails;

  @NonNull
  public final MaterialDivider divPhone;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtSurName;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icDropAddress;

  @NonNull
  public final ImageView icDropDownEmail;

  @NonNull
  public final ImageView icDropDownPhone;

  @NonNull
  public final ImageView icDropEvent;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelBirthday;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelPhone;

  @NonNull
  public final LinearLayout layoutRingtone;

  @NonNull
  public final LinearLayout layoutTypeAddress;

  @NonNull
  public final LinearLayout layoutTypeBirthday;

  @NonNull
  public final LinearLayout layoutTypeEmail;

  @NonNull
  public final LinearLayout layoutTypePhone;

  /**
   * Not found by an ID lookup like the other fields: bind takes it from the root view itself.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView openGallery;

  @NonNull
  public final TextView titleCreate;

  @NonNull
  public final EditText txtAddress;

  @NonNull
  public final EditText txtEmail;

  /**
   * Declared as TextView, unlike the other txt fields that are EditText, so the EditText API is
   * not available through this reference.
   */
  @NonNull
  public final TextView txtEvent;

  @NonNull
  public final EditText txtNote;

  @NonNull
  public final EditText txtPhone;

  @NonNull
  public final TextView txtSave;

  /**
   * Private so that each instance comes from bind, which has already checked that every argument
   * is non-null; the constructor itself only stores the references.
   */
  private ActivityAddContactBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull LinearLayout contactDetails,
      @NonNull MaterialDivider divPhone, @NonNull EditText edtFirstName,
      @NonNull EditText edtLastName, @NonNull EditText edtSurName, @NonNull ImageView icBack,
      @NonNull ImageView icDropAddress, @NonNull ImageView icDropDownEmail,
      @NonNull ImageView icDropDownPhone, @NonNull ImageView icDropEvent,
      @NonNull TextView labelAddress, @NonNull TextView labelBirthday, @NonNull TextView labelEmail,
      @NonNull TextView labelPhone, @NonNull LinearLayout layoutRingtone,
      @NonNull LinearLayout layoutTypeAddress, @NonNull LinearLayout layoutTypeBirthday,
      @NonNull LinearLayout layoutTypeEmail, @NonNull LinearLayout layoutTypePhone,
      @NonNull LinearLayout main, @NonNull ImageView openGallery, @NonNull TextView titleCreate,
      @NonNull EditText txtAddress, @NonNull EditText txtEmail, @NonNull TextView txtEvent,
      @NonNull EditText txtNote, @NonNull EditText txtPhone, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.contactDetails = contactDetails;
    this.divPhone = divPhone;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtSurName = edtSurName;
    this.icBack = icBack;
    this.icDropAddress = icDropAddress;
    this.icDropDownEmail = icDropDownEmail;
    this.icDropDownPhone = icDropDownPhone;
    this.icDropEvent = icDropEvent;
    this.labelAddress = labelAddress;
    this.labelBirthday = labelBirthday;
    this.labelEmail = labelEmail;
    this.labelPhone = labelPhone;
    this.layoutRingtone = layoutRingtone;
    this.layoutTypeAddress = layoutTypeAddress;
    this.layoutTypeBirthday = layoutTypeBirthday;
    this.layoutTypeEmail = layoutTypeEmail;
    this.layoutTypePhone = layoutTypePhone;
    this.main = main;
    this.openGallery = openGallery;
    this.titleCreate = titleCreate;
    this.txtAddress = txtAddress;
    this.txtEmail = txtEmail;
    this.txtEvent = txtEvent;
    this.txtNote = txtNote;
    this.txtPhone = txtPhone;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and attachToParent false, so the root
   * comes back detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater uses parent only to build layout params for the
    // root; any attaching is done separately below by addView.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so when a lookup fails and the block is left early, id
    // still holds the ID that was not found.
    int id;
    // Labeled block: break missingId skips the return and falls through to the throw after the
    // block; the block cannot end normally, because its last statement is a return.
    missingId: {
      id = R.id.autoCompleteTextView;
      // findChildViewById searches the views below rootView, and null means no such view carries
      // this ID; lookups run in field order, so the first absent ID in this order is the one
      // reported.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.contactDetails;
      LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.divPhone;
      MaterialDivider divPhone = ViewBindings.findChildViewById(rootView, id);
      if (divPhone == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      EditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      EditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtSurName;
      EditText edtSurName = ViewBindings.findChildViewById(rootView, id);
      if (edtSurName == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icDropAddress;
      ImageView icDropAddress = ViewBindings.findChildViewById(rootView, id);
      if (icDropAddress == null) {
        break missingId;
      }

      id = R.id.icDropDownEmail;
      ImageView icDropDownEmail = ViewBindings.findChildViewById(rootView, id);
      if (icDropDownEmail == null) {
        break missingId;
      }

      id = R.id.icDropDownPhone;
      ImageView icDropDownPhone = ViewBindings.findChildViewById(rootView, id);
      if (icDropDownPhone == null) {
        break missingId;
      }

      id = R.id.icDropEvent;
      ImageView icDropEvent = ViewBindings.findChildViewById(rootView, id);
      if (icDropEvent == null) {
        break missingId;
      }

      id = R.id.labelAddress;
      TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.labelBirthday;
      TextView labelBirthday = ViewBindings.findChildViewById(rootView, id);
      if (labelBirthday == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.labelPhone;
      TextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.layoutRingtone;
      LinearLayout layoutRingtone = ViewBindings.findChildViewById(rootView, id);
      if (layoutRingtone == null) {
        break missingId;
      }

      id = R.id.layoutTypeAddress;
      LinearLayout layoutTypeAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeAddress == null) {
        break missingId;
      }

      id = R.id.layoutTypeBirthday;
      LinearLayout layoutTypeBirthday = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeBirthday == null) {
        break missingId;
      }

      id = R.id.layoutTypeEmail;
      LinearLayout layoutTypeEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeEmail == null) {
        break missingId;
      }

      id = R.id.layoutTypePhone;
      LinearLayout layoutTypePhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypePhone == null) {
        break missingId;
      }

      // The root itself, so it needs no lookup or null check; the cast throws ClassCastException
      // if the root is not a LinearLayout, before any of the later lookups run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.openGallery;
      ImageView openGallery = ViewBindings.findChildViewById(rootView, id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.id.titleCreate;
      TextView titleCreate = ViewBindings.findChildViewById(rootView, id);
      if (titleCreate == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEvent;
      TextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtNote;
      EditText txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the same root view is passed twice,
      // once as rootView and again as main.
      return new ActivityAddContactBinding((LinearLayout) rootView, autoCompleteTextView,
          contactDetails, divPhone, edtFirstName, edtLastName, edtSurName, icBack, icDropAddress,
          icDropDownEmail, icDropDownPhone, icDropEvent, labelAddress, labelBirthday, labelEmail,
          labelPhone, layoutRingtone, layoutTypeAddress, layoutTypeBirthday, layoutTypeEmail,
          layoutTypePhone, main, openGallery, titleCreate, txtAddress, txtEmail, txtEvent, txtNote,
          txtPhone, txtSave);
    }
    // Turns the numeric ID into its resource name for the message, in the form package:id/entry,
    // e.g. "com.lorvotro.truecall.callerid.blockspam:id/txtPhone".
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if txtNote is absent, every earlier lookup succeeds, id is left at R.id.txtNote,
    // and the message ends with :id/txtNote; later IDs such as txtPhone are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
