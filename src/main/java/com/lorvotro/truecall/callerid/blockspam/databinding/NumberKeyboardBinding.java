/*
 * Binds the number_keyboard layout, a GridLayout root with twelve LinearLayout keys for the digits
 * zero to nine, star and octothorpe. Callers inflate it or hand an existing view to bind. bind
 * looks up each key by id and stops at the first missing one with a NullPointerException naming
 * that id; otherwise it builds the instance from the twelve keys plus the root. The root is stored
 * twice, as rootView and as numberKeyboard.
 */
package com.lorvotro.truecall.callerid.blockspam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvotro.truecall.callerid.blockspam.R;

public final class NumberKeyboardBinding implements ViewBinding {
    /**
     * Returned by getRoot(); it is the same GridLayout object as numberKeyboard.
     */
    @NonNull
    private final GridLayout rootView;

    @NonNull
    public final LinearLayout btnEight;

    @NonNull
    public final LinearLayout btnFive;

    @NonNull
    public final LinearLayout btnFour;

    @NonNull
    public final LinearLayout btnNine;

    @NonNull
    public final LinearLayout btnOctothorpe;

    @NonNull
    public final LinearLayout btnOne;

    @NonNull
    public final LinearLayout btnSeven;

    @NonNull
    public final LinearLayout btnSix;

    @NonNull
    public final LinearLayout btnStar;

    @NonNull
    public final LinearLayout btnThree;

    @NonNull
    public final LinearLayout btnTwo;

    @NonNull
    public final LinearLayout btnZero;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it cannot be reported
     * missing and always equals getRoot().
     */
    @NonNull
    public final GridLayout numberKeyboard;

    private NumberKeyboardBinding(@NonNull GridLayout rootView, @NonNull LinearLayout btnEight,
            @NonNull LinearLayout btnFive, @NonNull LinearLayout btnFour,
            @NonNull LinearLayout btnNine, @NonNull LinearLayout btnOctothorpe,
            @NonNull LinearLayout btnOne, @NonNull LinearLayout btnSeven,
            @NonNull LinearLayout btnSix, @NonNull LinearLayout btnStar,
            @NonNull LinearLayout btnThree, @NonNull LinearLayout btnTwo,
            @NonNull LinearLayout btnZero, @NonNull GridLayout numberKeyboard) {
        this.rootView = rootView;
        this.btnEight = btnEight;
        this.btnFive = btnFive;
        this.btnFour = btnFour;
        this.btnNine = btnNine;
        this.btnOctothorpe = btnOctothorpe;
        this.btnOne = btnOne;
        this.btnSeven = btnSeven;
        this.btnSix = btnSix;
        this.btnStar = btnStar;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.btnZero = btnZero;
        this.numberKeyboard = numberKeyboard;
    }

    @Override
    @NonNull
    public GridLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent leaves the keyboard detached and without parent-built layout
        // params; the caller must place getRoot() into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params; attaching happens in the next
        // step, and only when the flag asks for it.
        View root = inflater.inflate(R.layout.number_keyboard, parent, false);
        // With attachToParent true, a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberKeyboardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, leaving its id for the error below.
        int id;
        // Keys are looked up in alphabetical name order, not keypad order: if btn_five and
        // btn_zero are both absent, the message names btn_five because it comes earlier in this
        // sequence.
        missingId: {
            id = R.id.btn_eight;
            LinearLayout btnEight = ViewBindings.findChildViewById(rootView, id);
            if (btnEight == null) {
                break missingId;
            }

            id = R.id.btn_five;
            LinearLayout btnFive = ViewBindings.findChildViewById(rootView, id);
            if (btnFive == null) {
                break missingId;
            }

            id = R.id.btn_four;
            LinearLayout btnFour = ViewBindings.findChildViewById(rootView, id);
            if (btnFour == null) {
                break missingId;
            }

            id = R.id.btn_nine;
            LinearLayout btnNine = ViewBindings.findChildViewById(rootView, id);
            if (btnNine == null) {
                break missingId;
            }

            id = R.id.btn_octothorpe;
            LinearLayout btnOctothorpe = ViewBindings.findChildViewById(rootView, id);
            if (btnOctothorpe == null) {
                break missingId;
            }

            id = R.id.btn_one;
            LinearLayout btnOne = ViewBindings.findChildViewById(rootView, id);
            if (btnOne == null) {
                break missingId;
            }

            id = R.id.btn_seven;
            LinearLayout btnSeven = ViewBindings.findChildViewById(rootView, id);
            if (btnSeven == null) {
                break missingId;
            }

            id = R.id.btn_six;
            LinearLayout btnSix = ViewBindings.findChildViewById(rootView, id);
            if (btnSix == null) {
                break missingId;
            }

            id = R.id.btn_star;
            LinearLayout btnStar = ViewBindings.findChildViewById(rootView, id);
            if (btnStar == null) {
                break missingId;
            }

            id = R.id.btn_three;
            LinearLayout btnThree = ViewBindings.findChildViewById(rootView, id);
            if (btnThree == null) {
                break missingId;
            }

            id = R.id.btn_two;
            LinearLayout btnTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnTwo == null) {
                break missingId;
            }

            id = R.id.btn_zero;
            LinearLayout btnZero = ViewBindings.findChildViewById(rootView, id);
            if (btnZero == null) {
                break missingId;
            }

            // Casting here and again below requires a GridLayout root; any other root type throws
            // ClassCastException after all twelve keys were found.
            GridLayout numberKeyboard = (GridLayout) rootView;

            return new NumberKeyboardBinding((GridLayout) rootView, btnEight, btnFive, btnFour,
                    btnNine, btnOctothorpe, btnOne, btnSeven, btnSix, btnStar, btnThree, btnTwo,
                    btnZero, numberKeyboard);
        }
        // getResourceName returns the full package:type/entry name, so the exception text
        // pinpoints which key id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
