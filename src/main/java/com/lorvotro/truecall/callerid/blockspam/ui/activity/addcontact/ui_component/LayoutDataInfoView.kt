/*
 * Fills the add-contact screen's binding from one ContactInfo: text fields, title, type labels and
 * avatar image. Callers run setup, setupType and setupAvatar separately, since each writes a
 * different part of the binding. The class keeps no state beyond its constructor arguments.
 * Missing values show hint text or default labels instead of blank views.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ui_component

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityAddContactBinding
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo

/**
 * The type-name parameters are nullable, and null selects the default label in setupType;
 * actionType only decides which title appears.
 */
class LayoutDataInfoView(
    private val binding: ActivityAddContactBinding,
    private val context: Context,
    private val contactInfo: ContactInfo,
    private var phoneTypeName: String?,
    private var emailTypeName: String?,
    private var addressTypeName: String?,
    private var eventTypeName: String?,
    private var actionType: String?,
) {

    fun setup() {
        setupFields()
        setupTitle()
    }

    private fun setupTitle() {
        // Any non-null actionType, even an empty one, selects the replace title; only null gives
        // the edit title.
        if (actionType != null){
            binding.titleCreate.setText(context.getString(R.string.replace_contact))
        }
        else{
            binding.titleCreate.setText(context.resources.getString(R.string.edit_contact))
        }
    }

    private fun setupFields() {
        binding.apply {
            setTextOrHint(edtFirstName, contactInfo.firstName, R.string.first_name)
            setTextOrHint(edtLastName, contactInfo.lastName, R.string.last_name)
            setTextOrHint(edtSurName, contactInfo.surname, R.string.surname)
            // Phone is written directly, with no hint fallback, unlike the other fields.
            txtPhone.setText(contactInfo.phone)
            setTextOrHint(txtEmail, contactInfo.email, R.string.txt_email)
            setTextOrHint(txtAddress, contactInfo.address, R.string.txt_address)
            setTextOrHint(txtEvent, contactInfo.event, R.string.txt_add_event)
            setTextOrHint(txtNote, contactInfo.note, R.string.txt_note)
        }
    }

    /**
     * Only null shows the hint; an empty string is still written, leaving a blank field with no
     * hint. Example: lastName null shows the last_name hint, while lastName "" shows nothing.
     */
    private fun setTextOrHint(view: EditText, value: String?, hintResId: Int) {
        if (value != null) {
            view.setText(value)
        } else {
            view.hint = view.context.getString(hintResId)
        }
    }

    /**
     * Applies the same null-only rule as the EditText overload, for views that are plain
     * TextViews.
     */
    private fun setTextOrHint(view: TextView, value: String?, hintResId: Int) {
        if (value != null) {
            view.setText(value)
        } else {
            view.hint = view.context.getString(hintResId)
        }
    }

    fun setupType() {
        binding.apply {
            // Email and address share the txt_home default, while phone falls back to txt_mobile
            // and event to txt_birthday.
            labelPhone.text = phoneTypeName ?: context.resources.getString(R.string.txt_mobile)
            labelEmail.text = emailTypeName ?: context.resources.getString(R.string.txt_home)
            labelAddress.text = addressTypeName ?: context.resources.getString(R.string.txt_home)
            labelBirthday.text = eventTypeName ?: context.resources.getString(R.string.txt_birthday)
        }
    }

    fun setupAvatar() {
        // One drawable serves as both placeholder and error image, so the add-picture icon shows
        // while loading and after a failed load.
        Glide.with(context)
            .load(contactInfo.imageUri)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_add_picture)
            .error(R.drawable.ic_add_picture)
            .into(binding.openGallery)
    }
}
