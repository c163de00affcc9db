package com.lorvotro.truecall.callerid.blockspam.model

/**
 * Only displayName is required; accountName and accountType may both be null.
 */
data class AccountWithType(
    val accountName: String?,
    val accountType: String?,
    val displayName: String,      // What to show for this account
    val subtitle: String? = null, // Optional extra info
    val iconRes: Int? = null      // Optional icon resource
)
