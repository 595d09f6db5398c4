/*
 * Loads a meter's readings page by page and rebuilds rows from everything loaded so far.
 * loadNextPage asks for PAGE_SIZE readings starting at the count already held, appends them and
 * posts the rebuilt rows. The loading and hasMore flags stop overlapping requests and requests
 * past the last page.
 */
package ru.velrefen.app.screens.meters.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.models.CounterModel
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.adapter_items.YearSeparator
import ru.velrefen.domain.models.meters.MeterValue
import java.util.Calendar

/**
 * Readings of one meter, newest first, a page at a time; the rows are the readings with a year
 * separator before the first reading of each year.
 */
class MeterHistoryViewModel : BaseViewModel() {

    companion object {
        const val PAGE_SIZE = 20
    }

    private val metersModel: CounterModelOperations = CounterModel()
    private val values = ArrayList<MeterValue>()
    private var meterId: Long = 0
    private var hasMore = true
    private var loading = false

    private val _rows = MutableLiveData<List<Any>>()
    val rows: LiveData<List<Any>> = _rows

    fun init(meterId: Long) {
        // meterId starts at 0, so init(0) loads nothing. Calling init again with the same id keeps
        // the pages already loaded.
        if (this.meterId == meterId) return
        this.meterId = meterId
        loadNextPage()
    }

    fun loadNextPage() {
        if (loading || !hasMore) return
        loading = true
        isLoading(true)
        // The offset is the number of readings already held, so after two full pages it is 40.
        metersModel.getCounterValues(meterId, values.size, PAGE_SIZE, { page, more ->
            loading = false
            hasMore = more
            // A null page adds nothing but still reposts the rows, and hasMore still comes from
            // the callback.
            page?.results?.let { values.addAll(it) }
            _rows.postValue(buildRows())
            isLoading(false)
        }, {
            // On failure hasMore is left as it was, so the next scroll to the end retries the same
            // offset.
            loading = false
            isLoading(false)
            showIconMessage(it.message)
        })
    }

    private fun buildRows(): List<Any> {
        val rows = ArrayList<Any>()
        var year: Int? = null
        values.forEach { value ->
            val date = value.receivedDateObject
            val valueYear = date?.let { Calendar.getInstance().apply { time = it }.get(Calendar.YEAR) }
            // A reading without a date gets no separator and stays under the year above it. For
            // example, dates in 2023, 2023 and 2022 give the rows 2023, reading, reading, 2022,
            // reading.
            if (valueYear != null && valueYear != year) {
                rows.add(YearSeparator(valueYear.toString()))
                year = valueYear
            }
            rows.add(value)
        }
        return rows
    }
}
