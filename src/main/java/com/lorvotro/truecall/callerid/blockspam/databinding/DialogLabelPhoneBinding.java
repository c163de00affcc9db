/*
 * Holds typed references to the views of the dialog_label_phone layout so calling code needs no id
 * lookups of its own. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks up every required
 * child by id and only then calls the private constructor. The views form eight label choices,
 * each a LinearLayout, a RadioButton and a TextView, plus one RadioGroup. An instance exists only
 * when all of these views were found, so none of its fields is ever null.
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

public final class DialogLabelPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind fills it by casting the view it
   * receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Containers for the eight label choices. Each one pairs with the radio button and text view
   * that share its name suffix below.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutHomeFax;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutMobile;

  @NonNull
  public final LinearLayout layoutOther;

  @NonNull
  public final LinearLayout layoutPager;

  @NonNull
  public final LinearLayout layoutWork;

  @NonNull
  public final LinearLayout layoutWorkFax;

  /**
   * Radio buttons of the eight choices, matched to the layouts above by name suffix.
   */
  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final RadioButton radioButtonHomeFax;

  @NonNull
  public final RadioButton radioButtonMain;

  @NonNull
  public final RadioButton radioButtonMobile;

  @NonNull
  public final RadioButton radioButtonOther;

  @NonNull
  public final RadioButton radioButtonPager;

  @NonNull
  public final RadioButton radioButtonWork;

  @NonNull
  public final RadioButton radioButtonWorkFax;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Text views of the eight choices, also matched by name suffix.
   */
  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtHomeFax;

  @NonNull
  public final TextView txtMain;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtOther;

  @NonNull
  public final TextView txtPager;

  @NonNull
  public final TextView txtWork;

  @NonNull
  public final TextView txtWorkFax;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * bind's null check. The constructor itself only stores the references.
   */
  private DialogLabelPhoneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutHomeFax, @NonNull LinearLayout layoutMain,
      @NonNull LinearLayout layoutMobile, @NonNull LinearLayout layoutOther,
      @NonNull LinearLayout layoutPager, @NonNull LinearLayout layoutWork,
      @NonNull LinearLayout layoutWorkFax, @NonNull RadioButton radioButtonHome,
      @NonNull RadioButton radioButtonHomeFax, @NonNull RadioButton radioButtonMain,
      @NonNull RadioButton radioButtonMobile, @NonNull RadioButton radioButtonOther,
      @NonNull RadioButton radioButtonPager, @NonNull RadioButton radioButtonWork,
      @NonNull RadioButton radioButtonWorkFax, @NonNull RadioGroup radioGroup,
      @NonNull TextView txtHome, @NonNull TextView txtHomeFax, @NonNull TextView txtMain,
      @NonNull TextView txtMobile, @NonNull TextView txtOther, @NonNull TextView txtPager,
      @NonNull TextView txtWork, @NonNull TextView txtWorkFax) {
    this.rootView = rootView;
    this.layoutHome = layoutHome;
    this.layoutHomeFax = layoutHomeFax;
    this.layoutMain = layoutMain;
    this.layoutMobile = layoutMobile;
    this.layoutOther = layoutOther;
    this.layoutPager = layoutPager;
    this.layoutWork = layoutWork;
    this.layoutWorkFax = layoutWorkFax;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonHomeFax = radioButtonHomeFax;
    this.radioButtonMain = radioButtonMain;
    this.radioButtonMobile = radioButtonMobile;
    this.radioButtonOther = radioButtonOther;
    this.radioButtonPager = radioButtonPager;
    this.radioButtonWork = radioButtonWork;
    this.radioButtonWorkFax = radioButtonWorkFax;
    this.radioGroup = radioGroup;
    this.txtHome = txtHome;
    this.txtHomeFax = txtHomeFax;
    this.txtMain = txtMain;
    this.txtMobile = txtMobile;
    this.txtOther = txtOther;
    this.txtPager = txtPager;
    this.txtWork = txtWork;
    this.txtWorkFax = txtWorkFax;
  }

  /**
   * Returns the LinearLayout that inflate produced or that was passed to bind. It is typed
   * narrower than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root is inflated without parent layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static DialogLabelPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it.
   * When it is false, parent is used only by LayoutInflater to build the root's layout params and
   * may be null.
   */
  @NonNull
  public static DialogLabelPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand afterwards. This way bind
    // receives the layout's own root rather than parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.dialog_label_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills each field by an id lookup in a fixed order and fails on the first view that is not
   * found. rootView must be the layout's root LinearLayout.
   */
  @NonNull
  public static DialogLabelPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id, so
    // the code after the block can report it. A full success returns from inside the block and
    // never reaches that code.
    missingId: {
      // Lookup order decides which id gets reported. If both layoutHome and txtWork are absent,
      // the sequence stops at layoutHome and the message names layoutHome.
      id = R.id.layoutHome;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.layoutHomeFax;
      LinearLayout layoutHomeFax = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFax == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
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

      id = R.id.layoutPager;
      LinearLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.layoutWork;
      LinearLayout layoutWork = ViewBindings.findChildViewById(rootView, id);
      if (layoutWork == null) {
        break missingId;
      }

      id = R.id.layoutWorkFax;
      LinearLayout layoutWorkFax = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkFax == null) {
        break missingId;
      }

      id = R.id.radioButtonHome;
      RadioButton radioButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHome == null) {
        break missingId;
      }

      id = R.id.radioButtonHomeFax;
      RadioButton radioButtonHomeFax = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonHomeFax == null) {
        break missingId;
      }

      id = R.id.radioButtonMain;
      RadioButton radioButtonMain = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMain == null) {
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

      id = R.id.radioButtonPager;
      RadioButton radioButtonPager = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPager == null) {
        break missingId;
      }

      id = R.id.radioButtonWork;
      RadioButton radioButtonWork = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWork == null) {
        break missingId;
      }

      id = R.id.radioButtonWorkFax;
      RadioButton radioButtonWorkFax = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWorkFax == null) {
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

      id = R.id.txtHomeFax;
      TextView txtHomeFax = ViewBindings.findChildViewById(rootView, id);
      if (txtHomeFax == null) {
        break missingId;
      }

      id = R.id.txtMain;
      TextView txtMain = ViewBindings.findChildViewById(rootView, id);
      if (txtMain == null) {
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

      id = R.id.txtPager;
      TextView txtPager = ViewBindings.findChildViewById(rootView, id);
      if (txtPager == null) {
        break missingId;
      }

      id = R.id.txtWork;
      TextView txtWork = ViewBindings.findChildViewById(rootView, id);
      if (txtWork == null) {
        break missingId;
      }

      id = R.id.txtWorkFax;
      TextView txtWorkFax = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkFax == null) {
        break missingId;
      }

      // The cast runs only after all 25 lookups succeed. A root that is not a LinearLayout
      // therefore raises ClassCastException here, not the missing-view error.
      return new DialogLabelPhoneBinding((LinearLayout) rootView, layoutHome, layoutHomeFax,
          layoutMain, layoutMobile, layoutOther, layoutPager, layoutWork, layoutWorkFax,
          radioButtonHome, radioButtonHomeFax, radioButtonMain, radioButtonMobile, radioButtonOther,
          radioButtonPager, radioButtonWork, radioButtonWorkFax, radioGroup, txtHome, txtHomeFax,
          txtMain, txtMobile, txtOther, txtPager, txtWork, txtWorkFax);
    }
    // Converts the numeric id into its resource name, of the form package:id/txtPager, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of inflate or bind get either a complete
    // binding or an exception, never a partial instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
