/*
 * Binds the activity_block_list layout's back image, empty-state layout and block-list
 * RecyclerView to fields, with main being the root LinearLayout itself. Both inflate overloads end
 * in bind, which finds the three children by ID and throws with the resource name of the first one
 * that is missing.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ActivityBlockListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerBlockList;

  private ActivityBlockListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerBlockList) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.layoutEmpty = layoutEmpty;
    this.main = main;
    this.recyclerBlockList = recyclerBlockList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's ID, which skips
    // the return and reaches the throw.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, before recyclerBlockList is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerBlockList;
      RecyclerView recyclerBlockList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBlockList == null) {
        break missingId;
      }

      return new ActivityBlockListBinding((LinearLayout) rootView, imgBack, layoutEmpty, main,
          recyclerBlockList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without recyclerBlockList passes the first two checks, leaves id at
    // R.id.recyclerBlockList, and produces a message ending in :id/recyclerBlockList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
