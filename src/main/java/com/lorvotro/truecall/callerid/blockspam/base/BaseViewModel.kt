/*
 * Gives the app's view models a common ViewModel supertype with no added behavior.
 */
package com.lorvotro.truecall.callerid.blockspam.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
