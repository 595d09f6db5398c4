/*
 * The first entry is kept in firstPin until the second arrives. A match stores the PIN in
 * LocalRepository and posts pinSaved. A mismatch clears firstPin, so the next entry starts a fresh
 * pair.
 */
package ru.velrefen.app.screens.newregistration.pincode.setpincode

import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.LocalRepository

/**
 * Sets the PIN after sign-in: typed once, then again; the two must match.
 */
class PinCodeViewModel : BaseViewModel() {
    val repeatPin = MutableLiveData<Boolean>()
    val pinMismatch = SingleLiveEvent<Boolean>()
    val pinSaved = SingleLiveEvent<Boolean>()

    private var firstPin: String? = null

    fun enterPin(pin: String) {
        val first = firstPin
        if (first == null) {
            firstPin = pin
            repeatPin.postValue(true)
        } else if (first == pin) {
            LocalRepository.getInstance().pinCode = pin
            pinSaved.postValue(true)
        } else {
            // For example, 1234 followed by 1243 resets firstPin to null, so the third entry
            // counts as a new first entry.
            firstPin = null
            repeatPin.postValue(false)
            pinMismatch.postValue(true)
        }
    }
}
