/*
 * Pairs a numeric category id with its name as immutable values.
 */
package com.lorvotro.truecall.callerid.blockspam.model

data class CategoryModel(
    val id: Int,
    val nameCategory: String,
)
