/*
 * Shows the meters of one configuration item as rows with an editable name each, and keeps what is
 * typed in MeterChangeNameViewModel rather than in the rows. initViews sets up the list, then
 * calls viewModel.init with the item id. subscribeToViewModel hands each loaded meter list to the
 * adapter. Each row's text watcher sends edits to setName. Save calls saveNames, posts the
 * METER_NAMES_CHANGED fragment result and goes back.
 */
package ru.velrefen.app.screens.meters.changename

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.databinding.FragmentMeterChangeNameBinding
import ru.velrefen.databinding.ItemMeterChangeNameBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.meters.MeterInfo

/**
 * The user's own names for the meters of an address, kept on the phone. Save stores them and goes
 * back; the meter list then reloads.
 */
class MeterChangeNameFragment : PlaceholderFragment() {

    companion object {
        const val CONFIGURATION_ITEM = "CONFIGURATION_ITEM"
        const val METER_NAMES_CHANGED = "METER_NAMES_CHANGED"

        /**
         * The only way shown to pass the item; initViews reads it back and fails with a
         * null-pointer error if it is absent.
         */
        fun getInstance(item: ConfigurationItem): MeterChangeNameFragment {
            val fragment = MeterChangeNameFragment()
            fragment.arguments = Bundle().apply { putParcelable(CONFIGURATION_ITEM, item) }
            return fragment
        }
    }

    private lateinit var binding: FragmentMeterChangeNameBinding
    override val viewModel: MeterChangeNameViewModel by viewModels()
    private val adapter = NamesAdapter()

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMeterChangeNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
    }

    override fun clearStackBeforeOpen(): Boolean = false

    override fun initViews() {
        val item = requireArguments().getParcelable<ConfigurationItem>(CONFIGURATION_ITEM)!!
        binding.textAddress.text = item.name
        binding.buttonBack.setOnClickListener { getMainActivity().onBackPressed() }
        binding.recyclerMeters.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMeters.adapter = adapter
        binding.buttonSave.setOnClickListener {
            viewModel.saveNames()
            setFragmentResult(METER_NAMES_CHANGED, bundleOf(METER_NAMES_CHANGED to true))
            getMainActivity().onBackPressed()
        }
        // Runs after the adapter is attached. The view model skips a reload when it already holds
        // this same item id, so recreating the view keeps the typed names.
        viewModel.init(item.id)
    }

    override fun subscribeToViewModel() {
        viewModel.meters.observe(viewLifecycleOwner) { adapter.items = it }
    }

    private inner class NamesAdapter : RecyclerView.Adapter<NamesAdapter.Holder>() {
        var items: List<MeterInfo> = emptyList()
            set(value) {
                field = value
                // Every row is rebound, so each name is taken again from the view model or the
                // meter.
                notifyDataSetChanged()
            }

        inner class Holder(val binding: ItemMeterChangeNameBinding) : RecyclerView.ViewHolder(binding.root) {
            var meterId: Long = 0

            init {
                binding.editMeterName.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setName(meterId, s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemMeterChangeNameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val meter = items[position].meter
            // setText below fires afterTextChanged. While meterId is 0, setName ignores that call,
            // so a recycled row cannot write this meter's stored name under the previous meter's
            // id. The real id is set only after the text is in place.
            holder.meterId = 0
            // Non-null parts are joined with a space; name null and numberText "123" shows "123".
            holder.binding.textMeterNumber.text = listOfNotNull(meter.name, meter.numberText).joinToString(" ")
            // A name typed earlier wins over the meter's own meterName, so edits survive rows
            // being scrolled away and rebound.
            holder.binding.editMeterName.setText(viewModel.getName(meter.id) ?: meter.meterName)
            holder.meterId = meter.id
        }

        override fun getItemCount(): Int = items.size
    }
}
