/*
 * Builds and shows the app's modal dialogs from an Activity: full-screen overlays for ad loading,
 * confirmation and permission prompts, three block-rule editors (number, number series, country
 * code), a block-method picker, a time picker and four contact-label pickers. Every show method
 * first checks that the activity is not finishing, then builds a Dialog, sizes its window and
 * wires its listeners. Results go back through the caller's lambdas rather than return values. The
 * block editors keep their selected mode in Globals, so the choice survives between openings, and
 * they open showDialogSetTime to turn an hour and minute into a duration in seconds. The label
 * pickers share handleItemClick and resetCheckBox to style one row as chosen, and four companion
 * fields hold dialogs that later calls replace, test or dismiss.
 */
package com.lorvotro.truecall.callerid.blockspam.component

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogBlockCountryCodeBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogBlockMethodBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogBlockNumberBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogBlockNumberSeriesBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogDeleteContactBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogLabelAddressBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogLabelEmailBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogLabelEventBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogLabelPhoneBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogPermissionPhotoBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogRemoveBlockListBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogSetTimeBinding
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.adapter.SpinnerNumberSeries
import com.lorvotro.truecall.callerid.blockspam.utils.CustomTypefaceSpan
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlin.math.roundToInt

/**
 * The class declares nothing outside its companion object, so every entry point is called through
 * the class name, as in ComponentDialog.showDialogBlockNumber(activity) { ... }.
 */
class ComponentDialog {

    companion object {
        /**
         * Set by showDialogLoadingAds and read by onDismissLoadingAds. Each show call replaces the
         * reference, so an earlier loading dialog that is still on screen can no longer be reached
         * through this field. Dismissal does not clear the reference.
         */
        private var dialogLoadingAds: Dialog? = null
        /**
         * Same lifecycle as dialogLoadingAds, but owned by showDialogFullScreen and
         * onDismissDialogFullScreen, so the two overlays are tracked independently.
         */
        private var dialogFullScreen: Dialog? = null
        /**
         * Shared by showDialogDefaultApp and showDialogPermissionGallery. Each of them overwrites
         * it with a fresh Dialog, so the field always refers to whichever of the two ran last.
         */
        private var dialogSetDefaultApp: Dialog? = null
        /**
         * Shared by all four label pickers (phone, email, address and event). Each call overwrites
         * it with a new Dialog before building that dialog's content.
         */
        private var dialogLabelPhone: Dialog? = null

        /**
         * Shows an untitled full-screen overlay with the loading layout and stores it in
         * dialogLoadingAds so onDismissLoadingAds can close it later. Nothing in this method wires
         * a button to close it. When the activity is finishing, no dialog is created and the field
         * keeps its previous value.
         */
        fun showDialogLoadingAds(activity: Activity) {
            if (!activity.isFinishing) {
                dialogLoadingAds = Dialog(activity)
                dialogLoadingAds?.apply {
                    // requestWindowFeature must run before setContentView, because the platform
                    // throws once content has been added. This order has to stay in every show
                    // method.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The layout is set by resource id, so there is no binding object and no views
                    // are wired here.
                    setContentView(R.layout.dialog_loading_inters_ads)

                    window?.apply {
                        // MATCH_PARENT on both axes makes the window cover the whole screen. The
                        // transparent background replaces the theme's window background, so only
                        // the layout's own drawing is visible.
                        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        // attributes returns the window's LayoutParams. Assigning them back is
                        // what applies the changed gravity to the window.
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }
            }
        }

        /**
         * Dismisses only when the dialog is showing and its decor view is still attached to a
         * window. A null field, a dialog that was never shown, or one whose window is already gone
         * makes this call a no-op.
         */
        fun onDismissLoadingAds() {
            try {
                if (dialogLoadingAds?.isShowing == true && dialogLoadingAds?.window?.decorView?.isAttachedToWindow == true) {
                    dialogLoadingAds?.dismiss()
                }
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            }
        }


        /**
         * Same full-screen pattern as showDialogLoadingAds, but with dialog_full_screen and its
         * own field, so both overlays can be open and be dismissed separately.
         */
        fun showDialogFullScreen(activity: Activity) {
            if (!activity.isFinishing) {
                dialogFullScreen = Dialog(activity)
                dialogFullScreen?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_full_screen)

                    window?.apply {
                        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }
            }
        }

        /**
         * Mirror of onDismissLoadingAds for dialogFullScreen, with the same attachment check and
         * the same recorded exception.
         */
        fun onDismissDialogFullScreen() {
            try {
                if (dialogFullScreen?.isShowing == true && dialogFullScreen?.window?.decorView?.isAttachedToWindow == true) {
                    dialogFullScreen?.dismiss()
                }
            } catch (e: IllegalArgumentException) {
                Firebase.crashlytics.recordException(e)
            }
        }

        /**
         * Asks the user to confirm removing phoneNumber from the block list. onClickConfirm runs
         * only from the confirm button; cancel just closes the dialog. The dialog is a local
         * value, so no companion field keeps it.
         */
        fun showDialogRemoveBlockList(
            activity: Activity,
            phoneNumber: String,
            onClickConfirm: () -> Unit
        ) {
            if (!activity.isFinishing) {
                // The binding inflates the layout without a parent; setContentView then makes the
                // dialog's window its container.
                val binding = DialogRemoveBlockListBinding.inflate(activity.layoutInflater)
                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT // Chiều cao vẫn là WRAP_CONTENT
                        // The width is the system display width minus 16 dp on each side, read
                        // from Resources.getSystem() rather than the activity's resources.
                        // Example: a 1080 px wide screen at density 2.75 gives 1080 − 2 × 44 = 992
                        // px. The same width rule is used by every confirmation, block, time and
                        // label dialog here.
                        setLayout(width, height)

                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    // show() runs before the message text and listeners are set. The views already
                    // exist from inflation, so they can still be filled while the dialog is
                    // visible.
                    show()
                }

                // Xử lý phần văn bản
                val fullText = activity.getString(R.string.this_action_will_remove_from_the_block_list_do_you_want_to_continue, phoneNumber)
                val spannable = SpannableString(fullText)
                // The span covers the first occurrence of phoneNumber in the formatted message; if
                // the same digits also appear in the surrounding text, only the first match is
                // styled. An empty phoneNumber gives startIndex 0 and a zero-length span.
                val startIndex = fullText.indexOf(phoneNumber)
                val endIndex = startIndex + phoneNumber.length
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.red)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The semibold font is applied over the same range as the red colour, so the
                // number differs from the rest of the message in both colour and weight.
                val typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                spannable.setSpan(
                    typeface?.let { CustomTypefaceSpan(it) },
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.txtContent.text = spannable

                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }

                // The callback runs before dismiss, so the caller's work starts while the dialog
                // is still on screen.
                binding.btnConfirm.setOnClickListener {
                    onClickConfirm()
                    dialog.dismiss()
                }
            }
        }

        /**
         * Prompts for photo access. Only the apply button invokes onClickApply; the close icon and
         * cancel both dismiss without calling it.
         */
        fun showDialogPermissionReadExternal(activity: Activity, onClickApply: () -> Unit) {
            if (!activity.isFinishing) {
                // Sử dụng lớp ViewBinding
                val binding = DialogPermissionPhotoBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT // Chiều cao vẫn là WRAP_CONTENT

                        setLayout(width, height)

                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                // Xử lý sự kiện nút đóng
                binding.imgClose.setOnClickListener {
                    dialog.dismiss()
                }

                // Xử lý sự kiện nút Hủy
                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }

                // Xử lý sự kiện nút Cho phép
                binding.btnApply.setOnClickListener {
                    onClickApply() // Gọi callback để yêu cầu cấp quyền
                    dialog.dismiss()
                }
            }
        }


        /**
         * Confirmation for deleting a contact. onClickDelete fires from the delete button, after
         * which the dialog closes; cancel closes it without calling the callback.
         */
        fun showDialogDeleteContact(activity: Activity, onClickDelete: () -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogDeleteContactBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        val width =
                            Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)


                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                binding.btnDelete.setOnClickListener {
                    onClickDelete()
                    dialog.dismiss()
                }
            }
        }

        /**
         * Shows an informational dialog whose only button closes it. The dialog is stored in
         * dialogSetDefaultApp, the same field that showDialogPermissionGallery writes.
         */
        fun showDialogDefaultApp(activity: Activity) {
            if (!activity.isFinishing) {
                dialogSetDefaultApp = Dialog(activity)
                dialogSetDefaultApp?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_default_app)
                    // Tham số cho dialog
                    window?.apply {
                        // Full width with wrapped height, unlike the confirmation dialogs, which
                        // subtract a 16 dp margin on each side.
                        setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    // The layout must contain btnUnderstand as a LinearLayout. A missing id or
                    // another view type makes this cast throw while the dialog is being built.
                    val btnUnderstand = findViewById<View>(R.id.btnUnderstand) as LinearLayout
                    btnUnderstand.setOnClickListener {
                        dismiss()
                    }
                    // The field holds the Dialog created above, which is not yet showing at this
                    // point, so show() runs after the button listener is attached.
                    if (dialogSetDefaultApp?.isShowing == false) {
                        show()
                    }
                }
            }
        }

        /**
         * Builds a block rule for a number series. onClickApply receives, in order: the trimmed
         * number text; the mode (0 permanent, 1 by time, 2 by count); the duration in seconds; the
         * count; the tag block_series; and the spinner position (0 for the starts-with label, 1
         * for the ends-with label).
         */
        fun showDialogBlockNumberSeries(activity: Activity, onClickApply: (String, Int, Int, Int, String, Int) -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogBlockNumberSeriesBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT // Chiều cao vẫn là WRAP_CONTENT

                        setLayout(width, height)

                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                // Both variables are local to this dialog. blockDuration starts at 0 and changes
                // only through the set-time callback. type follows the spinner and starts at 0,
                // the first entry.
                var blockDuration = 0
                var type = 0

                // Resets all three rows to the unchecked look, then highlights the row for
                // selected. Any value other than 0, 1 or 2 leaves every row unchecked.
                fun updateUI(selected: Int) {
                    binding.imgRadioPermanent.setImageResource(R.drawable.radio_unchecked)
                    binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtPermanent.typeface =
                        ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByTime.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByTime.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByTime.typeface =
                        ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByCount.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByCount.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByCount.typeface =
                        ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    when (selected) {
                        0 -> {
                            binding.imgRadioPermanent.setImageResource(R.drawable.radio_checked)
                            binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtPermanent.typeface =
                                ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        1 -> {
                            binding.imgRadioByTime.setImageResource(R.drawable.radio_checked)
                            binding.txtByTime.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByTime.typeface =
                                ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        2 -> {
                            binding.imgRadioByCount.setImageResource(R.drawable.radio_checked)
                            binding.txtByCount.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByCount.typeface =
                                ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }
                    }
                }

                // The mode comes from Globals, so reopening the dialog shows the mode chosen last
                // time, while the number, count and time fields start again from the layout.
                updateUI(Globals.isSelectedBlockNumberSeries)

                binding.layoutPermanent.setOnClickListener {
                    // Each row writes Globals before redrawing. The apply handler reads Globals
                    // rather than a local, so it sees the same mode the screen shows.
                    Globals.isSelectedBlockNumberSeries = 0
                    updateUI(0)
                }

                binding.layoutByTime.setOnClickListener {
                    Globals.isSelectedBlockNumberSeries = 1
                    updateUI(1)
                }

                binding.layoutByCount.setOnClickListener {
                    Globals.isSelectedBlockNumberSeries = 2
                    updateUI(2)
                }

                // Time can be picked only while by-time mode is active; otherwise a toast asks the
                // user to select that mode first.
                binding.layoutSetTimeByTime.setOnClickListener {
                    if (Globals.isSelectedBlockNumberSeries == 1) {
                        showDialogSetTime(activity) { hour, minute ->
                            // Thời lượng chặn tính bằng giây
                            blockDuration = hour * 3600 + minute * 60
                            // Example: choosing 1 h 30 min gives blockDuration 3600 + 1800 = 5400
                            // and the label 01:30:00. Hours on the picker run 0–23, so the largest
                            // value is 23 × 3600 + 59 × 60 = 86340 seconds.
                            binding.txtTime.text = String.format("%02d:%02d:00", hour, minute)
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.please_select_by_time_to_be_able_to_set_the_time), Toast.LENGTH_SHORT).show()
                    }
                }

                // Setup spinner
                val list = listOf(
                    activity.getString(R.string.number_starts_with),
                    activity.getString(R.string.number_ends_with)
                )
                // SpinnerNumberSeries receives the two localized labels. Only the selected
                // position, not the label text, reaches onClickApply, so reordering list changes
                // what the caller receives for the same choice.
                val adapterNumberSeries = SpinnerNumberSeries(activity, list)
                binding.spinnerType.adapter = adapterNumberSeries
                binding.spinnerType.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            type = position
                        }

                        // Nothing to do here: type keeps its last position.
                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }

                //Xử lý cancel
                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }

                // Validation order: an empty number stops the apply in every mode; after that, the
                // mode in Globals decides which extra field is checked.
                binding.btnApply.setOnClickListener {
                    val phoneNumber = binding.edtNumber.text.toString().trim()
                    val countText = binding.edtCount.text.toString().trim()
                    // toIntOrNull yields null for blank text, letters, or values outside Int range
                    // such as 3000000000. It accepts a leading minus sign, so -5 parses. In the
                    // permanent and by-time branches a null count becomes 0.
                    val count = countText.toIntOrNull()


                    // Xác thực số điện thoại là bắt buộc
                    if (phoneNumber.isEmpty()) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.please_enter_phone_number),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Returning from the listener leaves the dialog open, with the mode and
                        // the other fields untouched.
                        return@setOnClickListener
                    }

                    // Xử lý logic dựa trên tùy chọn chuỗi số được chọn
                    when (Globals.isSelectedBlockNumberSeries) {
                        2 -> { // Tùy chọn by Count - yêu cầu nhập số lượng
                            // A count that is empty or does not parse as Int shows a toast and
                            // keeps the dialog open.
                            if (count == null) {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_enter_count),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                count?.let {
                                    onClickApply(
                                        phoneNumber,
                                        Globals.isSelectedBlockNumberSeries,
                                        blockDuration,
                                        it,
                                        "block_series",
                                        type
                                    )
                                }
                                // The dialog closes only after a count has parsed; the toast path
                                // leaves it open so the user can correct the input.
                                dialog.dismiss()
                            }
                        }

                        1 -> { // Tùy chọn by Time - yêu cầu thời gian được thiết lập
                            // The time label doubles as the unset marker: the literal 00:00:00
                            // means no time has been chosen. Picking 00:00 in the time picker
                            // writes that same text, so it is refused too.
                            if (binding.txtTime.text == "00:00:00") {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_set_time),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // The count field is not required in this mode; a blank or
                                // unparsable count is passed as 0.
                                onClickApply(
                                    phoneNumber,
                                    Globals.isSelectedBlockNumberSeries,
                                    blockDuration,
                                    count ?: 0,
                                    "block_series",
                                    type
                                )
                                binding.txtTime.text = "00:00:00"
                                dialog.dismiss()
                            }
                        }

                        else -> { // Tùy chọn Permanent - không cần xác thực bổ sung
                            // Permanent mode, and any other value held in Globals, lands here
                            // without further checks. blockDuration is passed as it stands, so a
                            // time set while by-time was active and then abandoned by switching
                            // modes still reaches the callback.
                            onClickApply(
                                phoneNumber,
                                Globals.isSelectedBlockNumberSeries,
                                blockDuration,
                                count ?: 0,
                                "block_series",
                                type
                            )
                            dialog.dismiss()
                        }
                    }
                }


                // Nút Đóng (Ở góc)
                binding.imgClose.setOnClickListener {
                    // Closing from the corner icon discards all input without calling
                    // onClickApply, the same as cancel.
                    dialog.dismiss()
                }
            }
        }


        /**
         * Same flow as showDialogBlockNumberSeries, but the target is a country code from the
         * picker rather than typed text. There is therefore no empty check and no spinner. The
         * mode lives in Globals.isSelectedBlockCountryCode, and the tag passed is block_country.
         */
        fun showDialogBlockCountryCode(activity: Activity, onClickApply: (String, Int, Int, Int, String) -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogBlockCountryCodeBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                var blockDuration = 0
                // Starts from the picker's default, so apply has a value even if the user never
                // changes the country; the change listener below replaces it.
                var countryCode = binding.countryCodePicker.defaultCountryCode

                fun updateUI(selected: Int) {
                    binding.imgRadioPermanent.setImageResource(R.drawable.radio_unchecked)
                    binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtPermanent.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByTime.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByTime.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByTime.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByCount.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByCount.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByCount.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    when (selected) {
                        0 -> {
                            binding.imgRadioPermanent.setImageResource(R.drawable.radio_checked)
                            binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtPermanent.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        1 -> {
                            binding.imgRadioByTime.setImageResource(R.drawable.radio_checked)
                            binding.txtByTime.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByTime.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        2 -> {
                            binding.imgRadioByCount.setImageResource(R.drawable.radio_checked)
                            binding.txtByCount.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByCount.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }
                    }
                }

                // Reads this dialog's own Globals slot, independent of the slots used by the
                // number and series dialogs.
                updateUI(Globals.isSelectedBlockCountryCode)

                binding.layoutPermanent.setOnClickListener {
                    Globals.isSelectedBlockCountryCode = 0
                    updateUI(0)
                }

                binding.layoutByTime.setOnClickListener {
                    Globals.isSelectedBlockCountryCode = 1
                    updateUI(1)
                }

                binding.layoutByCount.setOnClickListener {
                    Globals.isSelectedBlockCountryCode = 2
                    updateUI(2)
                }

                binding.layoutSetTimeByTime.setOnClickListener {
                    if (Globals.isSelectedBlockCountryCode == 1) {
                        showDialogSetTime(activity) { hour, minute ->
                            // Thời lượng chặn tính bằng giây
                            blockDuration = hour * 3600 + minute * 60
                            // Same seconds formula as the other block dialogs; for example, 0 h 45
                            // min gives 2700 and the label 00:45:00.
                            binding.txtTime.text = String.format("%02d:%02d:00", hour, minute)
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.please_select_by_time_to_be_able_to_set_the_time), Toast.LENGTH_SHORT).show()
                    }
                }
                binding.countryCodePicker.setOnCountryChangeListener {
                    // Keeps countryCode in step with the picker. The apply handler uses this
                    // variable rather than querying the picker again.
                    countryCode = binding.countryCodePicker.selectedCountryCode
                }

                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                binding.btnApply.setOnClickListener {
                    val countText = binding.edtCount.text.toString().trim()
                    val count = countText.toIntOrNull()

                    // Mode 2 needs a parseable count, and mode 1 needs the label changed from
                    // 00:00:00. Any other mode applies at once, with the count defaulting to 0.
                    when (Globals.isSelectedBlockCountryCode) {
                        2 -> {
                            if (count == null) {
                                Toast.makeText(activity, activity.getString(R.string.please_enter_count), Toast.LENGTH_SHORT).show()
                            } else {
                                count?.let {
                                    onClickApply(
                                        countryCode,
                                        Globals.isSelectedBlockCountryCode,
                                        blockDuration,
                                        it,
                                        "block_country"
                                    )
                                }
                                dialog.dismiss()
                            }
                        }

                        1 -> {
                            if (binding.txtTime.text == "00:00:00") {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_set_time),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                onClickApply(
                                    countryCode,
                                    Globals.isSelectedBlockCountryCode,
                                    blockDuration,
                                    count ?: 0,
                                    "block_country"
                                )
                                binding.txtTime.text = "00:00:00"
                                dialog.dismiss()
                            }
                        }

                        else -> {
                            // The duration passed is whatever the set-time callback last wrote, or
                            // 0 if it never ran in this dialog.
                            onClickApply(countryCode, Globals.isSelectedBlockCountryCode, blockDuration, count ?: 0, "block_country")
                            dialog.dismiss()
                        }
                    }
                }

                binding.imgClose.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }

        /**
         * Blocks a single number. When phoneNumber is given, the field is filled and locked, and
         * apply uses that argument as it is. When it is null, the user types a number, which is
         * trimmed and must not be empty. Results go to onClickApply with the tag block_number.
         */
        fun showDialogBlockNumber(activity: Activity, phoneNumber: String? = null, onClickApply: (String, Int, Int, Int, String) -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogBlockNumberBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                // Duration in seconds for this dialog only; it stays 0 until the set-time callback
                // runs.
                var blockDuration = 0

                fun updateUI(selected: Int) {
                    binding.imgRadioPermanent.setImageResource(R.drawable.radio_unchecked)
                    binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtPermanent.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByTime.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByTime.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByTime.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRadioByCount.setImageResource(R.drawable.radio_unchecked)
                    binding.txtByCount.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtByCount.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    when (selected) {
                        0 -> {
                            binding.imgRadioPermanent.setImageResource(R.drawable.radio_checked)
                            binding.txtPermanent.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtPermanent.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        1 -> {
                            binding.imgRadioByTime.setImageResource(R.drawable.radio_checked)
                            binding.txtByTime.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByTime.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }

                        2 -> {
                            binding.imgRadioByCount.setImageResource(R.drawable.radio_checked)
                            binding.txtByCount.setTextColor(activity.resources.getColor(R.color.primary))
                            binding.txtByCount.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                        }
                    }
                }

                // Globals.isSelectedBlockNumber carries the mode between openings, in the same way
                // the other two block dialogs use their own slots.
                updateUI(Globals.isSelectedBlockNumber)

                binding.layoutPermanent.setOnClickListener {
                    Globals.isSelectedBlockNumber = 0
                    updateUI(0)
                }

                binding.layoutByTime.setOnClickListener {
                    Globals.isSelectedBlockNumber = 1
                    updateUI(1)
                }

                binding.layoutByCount.setOnClickListener {
                    Globals.isSelectedBlockNumber = 2
                    updateUI(2)
                }

                binding.layoutSetTimeByTime.setOnClickListener {
                    if (Globals.isSelectedBlockNumber == 1) {
                        // Opens a second dialog on top of this one, which stays open. The result
                        // arrives through the closure that writes blockDuration and txtTime.
                        showDialogSetTime(activity) { hour, minute ->
                            // Thời lượng chặn tính bằng giây
                            blockDuration = hour * 3600 + minute * 60
                            binding.txtTime.text = String.format("%02d:%02d:00", hour, minute)
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.please_select_by_time_to_be_able_to_set_the_time), Toast.LENGTH_SHORT).show()
                    }
                }

                binding.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                // A preset number is shown but cannot be edited or focused, and the apply handler
                // does not read the field in this case.
                if (phoneNumber != null) {
                    binding.edtNumber.setText(phoneNumber)
                    binding.edtNumber.isEnabled = false
                    binding.edtNumber.isFocusable = false
                    binding.edtNumber.isFocusableInTouchMode = false
                }

                binding.btnApply.setOnClickListener {
                    // The preset argument takes priority over the field and is not trimmed; only
                    // typed text is trimmed. An empty preset string is non-null, so it is used and
                    // then fails the check below.
                    val number = phoneNumber ?: binding.edtNumber.text.toString().trim()
                    val countText = binding.edtCount.text.toString().trim()
                    val count = countText.toIntOrNull()


                    if (number.isEmpty()) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.please_enter_phone_number),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }

                    // Same three-way validation as the series dialog: a count is required for mode
                    // 2, a set time for mode 1, and nothing extra for any other mode.
                    when (Globals.isSelectedBlockNumber) {
                        2 -> {
                            if (count == null) {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_enter_count),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                count?.let {
                                    onClickApply(
                                        number,
                                        Globals.isSelectedBlockNumber,
                                        blockDuration,
                                        it,
                                        "block_number"
                                    )
                                }
                                dialog.dismiss()
                            }
                        }

                        1 -> {
                            if (binding.txtTime.text == "00:00:00") {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.please_set_time),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                onClickApply(
                                    number,
                                    Globals.isSelectedBlockNumber,
                                    blockDuration,
                                    count ?: 0,
                                    "block_number"
                                )
                                binding.txtTime.text = "00:00:00"
                                dialog.dismiss()
                            }
                        }

                        else -> {
                            onClickApply(
                                number,
                                Globals.isSelectedBlockNumber,
                                blockDuration,
                                count ?: 0,
                                "block_number"
                            )
                            dialog.dismiss()
                        }
                    }
                }

                binding.imgClose.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }

        /**
         * Lets the user choose between two block methods. Tapping a row reports 0 or 1 to
         * onSetBlockMethod and closes the dialog; there is no separate confirm button. This method
         * does not write the preference it reads, so the caller has to store the value for the
         * next opening to show it.
         */
        fun showDialogBlockMethod(activity: Activity, onSetBlockMethod: (Int) -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogBlockMethodBinding.inflate(activity.layoutInflater)
                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT // Chiều cao vẫn là WRAP_CONTENT

                        setLayout(width, height) // Đặt chiều rộng cố định
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                    show()
                }

                // A new SharedPreferencesManager is created on each opening, and only getInt is
                // called on it.
                val sharedPreferencesManager = SharedPreferencesManager(activity)
                // The key key_block_method defaults to 0. A stored 0 highlights the
                // reject-automatically row; any other value, including ones this dialog never
                // reports, highlights the ringtone row.
                if (sharedPreferencesManager.getInt("key_block_method", 0) == 0) {
                    binding.imgRadioRejectAuto.setImageResource(R.drawable.radio_checked)
                    binding.txtRejectAuto.setTextColor(activity.resources.getColor(R.color.primary))
                    binding.txtRejectAuto.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)

                    binding.imgRingtone.setImageResource(R.drawable.radio_unchecked)
                    binding.txtRingtone.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtRingtone.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)
                } else {
                    binding.imgRadioRejectAuto.setImageResource(R.drawable.radio_unchecked)
                    binding.txtRejectAuto.setTextColor(activity.resources.getColor(R.color.neutral8))
                    binding.txtRejectAuto.typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)

                    binding.imgRingtone.setImageResource(R.drawable.radio_checked)
                    binding.txtRingtone.setTextColor(activity.resources.getColor(R.color.primary))
                    binding.txtRingtone.typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
                }

                binding.layoutRejectAuto.setOnClickListener {
                    onSetBlockMethod(0)
                    dialog.dismiss()
                }

                binding.layoutRingtone.setOnClickListener {
                    onSetBlockMethod(1)
                    dialog.dismiss()
                }
            }
        }

        /**
         * Asks for a duration as hours and minutes and passes them to onClickSetTimer; the close
         * icon dismisses without calling it. The block dialogs convert the pair to seconds
         * themselves.
         */
        fun showDialogSetTime(activity: Activity, onClickSetTimer: (Int, Int) -> Unit) {
            if (!activity.isFinishing) {
                val binding = DialogSetTimeBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // CHIỀU RỘNG = MÀN HÌNH TRỪ 16DP MỖI BÊN
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height) // Dùng full width trừ padding

                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }
                    show()
                }

                // The 24-hour view keeps hours in 0–23 with no AM/PM, so the hour value maps
                // straight onto a duration.
                binding.timePicker.setIs24HourView(true)

                //  Đặt thời gian mặc định là 00:00
                binding.timePicker.setHour(0)
                binding.timePicker.setMinute(0)


                binding.imgClose.setOnClickListener {
                    dialog.dismiss()
                }

                binding.btnSetTimer.setOnClickListener {
                    // Hours come back in 0–23 and minutes in 0–59. The picker always starts at
                    // 00:00, so pressing set without moving it sends 0 and 0, which the block
                    // dialogs then treat as no time set.
                    val hour = binding.timePicker.getHour()
                    val minute = binding.timePicker.getMinute()
                    onClickSetTimer(hour, minute)
                    dialog.dismiss()
                }
            }
        }

        /**
         * Converts dp to pixels with the system display density, rounding to the nearest pixel.
         * Example: 16 dp at density 2.75 is 44 px, and at density 1.5 it is 24 px.
         */
        private fun convertDpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
        }

        /**
         * Explains why gallery access is needed. Cancel and the close icon only dismiss. The
         * dialog is stored in dialogSetDefaultApp, replacing whatever showDialogDefaultApp put
         * there.
         */
        fun showDialogPermissionGallery(activity: Activity, requestPermission: () -> Unit) {
            if (!activity.isFinishing) {
                dialogSetDefaultApp = Dialog(activity)
                dialogSetDefaultApp?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_permission_gallery)
                    // Tham số cho dialog
                    window?.apply {
                        setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                    // These lookups expect btnCancel and btnApply as LinearLayout and icClose as
                    // an ImageView in dialog_permission_gallery. A missing id or a different view
                    // type fails while the dialog is being built.
                    val btnCancel = findViewById<View>(R.id.btnCancel) as LinearLayout
                    btnCancel.setOnClickListener {
                        dismiss()
                    }
                    val apply = findViewById<View>(R.id.btnApply) as LinearLayout
                    apply.setOnClickListener {
                        // dismiss runs before requestPermission, so this dialog is already closing
                        // when the caller starts its permission request.
                        dismiss()
                        requestPermission()
                    }

                    val icClose = findViewById<ImageView>(R.id.icClose)
                    icClose.setOnClickListener {
                        dismiss()
                    }
                    // Same pattern as showDialogDefaultApp: the dialog just built is not yet
                    // showing, so show() runs after all three listeners are attached.
                    if (dialogSetDefaultApp?.isShowing == false) {
                        show()
                    }
                }
            }
        }

        /**
         * nameCheck must equal one of the label strings in the current locale to be preselected.
         * Any other value, including an empty string, leaves every label unselected. A tap reports
         * the localized label text to onLabelChecked and closes the dialog.
         */
        fun showDialogLabelPhone(
            activity: Activity,
            nameCheck: String, onLabelChecked: (String) -> Unit
        ) {
            // Every opening builds a fresh Dialog and stores it in the shared field, so any
            // earlier label picker is no longer referenced by that field.
            if (!activity.isFinishing) {
                dialogLabelPhone = Dialog(activity)
                val binding = DialogLabelPhoneBinding.inflate(activity.layoutInflater)
                // Copies the field into a non-null local, so the listeners below close this exact
                // dialog even if another label picker later overwrites the shared field.
                val dialog = dialogLabelPhone ?: return
                dialog.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                }

                // Danh sách các TextView
                val list = listOf(
                    binding.txtMobile,
                    binding.txtHome,
                    binding.txtWork,
                    binding.txtMain,
                    binding.txtWorkFax,
                    binding.txtHomeFax,
                    binding.txtPager,
                    binding.txtOther
                )

                // The radio buttons are listed in the same order as the text views, one per label.
                // Only the text list reaches handleItemClick; this list goes to resetCheckBox.
                val listRadioButton = listOf(
                    binding.radioButtonMobile,
                    binding.radioButtonHome,
                    binding.radioButtonWork,
                    binding.radioButtonMain,
                    binding.radioButtonWorkFax,
                    binding.radioButtonHomeFax,
                    binding.radioButtonPager,
                    binding.radioButtonOther
                )

                // Bỏ chọn và vô hiệu hóa các RadioButton
                resetCheckBox(listRadioButton)

                // Comparison is exact, case-sensitive String equality, tried label by label from
                // mobile to other. At most one branch runs, so text with extra spaces or different
                // letter case matches none.
                if (nameCheck == activity.resources.getString(R.string.txt_mobile)) {
                    handleItemClick(
                        activity,
                        binding.txtMobile, binding.radioButtonMobile, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_home)) {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_work)) {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_main)) {
                    handleItemClick(
                        activity,
                        binding.txtMain, binding.radioButtonMain, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_work_fax)) {
                    handleItemClick(
                        activity,
                        binding.txtWorkFax, binding.radioButtonWorkFax, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_home_fax)) {
                    handleItemClick(
                        activity,
                        binding.txtHomeFax, binding.radioButtonHomeFax, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_pager)) {
                    handleItemClick(
                        activity,
                        binding.txtPager, binding.radioButtonPager, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_other)) {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                }

                // Each row listener styles its own row, reports the localized label and closes.
                // The radio button inside the row was disabled by resetCheckBox, so the tap is
                // handled on the row layout.
                binding.layoutMobile.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtMobile, binding.radioButtonMobile, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_mobile))
                    dialog.dismiss()
                }

                binding.layoutHome.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_home))
                    dialog.dismiss()
                }

                binding.layoutWork.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_work))
                    dialog.dismiss()
                }

                binding.layoutMain.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtMain, binding.radioButtonMain, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_main))
                    dialog.dismiss()
                }

                binding.layoutWorkFax.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtWorkFax, binding.radioButtonWorkFax, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_work_fax))
                    dialog.dismiss()
                }

                binding.layoutHomeFax.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtHomeFax, binding.radioButtonHomeFax, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_home_fax))
                    dialog.dismiss()
                }

                binding.layoutPager.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtPager, binding.radioButtonPager, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_pager))
                    dialog.dismiss()
                }

                binding.layoutOther.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_other))
                    dialog.dismiss()
                }
                // dialog is the object just built and not yet shown, so this test passes; show()
                // comes last, after every listener is in place.
                if (dialogLabelPhone?.isShowing == false) {
                    dialog.show()
                }
            }
        }

        /**
         * Email variant with four labels: mobile, home, work and other. It shares the
         * dialogLabelPhone field and the same preselect, tap and close flow as the phone picker.
         */
        fun showDialogLabelEmail(activity: Activity, nameCheck: String, onLabelChecked: (String) -> Unit) {
            if (!activity.isFinishing) {
                dialogLabelPhone = Dialog(activity)
                val binding = DialogLabelEmailBinding.inflate(activity.layoutInflater)
                val dialog = dialogLabelPhone ?: return
                dialog.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)
                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                }

                // Danh sách các TextView
                val list = listOf(
                    binding.txtMobile,
                    binding.txtHome,
                    binding.txtWork,
                    binding.txtOther
                )

                val listRadioButton = listOf(
                    binding.radioButtonMobile,
                    binding.radioButtonHome,
                    binding.radioButtonWork,
                    binding.radioButtonOther
                )

                // Bỏ chọn và vô hiệu hóa các RadioButton
                resetCheckBox(listRadioButton)

                // Only the four email labels are compared, so a nameCheck holding a phone-only
                // label such as the pager or fax text leaves every row unselected.
                if (nameCheck == activity.resources.getString(R.string.txt_mobile)) {
                    handleItemClick(
                        activity,
                        binding.txtMobile, binding.radioButtonMobile, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_home)) {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_work)) {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_other)) {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                }

                binding.layoutMobile.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtMobile, binding.radioButtonMobile, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_mobile))
                    dialog.dismiss()
                }

                binding.layoutHome.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_home))
                    dialog.dismiss()
                }

                binding.layoutWork.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_work))
                    dialog.dismiss()
                }

                binding.layoutOther.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_other))
                    dialog.dismiss()
                }

                if (dialogLabelPhone?.isShowing == false) {
                    dialog.show()
                }
            }
        }

        /**
         * Address variant with three labels (home, work and other), again built through the shared
         * dialogLabelPhone field.
         */
        fun showDialogLabelAddress(
            activity: Activity,
            nameCheck: String, onLabelChecked: (String) -> Unit
        ) {
            if (!activity.isFinishing) {
                dialogLabelPhone = Dialog(activity)
                val binding = DialogLabelAddressBinding.inflate(activity.layoutInflater)

                val dialog = dialogLabelPhone ?: return
                dialog.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)
                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                }

                // Danh sách các TextView
                val list = listOf(
                    binding.txtHome,
                    binding.txtWork,
                    binding.txtOther
                )

                val listRadioButton = listOf(
                    binding.radioButtonHome,
                    binding.radioButtonWork,
                    binding.radioButtonOther
                )

                // Bỏ chọn và vô hiệu hóa các RadioButton
                resetCheckBox(listRadioButton)

                // Mobile is not among the address labels, so a nameCheck equal to the mobile text
                // leaves every row unselected.
                if (nameCheck == activity.resources.getString(R.string.txt_home)) {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_work)) {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_other)) {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                }

                binding.layoutHome.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtHome, binding.radioButtonHome, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_home))
                    dialog.dismiss()
                }

                binding.layoutWork.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtWork, binding.radioButtonWork, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_work))
                    dialog.dismiss()
                }

                binding.layoutOther.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_other))
                    dialog.dismiss()
                }

                if (dialogLabelPhone?.isShowing == false) {
                    dialog.show()
                }
            }
        }

        /**
         * Event variant with three labels (birthday, anniversary and other), built through the
         * same shared field as the other label pickers.
         */
        fun showDialogLabelEvent(activity: Activity, nameCheck: String, onLabelChecked: (String) -> Unit) {
            if (!activity.isFinishing) {
                dialogLabelPhone = Dialog(activity)
                val binding = DialogLabelEventBinding.inflate(activity.layoutInflater)

                val dialog = dialogLabelPhone ?: return
                dialog.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(binding.root)

                    window?.apply {
                        // TÍNH CHIỀU RỘNG CỐ ĐỊNH
                        val width = Resources.getSystem().displayMetrics.widthPixels - (convertDpToPx(16) * 2)
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT

                        setLayout(width, height)
                        setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                        val layoutParams = attributes
                        layoutParams.gravity = Gravity.CENTER
                        attributes = layoutParams
                    }

                }

                // Danh sách các TextView
                val list = listOf(binding.txtBirthday, binding.txtAnniversary, binding.txtOther)

                val listRadioButton = listOf(
                    binding.radioButtonBirthday,
                    binding.radioButtonAnniversary,
                    binding.radioButtonOther
                )

                // Bỏ chọn và vô hiệu hóa các RadioButton
                resetCheckBox(listRadioButton)

                if (nameCheck == activity.resources.getString(R.string.txt_birthday)) {
                    handleItemClick(
                        activity,
                        binding.txtBirthday, binding.radioButtonBirthday, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.txt_anniversary)) {
                    handleItemClick(
                        activity,
                        binding.txtAnniversary, binding.radioButtonAnniversary, list
                    )
                } else if (nameCheck == activity.resources.getString(R.string.other)) {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                }

                binding.layoutBirthday.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtBirthday, binding.radioButtonBirthday, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_birthday))
                    handleItemClick(
                        activity,
                        binding.txtBirthday, binding.radioButtonBirthday, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_birthday))
                    dialog.dismiss()
                }

                // The anniversary row reports the localized anniversary label to onLabelChecked before
                // closing.
                binding.layoutAnniversary.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtAnniversary, binding.radioButtonAnniversary, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_anniversary))
                    handleItemClick(
                        activity,
                        binding.txtAnniversary, binding.radioButtonAnniversary, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_anniversary))
                    dialog.dismiss()
                }

                binding.layoutOther.setOnClickListener {
                    handleItemClick(
                        activity,
                        binding.txtOther, binding.radioButtonOther, list
                    )
                    onLabelChecked(activity.resources.getString(R.string.txt_other))
                    dialog.dismiss()
                }


                if (dialogLabelPhone?.isShowing == false) {
                    dialog.show()
                }
            }
        }

        /**
         * Styles one label as chosen: it checks that label's radio button, colours its text
         * primary in semibold, and resets every other text view in allTextViews to neutral8
         * regular. Other radio buttons are not unchecked here, so only the text styling is kept
         * exclusive. Views are compared by identity, so selectedTextView must be one of the list's
         * own instances to stay highlighted.
         */
        private fun handleItemClick(
            activity: Activity,
            selectedTextView: TextView,
            selectedRadioButton: RadioButton,
            allTextViews: List<TextView>
        ) {
            //Check giá trị RadioButton
            selectedRadioButton.isChecked = true

            // Cập nhật giao diện cho item được chọn
            selectedTextView.apply {
                setTextColor(activity.resources.getColor(R.color.primary))
                typeface = ResourcesCompat.getFont(activity, R.font.manrope_semibold)
            }

            // Khôi phục lại giao diện cho các item khác
            allTextViews.forEach { textView ->
                if (textView != selectedTextView) {
                    textView.apply {
                        setTextColor(activity.resources.getColor(R.color.neutral8))
                        typeface = ResourcesCompat.getFont(activity, R.font.manrope_regular)
                    }
                }
            }
        }

        /**
         * Unchecks and disables every radio button given. Disabled buttons do not toggle on their
         * own taps, so the checked state changes only through handleItemClick, called from the
         * preselection and the row listeners.
         */
        private fun resetCheckBox(allCheckBox: List<RadioButton>) {
            allCheckBox.forEach { checkBox ->
                checkBox.apply {
                    isChecked = false
                    isEnabled = false
                }
            }
        }
    }
}
