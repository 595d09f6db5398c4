/*
 * Shows one meter's readings as a paged list with year separators. The meter arrives as a
 * parcelable argument set by getInstance. initViews fills the header, wires the adapter and an
 * end-of-list scroll listener, observes the view model's rows and only then calls init, which
 * starts the first page load.
 */
package ru.velrefen.app.screens.meters.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.databinding.FragmentMeterHistoryBinding
import ru.velrefen.domain.models.meters.MeterInfo

/**
 * The readings of a meter; the next page loads when the list is scrolled to its end.
 */
class MeterHistoryFragment : PlaceholderFragment() {

    companion object {
        const val METER = "METER"

        fun getInstance(meter: MeterInfo): MeterHistoryFragment {
            val fragment = MeterHistoryFragment()
            fragment.arguments = Bundle().apply { putParcelable(METER, meter) }
            return fragment
        }
    }

    private lateinit var binding: FragmentMeterHistoryBinding
    override val viewModel: MeterHistoryViewModel by viewModels()

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMeterHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
    }

    override fun clearStackBeforeOpen(): Boolean = false

    override fun initViews() {
        // The argument must be present, so the fragment has to be built through getInstance;
        // without it this line throws.
        val meter = requireArguments().getParcelable<MeterInfo>(METER)!!.meter
        binding.buttonBack.setOnClickListener { getMainActivity().onBackPressed() }
        binding.textMeterName.text = meter.meterName
        binding.textAddress.text = meter.configurationItem?.name
        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = MeterHistoryAdapter(meter)
        binding.recyclerHistory.layoutManager = layoutManager
        binding.recyclerHistory.adapter = adapter
        binding.recyclerHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on every scroll event once the last row is visible. loadNextPage
                // ignores calls while a page is loading or once no more pages remain, so repeated
                // calls start at most one request at a time.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1)
                    viewModel.loadNextPage()
            }
        })
        viewModel.rows.observe(viewLifecycleOwner) { rows ->
            adapter.items = rows
            // The empty text follows each posted list, so it hides again as soon as a page brings
            // rows.
            binding.textEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
        // init returns early for the meter id it already holds, so a recreated view over the same
        // view model neither reloads nor appends duplicate pages.
        viewModel.init(meter.id)
    }
}
