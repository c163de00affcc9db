/*
 * Plain data holder pairing a numeric id with an image name.
 */
package com.lorvotro.truecall.callerid.blockspam.data.local.room.entity

data class ThemeEntity(
    val id: Int,
    val nameImage: String
)
