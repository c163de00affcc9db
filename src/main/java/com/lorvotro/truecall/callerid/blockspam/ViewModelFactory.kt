/*
 * Creates the app's view models from their class: BlockViewModel takes no arguments, and
 * AddContactViewModel gets a ContactRepositoryImpl bound to the application. Any other class
 * throws IllegalArgumentException.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ropository.ContactRepository
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ropository.ContactRepositoryImpl
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.block.BlockViewModel

class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The check is isAssignableFrom, so asking for a supertype matches too; for example,
            // requesting ViewModel itself takes this first branch and yields a BlockViewModel.
            modelClass.isAssignableFrom(BlockViewModel::class.java) -> {
                BlockViewModel() as T
            }

            modelClass.isAssignableFrom(AddContactViewModel::class.java) -> {
                // Each AddContactViewModel created here gets its own new repository instance.
                val contactRepository: ContactRepository = ContactRepositoryImpl(application)
                AddContactViewModel(contactRepository) as T
            }

            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
