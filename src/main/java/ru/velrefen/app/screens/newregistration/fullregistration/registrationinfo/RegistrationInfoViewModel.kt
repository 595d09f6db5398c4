/*
 * Runs the step where the user enters an account number and a payment sum for a billing period,
 * then asks the server to find the matching account. One RegistrationData object holds the state
 * shared by every method, and initView writes into it, so setRegistrationData must come first. The
 * view passes input in through setAccount, setSum and setReceiptPeriod. checkData validates the
 * input and starts findAccount. Its callbacks report a found account or per-field errors through
 * the LiveData fields, and they clear the loading flag on both success and error.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.registrationinfo

import android.content.res.Resources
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
import ru.velrefen.helpers.StringsHelper

class RegistrationInfoViewModel: BaseViewModel() {

    val account = MutableLiveData<String>()
    val sum = MutableLiveData<String>()
    val receiptPeriod = MutableLiveData<RegistrationData>()
    val registrationError = MutableLiveData<String>()
    val requestConnection = MutableLiveData<Boolean>()
    val emptyAccountNumber = MutableLiveData<Boolean>()
    val wrongAccountNumber = MutableLiveData<Boolean>()
    val wrongSum = MutableLiveData<Boolean>()
    val emptySum = MutableLiveData<Boolean>()
    val showAddress = MutableLiveData<FoundAccount>()
    val showPersonalData = MutableLiveData<Map<RegistrationData, FoundAccount>>()

    private val loginModel: LoginModel = LoginModel

    private val resource: Resources = App.getContext().resources

    private var registrationData: RegistrationData = RegistrationData()

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }

    /**
     * Stores the scanned data and fills in a default period before posting it. The phone is set
     * only after the period has been posted.
     */
    fun initView(qrData: String?, phone: String?) {
        if (!qrData.isNullOrEmpty()) setQrData(qrData)
        checkPeriod()
        receiptPeriod.postValue(registrationData)
        registrationData.phone = phone
    }

    private fun setQrData(qrData: String) {
        registrationData.qrResult = qrData
        // The account and sum are read back from registrationData right after the scanned string
        // is stored in it. The posted sum drops any minus sign and everything after the first
        // space.
        account.postValue(registrationData.manualAccountNumber)
        registrationData.sum?.let {
            sum.postValue(StringsHelper.getFormattedPrice(abs(it), "0.00", true)
                .substringBefore(" "))
        }
    }

    private fun checkPeriod() {
        if (registrationData.receiptPeriod == null) {
            val calendar = Calendar.getInstance()
            // Before the 25th the default period is the previous month. For example, the 10th of
            // March gives February, while the 25th keeps March.
            if (calendar.get(Calendar.DAY_OF_MONTH) < 25) calendar.add(Calendar.MONTH, -1)
            registrationData.receiptPeriod = calendar.time
        }
    }

    fun setAccount(accountNumber: String) {
        registrationData.manualAccountNumber = accountNumber
    }

    fun setSum(sum: String) {
        // A sum that starts with '.' is flagged and not stored. A blank string reaches getSum and
        // is stored as 0.
        if (sum.isNotBlank() && sum[0] == '.') wrongSum.postValue(true)
        else registrationData.sum = getSum(sum)
    }

    fun checkData(accountNumber: String?, sum: String?) {

        // Only the first failing check is posted. The account number is only checked for presence
        // here: the request uses registrationData.manualAccountNumber, so setAccount must have
        // stored it.
        if (accountNumber.isNullOrBlank()) emptyAccountNumber.postValue(true)
        else if (sum.isNullOrBlank()) emptySum.postValue(true)
        else if (sum[0] == '.') wrongSum.postValue(true)
        else findAccount(sum)
    }

    fun getRawSum(sum: String): String {
        // For example, "12,5 ₽" becomes "12.5". The text is also cut at the first space, so "1
        // 234,5" becomes "1".
        return sum.replace(",", ".").substringBefore(" ")
    }

    fun getSum(sum: String): Long {
        val rawSum = getRawSum(sum)
        // Converts to hundredths and rounds, so "12.5" becomes 1250 and "0.29" 29. An empty raw
        // string gives 0.
        return if (!TextUtils.isEmpty(rawSum)) (rawSum.toDouble() * 100).roundToLong()
        else 0
    }

    fun setReceiptPeriod(date: Date?) {
        date?.let {
            registrationData.receiptPeriod = it
            receiptPeriod.postValue(registrationData)
        }
    }

    private fun findAccount(sum: String) {
        isLoading(true)
        // Reads a comma as the decimal point, strips the ruble sign, converts to kopecks with
        // rounding and drops the sign, so "-12,34₽" is sent as 1234.
        val abs = abs((getRawSum(sum).substringBefore("₽").toDouble() * 100).roundToLong())
        // The same converted period is sent with the request and copied onto the found account.
        val dateForRequestDetail = DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)
        loginModel.findAccount(AccountData(registrationData.manualAccountNumber, abs, dateForRequestDetail),
            { data ->
                if (data != null) {
                    // The account is shown only when the server confirms the sum. If data is null,
                    // only the loading flag is cleared.
                    if (!data.isSumCorrect) registrationError.postValue(resource.getString(R.string.text_sum_not_match_the_billing_period))
                    else {
                        data.sum = abs
                        data.date = dateForRequestDetail
                        showAddress.postValue(data)
                    }
                }

                isLoading(false)
            },
            { error ->
                if (error.code == 400) {
                    if (error.errors != null) parseFindAccountError(error)
                    else registrationError.postValue(error.errorMessage)
                } else responseError.postValue(error)
                isLoading(false)
            }
        )
    }

    private fun parseFindAccountError(error: ModelError) {
        // Each error entry posts its own signal, so one response can post several. Two of the
        // codes both mark the account number as wrong, and unknown codes post the response's
        // overall message.
        error.errors.forEach {
            when (it.code) {
                "TRC470" -> registrationError.postValue(resource.getString(R.string.text_error_integration_blocked))
                "TRC475" -> emptyAccountNumber.postValue(true)
                "TRC484" -> wrongAccountNumber.postValue(true)
                "TRC486" -> wrongAccountNumber.postValue(true)
                "TRC493" -> emptySum.postValue(true)
                "TRC498" -> registrationError.postValue(resource.getString(R.string.text_error_data_not_recognized))
                else -> registrationError.postValue(error.errorMessage)
            }
        }
    }
}
