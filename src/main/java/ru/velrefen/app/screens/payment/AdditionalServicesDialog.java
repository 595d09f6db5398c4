/*
 * Dialog that lists additional services. open calls newInstance, which stores the list in the
 * fragment arguments, and shows the dialog under TAG; onViewCreated reads the list back into the
 * adapter. Tapping a service sends an analytics event and opens the service details screen.
 * "Later" only closes the dialog, while "never" first calls setHideAdditionalServices on the local
 * repository and then closes it.
 */
package ru.velrefen.app.screens.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens.services.details.ServiceInfoActivity;
import ru.velrefen.app.screens.services.list.view_holders.AdditionalServicesAdapter;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.domain.models.Service;
import ru.velrefen.helpers.AnalyticsHelper;

public class AdditionalServicesDialog extends DialogFragment {
    /**
     * The fragment tag passed to show; using the class name keeps it distinct from other tags.
     */
    public static final String TAG = AdditionalServicesDialog.class.getName();

    public static final String ARG_SERVICES_LIST = "AdditionalServicesDialog.ARG_SERVICES_LIST";

    public static void open(FragmentManager fm, List<Service> services) {
        newInstance(services).show(fm, TAG);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle state) {
        // A window feature has to be requested before the dialog's content is set, so this happens
        // here before the view is inflated.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_additional_services, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.later_button).setOnClickListener(v -> onLaterClicked());
        view.findViewById(R.id.never_button).setOnClickListener(v -> onNeverClicked());

        AdditionalServicesAdapter adapter = new AdditionalServicesAdapter(getLayoutInflater());
        adapter.setOnServiceClickListener(this::onServiceSelected);
        // Reading the list from the arguments, not a field, lets it survive fragment recreation,
        // because the fragment manager keeps the arguments.
        adapter.setItems(getArguments().getParcelableArrayList(ARG_SERVICES_LIST));
        RecyclerView recyclerView = getView().findViewById(R.id.services);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private static AdditionalServicesDialog newInstance(List<Service> services) {
        AdditionalServicesDialog dialog = new AdditionalServicesDialog();
        Bundle arguments = new Bundle();
        // Because of this cast, callers must pass an ArrayList; each Service is stored in the
        // bundle as a Parcelable.
        arguments.putParcelableArrayList(ARG_SERVICES_LIST, (ArrayList) services);
        dialog.setArguments(arguments);
        return dialog;
    }

    private void onServiceSelected(Service service) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'",
                "fin_addresses_by_ci: Отмечена доп.услуга на экране оплаты",
                service.getName());
        // The start source extra tells the details screen that it was opened from payments.
        startActivity(new Intent(getActivity(), ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, service.getId())
                .putExtra(ServiceInfoActivity.EXTRA_START_SOURCE, "SOURCE_PAYMENTS"));
    }

    private void onLaterClicked() {
        // dismiss can throw IllegalStateException, for example after the host's state has been
        // saved; the exception is swallowed so the click does not crash.
        try {
            dismiss();
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    private void onNeverClicked() {
        try {
            // The preference is written before dismiss, so the choice is kept even if dismiss then
            // throws.
            LocalRepository.getInstance().setHideAdditionalServices();
            dismiss();
        } catch (IllegalStateException e) {
            // ignore
        }
    }
}
