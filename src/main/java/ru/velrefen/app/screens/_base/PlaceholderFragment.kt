package ru.velrefen.app.screens._base

import android.os.Bundle
import android.view.View
import ru.velrefen.app.screens.main.MainActivity

/**
 * Base of the fragments that MainActivity shows in its content area. A fragment with a view model
 * overrides viewModel and sets up its views in initViews and its observers in
 * subscribeToViewModel, both called once its view exists.
 */
abstract class PlaceholderFragment : AppFragment() {

    open val viewModel: BaseViewModel?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        subscribeToViewModel()
        // Loading and messages of the view model are shown as BaseActivity shows them.
        viewModel?.let {
            it.isLoading.observe(viewLifecycleOwner) { isLoading -> if (isLoading) showLoadingDialog() else hideLoadingDialog() }
            it.responseError.observe(viewLifecycleOwner) { error -> showIconMessage(error.errorMessage) }
            it.iconMessage.observe(viewLifecycleOwner) { message -> showIconMessage(message) }
        }
    }

    open fun initViews() {
    }

    open fun subscribeToViewModel() {
    }

    fun getMainActivity(): MainActivity = activity as MainActivity

    /**
     * The screens MainActivity can open on top of its sections; pushes name them by ordinal.
     */
    enum class NavigationFragmentScreen {
        FRAGMENT_REQUEST_INFO
    }
}
