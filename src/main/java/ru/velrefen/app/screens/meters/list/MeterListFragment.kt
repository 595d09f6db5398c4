/*
 * Renders the meters section from the view model's LiveData and forwards clicks back to it.
 * onCreate starts the view model only on first creation and registers fragment-result listeners
 * that reload the chosen address after a reading is entered or names are changed. initViews wires
 * the list and buttons, and subscribeToViewModel maps each LiveData to a render step or a screen
 * change. The type tabs are rebuilt as plain TextViews on every count update or tap, and
 * selectedTypeId, kept here, marks the bold one.
 */
package ru.velrefen.app.screens.meters.list

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velrefen.R
import ru.velrefen.app.screens._base.PlaceholderFragment
import ru.velrefen.app.screens.meters.MeterDialog
import ru.velrefen.app.screens.meters.changename.MeterChangeNameFragment
import ru.velrefen.app.screens.meters.history.MeterHistoryFragment
import ru.velrefen.app.screens.meters.input.MeterInputFragment
import ru.velrefen.databinding.FragmentMetersBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.MessageWithTitle
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterTypeListItem

/**
 * The meters section of the main screen: the meters of the chosen address, filtered by the type
 * tabs. Its arguments may name the address to show ("MainActivity.ENTITY_ID_TO_OPEN_EXTRA").
 */
class MeterListFragment : PlaceholderFragment() {

    companion object {
        const val ENTITY_ID_TO_OPEN_EXTRA = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA"
        const val METER_NEW_VALUE_ENTERED = "METER_NEW_VALUE_ENTERED"
    }

    private lateinit var binding: FragmentMetersBinding
    override val viewModel: MeterListViewModel by viewModels()

    /**
     * The adapter lives with the fragment rather than its view; its lambdas read viewModel only
     * when a card button is clicked.
     */
    private val adapter = MeterListAdapter({ viewModel.onEnterNewValueScreen(it) }, { viewModel.onHistoryScreen(it) })
    /**
     * This is 0 until a tab is tapped, so before that only a type with id 0 is drawn bold.
     */
    private var selectedTypeId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            // After recreation the view model keeps its state, so init runs only once. A missing
            // argument or missing bundle gives 0.
            viewModel.init(arguments?.getLong(ENTITY_ID_TO_OPEN_EXTRA) ?: 0)
        // A reading accepted on the input screen changes the cards and the tab counts.
        setFragmentResultListener(METER_NEW_VALUE_ENTERED) { _, bundle ->
            val selected = viewModel.selectedConfigurationItem
            // A reload needs a chosen address; while none is chosen, the result is ignored.
            if (bundle.getBoolean(METER_NEW_VALUE_ENTERED) && selected != null)
                viewModel.updateSelectedConfigurationItem(selected)
        }
        // Any result under this key reloads, whatever its bundle holds.
        setFragmentResultListener(MeterChangeNameFragment.METER_NAMES_CHANGED) { _, _ ->
            viewModel.selectedConfigurationItem?.let { viewModel.updateSelectedConfigurationItem(it) }
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMetersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateViewCustom(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
    }

    override fun clearStackBeforeOpen(): Boolean = true

    override fun getTitle(): String = getString(R.string.counter_screen_title)

    override fun initViews() {
        binding.recyclerMeters.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMeters.adapter = adapter
        binding.buttonChangeAddress.setOnClickListener { viewModel.showConfigurationItemList() }
        binding.textAddress.setOnClickListener { viewModel.showConfigurationItemList() }
        binding.buttonEditNames.setOnClickListener { viewModel.onEditMeterName() }
    }

    override fun subscribeToViewModel() {
        // These first two observers only ever show the empty text. Hiding it is left to
        // emptyAllMeterList.
        viewModel.userVerified.observe(viewLifecycleOwner) { verified ->
            if (!verified) showEmpty(R.string.counter_screen_not_verified)
        }
        viewModel.emptyConfigurationItemList.observe(viewLifecycleOwner) { empty ->
            if (empty) showEmpty(R.string.counter_screen_no_addresses)
        }
        viewModel.emptyAllMeterList.observe(viewLifecycleOwner) { empty ->
            if (empty) {
                // The cards are cleared so that stale meters don't stay under the empty text.
                adapter.items = mutableListOf()
                showEmpty(R.string.counter_screen_empty_list)
            } else {
                binding.textEmpty.visibility = View.GONE
            }
        }
        viewModel.showSelectedConfigurationItem.observe(viewLifecycleOwner) { item ->
            binding.textAddress.text = item.name
        }
        viewModel.showMeterList.observe(viewLifecycleOwner) { list ->
            adapter.items = list.toMutableList()
        }
        // The first type list and later count updates redraw the tabs in the same way.
        viewModel.initMeterTypeList.observe(viewLifecycleOwner, ::showMeterTypes)
        viewModel.showCountExpectNewValue.observe(viewLifecycleOwner, ::showMeterTypes)
        viewModel.showConfigurationItemList.observe(viewLifecycleOwner, ::showAddressPicker)
        // A null message shows no dialog.
        viewModel.showIconMessageWithTitle.observe(viewLifecycleOwner) { it?.let(::showMessage) }
        viewModel.onEnterNewValueScreen.observe(viewLifecycleOwner) { meter: MeterInfo ->
            getMainActivity().showFragment(MeterInputFragment.getInstance(meter))
        }
        viewModel.onHistoryScreen.observe(viewLifecycleOwner) { meter: MeterInfo ->
            getMainActivity().showFragment(MeterHistoryFragment.getInstance(meter))
        }
        // A null address opens nothing.
        viewModel.onEditMeterNameScreen.observe(viewLifecycleOwner) { item: ConfigurationItem? ->
            item?.let { getMainActivity().showFragment(MeterChangeNameFragment.getInstance(it)) }
        }
    }

    private fun showEmpty(textRes: Int) {
        binding.textEmpty.setText(textRes)
        binding.textEmpty.visibility = View.VISIBLE
    }

    /**
     * One tab per type list item, with the number of meters waiting for a reading; the chosen tab
     * is bold.
     */
    private fun showMeterTypes(types: List<MeterTypeListItem>) {
        // Each call rebuilds every tab, so the old ones are removed first.
        binding.viewMeterTypes.removeAllViews()
        types.forEach { type ->
            val tab = TextView(requireContext())
            val name = getString(type.nameRes)
            // A type with 2 meters waiting shows its name together with the count through
            // counter_screen_type_with_count; a type with 0 shows only its name.
            tab.text = if (type.countExpectNewValue > 0)
                getString(R.string.counter_screen_type_with_count, name, type.countExpectNewValue)
            else name
            // These paddings are raw pixels, not dp.
            tab.setPadding(24, 16, 24, 16)
            tab.setTypeface(null, if (type.id == selectedTypeId) Typeface.BOLD else Typeface.NORMAL)
            // The id is stored before the redraw so that the tapped tab comes out bold. The redraw
            // reuses the same list, so the counts stay as they are until the view model posts new
            // ones.
            tab.setOnClickListener {
                selectedTypeId = type.id
                viewModel.selectedNewMeterType(type)
                showMeterTypes(types)
            }
            binding.viewMeterTypes.addView(tab)
        }
    }

    private fun showAddressPicker(items: List<ConfigurationItem>) {
        // The current address is passed so the dialog can draw it in bold, and the choice goes
        // straight to updateSelectedConfigurationItem.
        MeterSelectingAddressDialog(requireContext(), items, viewModel.selectedConfigurationItem) {
            viewModel.updateSelectedConfigurationItem(it)
        }.show()
    }

    private fun showMessage(message: MessageWithTitle) {
        val dialog = MeterDialog(requireContext())
        dialog.setTitle(message.title)
        dialog.setMessage(message.text)
        // The positive button only closes the dialog, and the negative button is hidden.
        dialog.setPositiveAction(getString(R.string.ok)) {}
        dialog.hideNegativeButton(true)
        dialog.show()
    }
}
