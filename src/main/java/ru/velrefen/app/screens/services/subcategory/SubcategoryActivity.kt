/*
 * Shows one category level as a single list that mixes services and subcategories, loaded from the
 * server for an address and a category taken from the launching intent. onCreate sets up the list,
 * titles the screen with the category name and loads the tree behind a loading dialog. The tree's
 * children then become the adapter's items. A tap hands the item to onItemClicked: a category
 * opens a category screen, and a service opens its info page. The address is passed on in both
 * cases.
 */
package ru.velrefen.app.screens.services.subcategory

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.services.list.CategoryActivity
import ru.velrefen.data.models.ServiceModel
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Service
import ru.velrefen.helpers.ScreensHelper

/**
 * A third-level category: its services and categories in one list. A category opens as a
 * category screen, a service opens its page.
 */
class SubcategoryActivity : AppActivity() {
    /**
     * The adapter is built with the activity, so taps can reach onItemClicked before any data
     * arrives.
     */
    private val adapter = SubcategoryAdapter { onItemClicked(it) }
    /**
     * The address from the intent, kept so that onItemClicked can pass it on to the next screen.
     */
    private var configurationItem: ConfigurationItem? = null

    override val layoutId: Int
        get() = R.layout.fragment_subcategory_list

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before anything else, because both the load below and every later tap depend on it.
        configurationItem = intent.getParcelableExtra(EXTRA_ADDRESS)
        val list: RecyclerView = findViewById(R.id.subcategories)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val category: Service? = intent.getParcelableExtra(EXTRA_CATEGORY)
        setToolbarTitle(category?.name)
        // Without an address the screen stops here, after the list is set up, so it stays empty
        // and nothing is requested.
        val item = configurationItem ?: return
        showLoadingDialog()
        // A missing category is sent as id -1. The dialog is hidden on both the success path and
        // the error path, so it never stays on screen.
        ServiceModel().getServices(item.id, category?.id ?: -1, { tree ->
            hideLoadingDialog()
            // A tree with null children becomes an empty list.
            adapter.items = (tree.children ?: emptyList()).toMutableList()
        }, { error ->
            hideLoadingDialog()
            showIconMessage(error?.message)
        })
    }

    /**
     * The isCategory flag alone decides the route.
     */
    private fun onItemClicked(service: Service) {
        if (service.isCategory) {
            // A subcategory opens by its id together with the same address, so the next level
            // loads for the same place.
            startActivity(Intent(this, CategoryActivity::class.java)
                .putExtra(CategoryActivity.EXTRA_SERVICE_ID, service.id)
                .putExtra(EXTRA_ADDRESS, configurationItem))
        } else {
            // The source tag tells the info screen that it was opened from the services list.
            startActivity(ScreensHelper.getServiceInfoIntent(this, service, configurationItem, "SOURCE_SERVICES_LIST"))
        }
    }

    companion object {
        const val EXTRA_CATEGORY = "SubcategoryActivity.EXTRA_CATEGORY"
        /**
         * The literal key under which the address travels, both into this screen and out to the
         * screens it opens.
         */
        const val EXTRA_ADDRESS = "ServiceInfoActivity.EXTRA_ADDRESS"
    }
}
