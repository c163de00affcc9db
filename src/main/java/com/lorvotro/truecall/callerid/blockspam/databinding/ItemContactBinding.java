/*
 * Gives typed access to one contact-list row built from item_contact. Inflating creates the row
 * and passes its root to bind. bind resolves imgAvatar, layoutContact, tvAvatar and tvNameContact
 * by id, in that order, before calling the private constructor. The first missing id ends the
 * lookup with a NullPointerException naming it, so no binding is returned with a null field.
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

/**
 * Holds the four required views of item_contact, one row of the contact list. All are resolved
 * once in bind, so none of these fields is ever null after construction.
 */
public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAvatar;

    /**
     * A RelativeLayout found below the LinearLayout root and bound as its own field, distinct from
     * getRoot.
     */
    @NonNull
    public final RelativeLayout layoutContact;

    @NonNull
    public final TextView tvAvatar;

    @NonNull
    public final TextView tvNameContact;

    /**
     * Private. bind is the only caller and passes it four views it has already null-checked.
     */
    private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
            @NonNull RelativeLayout layoutContact, @NonNull TextView tvAvatar,
            @NonNull TextView tvNameContact) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.layoutContact = layoutContact;
        this.tvAvatar = tvAvatar;
        this.tvNameContact = tvNameContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are not applied. Use the
        // three-argument form when the row goes into a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach. When attachToParent is true the root is added by
        // hand, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        missingId: {
            id = R.id.imgAvatar;
            ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            // Checked after imgAvatar, so if both were absent the error would name imgAvatar, not
            // layoutContact.
            id = R.id.layoutContact;
            RelativeLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
            if (layoutContact == null) {
                break missingId;
            }

            id = R.id.tvAvatar;
            TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatar == null) {
                break missingId;
            }

            id = R.id.tvNameContact;
            TextView tvNameContact = ViewBindings.findChildViewById(rootView, id);
            if (tvNameContact == null) {
                break missingId;
            }

            return new ItemContactBinding((LinearLayout) rootView, imgAvatar, layoutContact,
                    tvAvatar, tvNameContact);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
