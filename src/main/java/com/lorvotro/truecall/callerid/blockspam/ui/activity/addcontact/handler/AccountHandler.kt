/*
 * Mutable holder for the chosen account, null until one is assigned.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler

import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType

class AccountHandler(
    var selectedAccount: AccountWithType? = null
)
