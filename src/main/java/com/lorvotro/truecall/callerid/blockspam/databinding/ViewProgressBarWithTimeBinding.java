/*
 * Binds the view_progress_bar_with_time layout's progress bar, time text and title text. inflate
 * adds the layout straight into the given parent, and the binding then uses that parent as its
 * root. bind looks up the three children beneath whatever view it is given and throws
 * NullPointerException naming the first one absent.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class ViewProgressBarWithTimeBinding implements ViewBinding {
    /**
     * A plain View rather than a layout type, since it is whatever container the caller passed in,
     * not a node this layout creates.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final TextView titleTextView;

    private ViewProgressBarWithTimeBinding(@NonNull View rootView,
            @NonNull ProgressBar progressBar, @NonNull TextView timeTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.timeTextView = timeTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProgressBarWithTimeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this explicit check makes a null parent fail at
        // once with a message naming it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the content to parent; there is no detached overload,
        // so the parent must exist first.
        inflater.inflate(R.layout.view_progress_bar_with_time, parent);
        // bind receives parent, not the inflated view, so getRoot() later returns the caller's own
        // container.
        return bind(parent);
    }

    @NonNull
    public static ViewProgressBarWithTimeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.timeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
            if (timeTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // No cast here: any View that contains the three children is accepted as root.
            return new ViewProgressBarWithTimeBinding(rootView, progressBar, timeTextView,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
