/*
 * Builds the services catalogue in steps. It fetches the resident's addresses and takes the basic
 * one as the current address. It then loads that address's service tree and picks a root category:
 * the one named in the arguments, else the first. The adapter then receives the address row, the
 * strip of root categories and the chosen root's children. Picking another address in the dialog
 * reloads the tree, and picking a root in the strip rebuilds the list from the tree already
 * loaded. A category click routes by its level, and a service click opens its page.
 */
package ru.velrefen.app.screens.services.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.meters.list.MeterSelectingAddressDialog;
import ru.velrefen.app.screens.services.list.view_holders.ServiceAndCategoryListAdapter;
import ru.velrefen.app.screens.services.subcategory.SubcategoryActivity;
import retrofit2.Call;
import retrofit2.Response;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.models.ConfigurationItems;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;
import ru.velrefen.domain.models.adapter_items.ServicesRootCategories;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ScreensHelper;
import kotlin.Unit;

/**
 * The services catalogue for the resident's address: the strip of root categories, then the
 * categories and services of the chosen one. A second-level category opens CategoryActivity, a
 * third-level one SubcategoryActivity, a service its page.
 */
public class ServicesFragment extends PlaceholderFragment {
    /**
     * Optional argument. When it is absent, or the arguments are null, -1 is used, which selects
     * the first root.
     */
    public static final String ARG_ROOT_CATEGORY_ID = "ServicesFragment.ARG_ROOT_CATEGORY_ID";

    private ServiceAndCategoryListAdapter adapter;
    private ConfigurationItem configurationItem;
    /**
     * All addresses, for the selection dialog. Set only after a configuration request succeeds
     * with a basic item.
     */
    private List<ConfigurationItem> configurationItems;
    /**
     * The whole tree from the last successful load. showRootCategory reads its children, so it
     * must be loaded before any root is shown.
     */
    private Service servicesTree;
    private Service currentRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_services;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.services);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ServiceAndCategoryListAdapter(getLayoutInflater(),
                LocalRepository.getInstance().isShowServiceSmallCategory(), LocalRepository.getInstance().isShowPriceService());
        adapter.setOnServiceRootCategoryClickListener(this::showRootCategory);
        adapter.setOnCategoryClickListener(this::openCategory);
        adapter.setOnServiceClickListener(this::openService);
        // Stores the chosen address and reloads its tree under a loading dialog. The callback
        // returns Unit.INSTANCE because it is a Kotlin function type.
        adapter.setOnAddressClickListener(current -> new MeterSelectingAddressDialog(requireContext(), configurationItems, current, item -> {
            configurationItem = item;
            showLoadingDialog();
            loadServices(item);
            return Unit.INSTANCE;
        }).show());
        recyclerView.setAdapter(adapter);
        AnalyticsHelper.sendScreenEvent("Каталог услуг");
        loadServices();
    }

    private void loadServices() {
        showLoadingDialog();
        RetrofitManager.getAPIService().getConfigurationItems().enqueue(new RetrofitCallback<ConfigurationItems>() {
            @Override
            public void onSuccess(Call<ConfigurationItems> call, Response<ConfigurationItems> response) {
                // A null body or a missing basic address stops here: the dialog is hidden and the
                // list is left as it was.
                configurationItem = response.body() == null ? null : response.body().getBasicConfigurationItem();
                if (configurationItem == null) {
                    hideLoadingDialog();
                    return;
                }
                configurationItems = response.body().getItems();
                loadServices(configurationItem);
            }

            @Override
            public void onError(ModelError error) {
                ServicesFragment.this.onError(error);
            }
        });
    }

    /**
     * The caller shows the loading dialog, and this method hides it on success and on error.
     */
    private void loadServices(ConfigurationItem configurationItem) {
        new ServiceModel().getServices(configurationItem.getId(), tree -> {
            hideLoadingDialog();
            servicesTree = tree;
            // The loop keeps the first child as the default and swaps in the child whose id equals
            // rootId, stopping there. With children ids 5, 7 and 9 and rootId 7, root becomes 5
            // and then 7. With rootId -1, root stays 5. With no children, root is null.
            long rootId = getArguments() != null ? getArguments().getLong(ARG_ROOT_CATEGORY_ID, -1) : -1;
            Service root = null;
            if (tree.getChildren() != null) {
                for (Service child : tree.getChildren()) {
                    if (root == null || child.getId() == rootId) root = child;
                    if (child.getId() == rootId) break;
                }
            }
            showRootCategory(root);
        }, this::onError);
    }

    private void onError(ModelError error) {
        hideLoadingDialog();
        // A null error gives a null message.
        showIconMessage(error != null ? error.getMessage() : null);
    }

    private void showRootCategory(Service root) {
        currentRoot = root;
        List<Object> items = new ArrayList<>();
        // The address row always comes first, before the root strip.
        items.add(configurationItem);
        // The strip is added only when the tree has children. A null root leaves the strip with no
        // selection and no rows below it.
        if (servicesTree.getChildren() != null)
            items.add(new ServicesRootCategories(servicesTree.getChildren(), root));
        if (root != null && root.getChildren() != null)
            items.addAll(root.getChildren());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void openCategory(Service category) {
        // A level-3 category opens SubcategoryActivity with the whole category object. Every other
        // level opens CategoryActivity with only its id.
        if (category.getCategoryLevel() == 3) {
            startActivity(new Intent(getActivity(), SubcategoryActivity.class)
                    .putExtra(SubcategoryActivity.EXTRA_CATEGORY, category)
                    .putExtra(SubcategoryActivity.EXTRA_ADDRESS, configurationItem));
        } else {
            startActivity(new Intent(getActivity(), CategoryActivity.class)
                    .putExtra(CategoryActivity.EXTRA_SERVICE_ID, category.getId())
                    .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", configurationItem));
        }
    }

    private void openService(Service service) {
        startActivity(ScreensHelper.getServiceInfoIntent(getActivity(), service, configurationItem, "SOURCE_SERVICES_LIST"));
    }

    @Override
    public String getTitle() {
        return getString(R.string.services_title);
    }
}
