/*
 * Loads a contact's photo from its URI through MediaStore and crops it to a circle with
 * getCircularBitmap. A missing contact, a missing URI or a loading error yields null instead of an
 * exception.
 */
package com.lorvotro.truecall.callerid.blockspam.call_helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore

import com.lorvotro.truecall.callerid.blockspam.model.Contact

class CallContactAvatarHelper(private val context: Context) {
    /**
     * Returns null for a null contact, for a null or empty photoUri, or when decoding or cropping
     * throws, because the exception is swallowed.
     */
    fun getCallContactAvatar(
        callContact: Contact?,
    ): Bitmap? {
        var bitmap: Bitmap? = null

        if (callContact != null) {
            if (!callContact.photoUri.isNullOrEmpty()) {
                val photoUri = Uri.parse(callContact.photoUri)
                try {
                    val photoBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, photoUri)

                    bitmap = getCircularBitmap(photoBitmap!!)
                } catch (e: Exception) {
                }
            }
        }


        return bitmap
    }

    fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        //form a circular shape
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // The output is a square with the source's width. For example, a 200x200 photo gives a
        // 200x200 bitmap with a circle of radius 100 centered at (100, 100).
        val circularBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circularBitmap)
        val rect = Rect(0, 0, width, height)

        val paint = Paint().apply {
            isAntiAlias = true
        }

        val r = width / 2f

        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(r, r, r, paint)
        // SRC_IN keeps the photo only where the opaque circle was drawn, so the corners stay
        // transparent from drawARGB.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return circularBitmap
    }
}
