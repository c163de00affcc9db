package com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.model

/**
 * One onboarding page: its title and the name of its drawable.
 */
data class OnboardModel(
    val title: String,
    val image: String
)
