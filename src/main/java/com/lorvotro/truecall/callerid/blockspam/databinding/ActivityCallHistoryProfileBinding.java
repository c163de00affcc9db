/*
 * Binds the activity_call_history_profile layout, whose root is a ConstraintLayout, to fields for
 * a call-log RecyclerView, an empty-state layout, a top bar, a back image and a title. Both
 * inflate overloads inflate without attaching through the inflater, optionally add the root to
 * parent, and then call bind. bind resolves five children by ID in a fixed order, uses the root as
 * main, and throws NullPointerException naming the first ID it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ActivityCallHistoryProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView callLogRecyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as rootView; this public field exposes it, while rootView itself is reached
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityCallHistoryProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callLogRecyclerView, @NonNull LinearLayout emptyView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout main, @NonNull LinearLayout topBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.callLogRecyclerView = callLogRecyclerView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.main = main;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers can use it
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallHistoryProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallHistoryProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because false is passed; attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_call_history_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallHistoryProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from this block leaves id at the ID that
    // failed, and the code after the block can report it.
    missingId: {
      id = R.id.callLogRecyclerView;
      RecyclerView callLogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (callLogRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast runs after the ivBack lookup but before topBar's, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not a missing-ID message, even if topBar
      // or tvTitle are absent too.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root is passed both as rootView
      // and as main.
      return new ActivityCallHistoryProfileBinding((ConstraintLayout) rootView, callLogRecyclerView,
          emptyView, ivBack, main, topBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if ivBack is missing, the first two lookups succeed, id stays at R.id.ivBack, and
    // the message ends with :id/ivBack; topBar and tvTitle are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
