/*
 * Fills the profile screen from one Contact and its block state, and sends the screen's buttons to
 * callbacks that the caller supplies. Call setup once to attach the listeners; bind can then be
 * called any number of times to refresh text, avatar, icons and block status. Block state drives
 * the look: a blocked contact gets red buttons, a block avatar and a dimmed, disabled edit button,
 * and a timed block also starts a countdown in the view model. A contact id of -1 gets its own
 * layout: the favorite button shows a plus and an add label, edit is hidden and a generic avatar
 * appears. The more button opens OptionMoreView for the contact from the latest bind.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityProfileBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileViewModel
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

class ContactInfoView(
    private val binding: ActivityProfileBinding,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val onMessageClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onEditClick: () -> Unit,
    private val onClickCall: () -> Unit,
    private val onSwitchBlock: (Boolean, Switch) -> Unit,
    private val onCopyNumber: (Contact) -> Unit,
    private val onDeleteContact: (Contact) -> Unit,
    private val onShareContact: (Contact) -> Unit,
    private val onCopyContact: (Contact) -> Unit,
    private val onClickBack: () -> Unit,
    private val contact: Contact? = null
) {
    var flagClickEdit: Boolean = false
    /**
     * Built once with the caller's contact callbacks and reused for every tap on the more button.
     */
    private val popupMenu = OptionMoreView(
        context,
        onCopyNumber,
        onDeleteContact,
        onShareContact,
        onCopyContact
    )

    /**
     * Set only by bind, so the more button does nothing until bind has run at least once.
     */
    private var currentContact: Contact? = null
    /**
     * Stays true while bind sets the switch from code, so that change is not sent to onSwitchBlock
     * as if the user had toggled it.
     */
    private var isInitializing = true

    /**
     * Attaches the listeners only and shows no data; bind fills the views afterwards.
     */
    fun setup() {
        setupClickListeners()
        setUpSwitchListeners()
    }

    private fun setUpSwitchListeners() {
        binding.switchBlock.setOnCheckedChangeListener { _, isChecked ->

            if (!isInitializing) {
                // Passes the switch itself along with its new checked state.
                onSwitchBlock(isChecked, binding.switchBlock)
            }
        }
    }

    private fun setupClickListeners() {
        binding.messageIcon.setOnClickListener { onMessageClick() }
        binding.favoriteIcon.setOnClickListener {
            // Reads the contact given to the constructor, not the one from bind; if none was
            // given, the check is false and favorite is always used.
            if (contact?.id == -1L) {
                onEditClick()
            } else {
                onFavoriteClick()
            }
        }
        binding.icEdit.setOnClickListener { onEditClick() }
        binding.callIcon.setOnClickListener { onClickCall() }
        binding.icBack.setOnClickListener {
            // The caller is told first, then the hosting activity is finished if the context is an
            // Activity; any other context gets only the callback.
            onClickBack()
            (context as? Activity)?.finish()
        }
        binding.icMore.setOnClickListener {
            // The lambda's it is the more icon, which serves as the popup's anchor.
            currentContact?.let { contact ->
                popupMenu.show(it, contact)
            }
        }
    }

    /**
     * Call after setup. blockedNumber only changes the layout when isBlock is also true.
     */
    fun bind(
        contact: Contact,
        isBlock: Boolean = false,
        blockedNumber: BlockedNumber?
    ) {
        currentContact = contact
        // The flag brackets only this assignment, so the switch changes made later in
        // setupFavoriteCallMessageIcon run with the flag already false.
        isInitializing = true

        binding.switchBlock.isChecked = isBlock

        isInitializing = false
        binding.userName.text = contact.name ?: ""
        binding.contactNumber.text = contact.phoneNumber
        binding.contactLocation.text = contact.location ?: ""
        setupAvatar(contact, isBlock)
        setupFavoriteCallMessageIcon(contact.isStarred, isBlock, contact.id)

        // Both must hold; a blocked contact whose BlockedNumber is null falls into the default
        // branch and keeps edit enabled.
        if (blockedNumber != null && isBlock) {
            setBlockLayout(blockedNumber)
            initializeBlockTimer(blockedNumber)
            binding.icEdit.isEnabled = false
            binding.icEdit.alpha = 0.5f
        } else {
            binding.txtBlock.text = context.getString(R.string.block_this_contact)
            // Only the text is cleared here; a visibility set by an earlier timed-block bind is
            // left as it was.
            binding.txtBlockTime.text = null
            binding.txtBlock.setTextColor(
                ContextCompat.getColor(
                    context, R.color.neutral5
                )
            )
            binding.icEdit.isEnabled = true
            binding.icEdit.alpha = 1f
        }
    }

    /**
     * Chooses the label by blockType: 0 shows a permanent block in red, 1 shows a timed block with
     * its duration, and any other value shows a call count, e.g. blockCount 3 gives
     * "<contact_blocked_for> 3 <calls>".
     */
    private fun setBlockLayout(blocks: BlockedNumber) {
        when (blocks.blockType) {
            // permanent block
            0 -> {
                binding.txtBlock.text = context.getString(R.string.permanent)
                binding.txtBlock.setTextColor(ContextCompat.getColor(context, R.color.red))
            }

            // block for a period of time
            1 -> {
                binding.txtBlock.text = context.getString(R.string.blocked_for_time)
                binding.txtBlockTime.visibility = View.VISIBLE
                // The duration is converted to Int before Utils.formatTime; a null duration sets
                // the text to null.
                binding.txtBlockTime.text = blocks.blockDuration?.let { Utils.formatTime(it.toInt()) }
            }

            else -> {
                binding.txtBlock.text = context.getString(R.string.contact_blocked_for) +
                        " " + blocks.blockCount + " " + context.getString(R.string.calls)
            }
        }
    }

    private fun initializeBlockTimer(blocks: BlockedNumber) {
        // Runs after setBlockLayout, so for type 1 the red label color is applied here. The
        // countdown starts only when startTime and blockDuration are both present.
        if (blocks.blockType == 1 && blocks.startTime != null && blocks.blockDuration != null) {
            binding.txtBlockTime.visibility = View.VISIBLE
            binding.txtBlock.setTextColor(ContextCompat.getColor(context, R.color.red))
            viewModel.startBlockTimer(blocks.startTime, blocks.blockDuration)
        }
    }

    /**
     * Picks the avatar in this order: blocked, then id -1, then a non-empty photoUri, then a
     * colored circle with the first letter.
     */
    private fun setupAvatar(contact: Contact, isBlock: Boolean = false) {
        if (isBlock) {
            binding.txtFirstName.visibility = View.GONE
            binding.uriAvatar.visibility = View.VISIBLE
            // The block drawable is loaded by its android.resource URI through Glide so it gets
            // the same circle crop as contact photos.
            Glide.with(context)
                .load("android.resource://${context.packageName}/drawable/avatar_block".toUri())
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.uriAvatar)
        } else {
            if (contact.id == -1L) {
                binding.txtFirstName.visibility = View.GONE
                binding.uriAvatar.visibility = View.VISIBLE
                binding.uriAvatar.setImageResource(R.drawable.ic_avatar_unknown)
            } else if (!contact.photoUri.isNullOrEmpty()) {
                binding.txtFirstName.visibility = View.GONE
                binding.uriAvatar.visibility = View.VISIBLE
                Glide.with(context)
                    .load(contact.photoUri.toUri())
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.uriAvatar)
            } else {
                // The circle's tint comes from the phone number.
                val color = contact.phoneNumber?.let { Utils.getColorFromNumber(it) }
                binding.txtFirstName.visibility = View.VISIBLE
                binding.uriAvatar.visibility = View.GONE
                binding.avatar.backgroundTintList = ColorStateList.valueOf(color!!)
                // Clears any photo left from an earlier bind, because the image view is hidden in
                // this case.
                binding.uriAvatar.setImageDrawable(null)
                binding.txtFirstName.text = contact.firstLetter
            }
        }
    }

    /**
     * Sets the action icons for the bound state. Any branch that does not set backgrounds, tints
     * or the switch leaves them as they were.
     */
    private fun setupFavoriteCallMessageIcon(
        isStarred: Boolean,
        isBlock: Boolean = false,
        id: Long,
    ) {
        // For id -1 only the icon, label and edit visibility change. When blocked, the plus is
        // replaced by the favorite-block icon.
        if (id == -1L) {
            binding.icEdit.visibility = View.GONE
            binding.favoriteIcon.setImageResource(R.drawable.plus)
            binding.txtIc1.text = context.getString(R.string.txt_add)
            if (isBlock) {
                binding.favoriteIcon.setImageResource(if (isStarred) R.drawable.is_favorite_block else R.drawable.ic_favorite_block)
            }
        } else {
            if (isBlock) {
                binding.favoriteIcon.setImageResource(if (isStarred) R.drawable.is_favorite_block else R.drawable.ic_favorite_block)
            } else {
                binding.favoriteIcon.setImageResource(if (isStarred) R.drawable.is_favorite else R.drawable.ic_favorite)
            }
            // This writes the same value that bind gave the switch, so the checked state does not
            // change again. Blocked state tints all three buttons red on a red background;
            // otherwise they use primary on the normal background.
            if (isBlock) {
                binding.switchBlock.isChecked = true
                binding.favoriteIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section_red)
                ImageViewCompat.setImageTintList(
                    binding.favoriteIcon, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.red
                        )
                    )
                )
                binding.callIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section_red)
                ImageViewCompat.setImageTintList(
                    binding.callIcon, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.red
                        )
                    )
                )
                binding.messageIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section_red)
                ImageViewCompat.setImageTintList(
                    binding.messageIcon, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.red
                        )
                    )
                )
            } else {
                binding.switchBlock.isChecked = false
                binding.favoriteIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section)
                ImageViewCompat.setImageTintList(
                    binding.favoriteIcon, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.primary
                        )
                    )
                )
                binding.callIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section)
                ImageViewCompat.setImageTintList(
                    binding.callIcon, ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.primary
                        )
                    )
                )
                binding.messageIcon.setBackgroundResource(R.drawable.bg_circle_button_bg_section)
                ImageViewCompat.setImageTintList(
                    binding.messageIcon,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))
                )
            }
        }
    }
}
