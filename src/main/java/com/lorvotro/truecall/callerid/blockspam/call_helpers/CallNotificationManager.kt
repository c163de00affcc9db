package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.CallActivity

/**
 * The ongoing-call notification (layout call_notification) and the floating incoming-call popup
 * (activity_call_popup) for CallManager's primary call.
 */
class CallNotificationManager(private val context: Context) {

    companion object {
        const val CALL_NOTIFICATION_ID = 2
        // Created by MyApplication with high importance.
        private const val HIGH_CHANNEL_ID = "notification"
        private const val LOW_CHANNEL_ID = "ongoing_call"
    }

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var windowManager: WindowManager? = null
    private var popupView: View? = null

    /**
     * Posts or refreshes the notification. lowPriority is passed while the call screen or popup is
     * already showing: it then goes to a quiet channel. Otherwise a ringing call uses the app's high
     * channel with a full-screen intent to CallActivity. It first names the number, then the
     * contact once the lookup finds one.
     */
    fun setupNotification(lowPriority: Boolean = false) {
        val call = CallManager.getPrimaryCall() ?: return
        val number = call.details?.handle?.schemeSpecificPart ?: ""
        postNotification(call, number, null, lowPriority)
        onContactFound(number) { contact ->
            // A late answer for a call that is no longer shown is dropped.
            if (CallManager.getPrimaryCall() == call) {
                postNotification(call, contact.name, CallContactAvatarHelper(context).getCallContactAvatar(contact), lowPriority)
            }
        }
    }

    private fun postNotification(call: Call, name: String, avatar: Bitmap?, lowPriority: Boolean) {
        val isRinging = call.state == Call.STATE_RINGING
        val highPriority = !lowPriority && isRinging
        val status = context.getString(if (call.isOutgoing()) R.string.outgoing_call else R.string.incoming_call)

        val openScreen = PendingIntent.getActivity(
            context, 0, CallActivity.getStartIntent(context),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val accept = PendingIntent.getActivity(
            context, 1, CallActivity.getStartIntent(context).setAction(CallActivity.ACTION_ACCEPT_CALL),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val decline = PendingIntent.getBroadcast(
            context, 0, Intent(context, CallActionReceiver::class.java).setAction(CallActionReceiver.ACTION_DECLINE_CALL),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val views = RemoteViews(context.packageName, R.layout.call_notification).apply {
            setTextViewText(R.id.notification_caller_name, name)
            setTextViewText(R.id.notification_call_status, status)
            if (avatar != null) {
                setImageViewBitmap(R.id.notification_thumbnail, avatar)
            }
            // Accept only makes sense while the call rings; decline hangs up otherwise.
            setViewVisibility(R.id.notification_accept_call, if (isRinging) View.VISIBLE else View.GONE)
            setOnClickPendingIntent(R.id.notification_accept_call, accept)
            setOnClickPendingIntent(R.id.notification_decline_call, decline)
        }

        if (!highPriority) {
            notificationManager.createNotificationChannel(
                NotificationChannel(LOW_CHANNEL_ID, "Ongoing call", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(context, if (highPriority) HIGH_CHANNEL_ID else LOW_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_phone)
            .setContentTitle(name)
            .setContentText(status)
            .setCustomContentView(views)
            .setContentIntent(openScreen)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(if (highPriority) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_LOW)
        if (highPriority) {
            builder.setFullScreenIntent(openScreen, true)
        }
        notificationManager.notify(CALL_NOTIFICATION_ID, builder.build())
    }

    /**
     * Shows the popup at the top of the screen over other apps. CallService has already wired its
     * accept and decline buttons; this fills in the caller and adds it to the window.
     */
    fun setUpWindow(windowManager: WindowManager, view: View) {
        val number = CallManager.getPrimaryCall()?.details?.handle?.schemeSpecificPart ?: ""
        val nameView = view.findViewById<TextView>(R.id.notification_caller_name)
        nameView?.text = number
        onContactFound(number) { contact ->
            nameView?.text = contact.name
            CallContactAvatarHelper(context).getCallContactAvatar(contact)?.let {
                view.findViewById<ImageView>(R.id.notification_thumbnail)?.setImageBitmap(it)
            }
        }

        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        windowManager.addView(view, params)
        this.windowManager = windowManager
        popupView = view
    }

    fun cancelNotification() {
        notificationManager.cancel(CALL_NOTIFICATION_ID)
        popupView?.let {
            if (it.isAttachedToWindow) {
                windowManager?.removeView(it)
            }
        }
        popupView = null
    }

    /** getContactByPhoneNumber may answer on an IO thread; a found contact is handed over on the main thread. */
    private fun onContactFound(number: String, action: (Contact) -> Unit) {
        getContactByPhoneNumber(context, number) { contact ->
            if (contact != null) {
                mainHandler.post { action(contact) }
            }
        }
    }
}
