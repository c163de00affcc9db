/*
 * Gives typed access to one row of the block list built from item_block_list. The inflate
 * overloads create the row and hand its root to bind. bind finds the three text views by id and
 * fails with a NullPointerException naming the first one it cannot find.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

/**
 * Holds the three required views of item_block_list, one row of the block list. All are resolved
 * once in bind, so none of these fields is ever null after construction.
 */
public final class ItemBlockListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtBlockType;

    @NonNull
    public final TextView txtDuration;

    @NonNull
    public final TextView txtNumber;

    /**
     * Reachable only from bind, so a binding is never built with a missing view.
     */
    private ItemBlockListBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBlockType,
            @NonNull TextView txtDuration, @NonNull TextView txtNumber) {
        this.rootView = rootView;
        this.txtBlockType = txtBlockType;
        this.txtDuration = txtDuration;
        this.txtNumber = txtNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Called with the list as parent and false, the row receives that parent's LayoutParams
        // but stays detached. That is what a RecyclerView adapter needs, since the list attaches
        // rows itself.
        View root = inflater.inflate(R.layout.item_block_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlockListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            // txtBlockType is checked first, so if it and txtNumber were both absent, only
            // txtBlockType would appear in the error.
            id = R.id.txtBlockType;
            TextView txtBlockType = ViewBindings.findChildViewById(rootView, id);
            if (txtBlockType == null) {
                break missingId;
            }

            id = R.id.txtDuration;
            TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtDuration == null) {
                break missingId;
            }

            id = R.id.txtNumber;
            TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtNumber == null) {
                break missingId;
            }

            // The cast requires the row's top element to be a LinearLayout; otherwise
            // ClassCastException is thrown here.
            return new ItemBlockListBinding((LinearLayout) rootView, txtBlockType, txtDuration,
                    txtNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
