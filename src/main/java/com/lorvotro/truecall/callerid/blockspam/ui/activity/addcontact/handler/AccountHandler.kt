package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler

import com.lorvotro.truecall.callerid.blockspam.model.AccountWithType

class AccountHandler(
    @JvmField var selectedAccount: AccountWithType? = null
) {

    fun setSelectedAccount(account: AccountWithType) {
        selectedAccount = account
    }

    fun getSelectedAccount(): AccountWithType? {
        return selectedAccount
    }
}
