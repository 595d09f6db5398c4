/*
 * Collects the account number, the sum and the receipt period for registration, validates them,
 * and looks the account up. initView must be called first: it fills the lateinit registrationData
 * and fixes a default period. Sum text is normalised by getRawSum and converted by getSum into
 * hundredths, and that value is stored and sent. The lookup reply leads either to the
 * personal-data screen or to an error, and showError sorts failures between the account field, a
 * registration message and the generic response error.
 */
package ru.velrefen.app.screens.newregistration.esiaregistration.registrationinfo

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToLong
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.ModelError
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.FoundAccount
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.helpers.DatesHelper

class RegistrationInfoViewModel : BaseViewModel() {
    private lateinit var registrationData: RegistrationData
    val account = MutableLiveData<String>()
    val sum = MutableLiveData<String>()
    val showReceiptPeriod = MutableLiveData<RegistrationData>()
    val showRegistrationError = MutableLiveData<String>()
    val wrongAccountNumber = MutableLiveData<Boolean>()
    val wrongSum = MutableLiveData<Boolean>()
    val buttonEnabled = MutableLiveData<Boolean>()
    val showPersonalData = MutableLiveData<Map<RegistrationData, FoundAccount>>()

    private val loginModel = LoginModel
    private val resource = App.getContext().resources

    fun initView(registrationData: RegistrationData?) {
        this.registrationData = registrationData ?: RegistrationData()
        showReceiptPeriod.postValue(this.registrationData)
        checkPeriod()
    }

    /**
     * Runs only when no period was passed in. Before the 25th the previous month is used, so 10
     * March gives February while 25 March gives March. The time of day is kept as it is.
     */
    private fun checkPeriod() {
        if (registrationData.receiptPeriod == null) {
            val calendar = Calendar.getInstance()
            if (calendar.get(Calendar.DAY_OF_MONTH) < 25) {
                calendar.add(Calendar.MONTH, -1)
            }
            registrationData.receiptPeriod = calendar.time
        }
    }

    fun setAccount(accountNumber: String) {
        registrationData.manualAccountNumber = accountNumber
    }

    fun setSum(sum: String) {
        // Only the raw first character is checked here, so ",5" passes and is stored as 50.
        // checkData looks at the normalised text instead.
        if (sum.isNotBlank() && sum[0] == '.') {
            wrongSum.postValue(true)
            return
        }
        // An unusable sum such as "abc" gives an empty raw string and is stored as 0.
        registrationData.sum = getSum(sum)
    }

    /**
     * Both early returns leave buttonEnabled at its previous value; it is updated only when the
     * account and sum pass.
     */
    fun checkData(accountNumber: String?, sum: String?, isLicenceChecked: Boolean) {
        if (accountNumber.isNullOrBlank()) {
            wrongAccountNumber.postValue(true)
            return
        }
        // A sum starting with a dot, or a comma read as one, is wrong.
        if (sum.isNullOrBlank() || getRawSum(sum).startsWith(".")) {
            wrongSum.postValue(true)
            return
        }
        if (isLicenceChecked) buttonEnabled.postValue(true) else
            buttonEnabled.postValue(false)
    }

    fun getRawSum(sum: String): String {
        // Commas become dots and everything except digits and dots is dropped, so "1 234,56"
        // becomes "1234.56"; only the last dot is kept, so "1,234.56" becomes "1234.56" too.
        return sum.replace(",", ".").replace(Regex("[^\\d.]"), "").replace(Regex("\\.(?=.*\\.)"), "")
    }

    fun getSum(sum: String): Long {
        val rawSum = getRawSum(sum)
        // In hundredths, rounded, so "12,34" gives 1234.
        if (!TextUtils.isEmpty(rawSum)) return (rawSum.toDouble() * 100).roundToLong()
        return 0
    }

    fun setReceiptPeriod(receiptPeriod: Date?) {
        // A null date is ignored, and the stored period and the view stay as they were.
        receiptPeriod?.let {
            registrationData.receiptPeriod = it
            showReceiptPeriod.postValue(registrationData)
        }
    }

    fun findAccount() {
        // The sum is held and sent in hundredths.
        loginModel.findAccount(
            AccountData(
                registrationData.manualAccountNumber,
                abs(registrationData.sum),
                DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)
            ),
            { account ->
                account?.let {
                    if (!it.isSumCorrect) {
                        showRegistrationError.postValue(resource.getString(R.string.text_sum_not_match_the_billing_period))
                    } else {
                        // A single-entry map carries the request data and the found account to the
                        // view together.
                        showPersonalData.postValue(mapOf(Pair(registrationData, it)))
                    }
                }
            },
            { error -> showError(error) })
    }

    private fun showError(error: ModelError) {
        // For a 400, the codes TRC484 and TRC486 mark the account number as wrong and suppress the
        // message. Any other 400 shows errorMessage, and every other code goes to the generic
        // response error.
        if (error.code == 400) {
            var showError = true
            error.errors?.let {
                for (err in it)
                    if (err.code == "TRC484" || err.code == "TRC486") {
                        wrongAccountNumber.postValue(true)
                        showError = false
                    }
            }
            if (showError)
                showRegistrationError.postValue(error.errorMessage)
        } else getResponseError().postValue(error)
    }


}
