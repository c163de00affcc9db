package com.lorvotro.truecall.callerid.blockspam.model

/**
 * One row of the language list: flag drawable, shown name and the code saved under "language".
 */
data class LanguageModel(
    val imgFlags: Int,
    val nameLanguage: String,
    val language: String
)
