package ru.velrefen.app.screens.newregistration.pincode.inputpincode

import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository

/**
 * Checks the PIN typed at start against the one set on this device; signing out instead forgets
 * the resident so that the phone entry starts over.
 */
class InputPinCodeViewModel : BaseViewModel() {
    val wrongPin = SingleLiveEvent<Boolean>()
    val openMain = SingleLiveEvent<Boolean>()
    val openPhone = SingleLiveEvent<Boolean>()

    private val localRepository = LocalRepository.getInstance()

    fun checkPin(pin: String) {
        if (pin == localRepository.pinCode) openMain.postValue(true)
        else wrongPin.postValue(true)
    }

    fun signOut() {
        localRepository.setRegistered(localRepository.phone, null)
        localRepository.pinCode = null
        openPhone.postValue(true)
    }
}
