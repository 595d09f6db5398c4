package ru.velrefen.helpers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.velrefen.domain.models.ChargeDetail;
import ru.velrefen.domain.models.DetailPayment;
import ru.velrefen.domain.models.Tariff;
import ru.velrefen.domain.models.adapter_items.CalculateTariffService;
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo;
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo;

/**
 * Builds the rows of the details and tariffs tabs of the payments screen.
 */
public class TariffsHelper {

    /**
     * One header per head service (with the sum charged under it), followed by its charges and by
     * the tariffs in detailsItems whose parent is that head service. Rows start collapsed.
     */
    public static List<Object> makeDetailsList(Context context, List<Object> detailsItems, DetailPayment detailPayment) {
        Map<String, List<ChargeDetail>> groups = new LinkedHashMap<>();
        for (ChargeDetail detail : detailPayment.getChargeDetails()) {
            String head = detail.getHeadService() != null ? detail.getHeadService() : "";
            if (!groups.containsKey(head)) {
                groups.put(head, new ArrayList<>());
            }
            groups.get(head).add(detail);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<ChargeDetail>> group : groups.entrySet()) {
            double sum = 0;
            for (ChargeDetail detail : group.getValue()) {
                sum += detail.getAccrued();
            }
            list.add(new HeadServiceInfo(group.getKey(), sum));
            for (ChargeDetail detail : group.getValue()) {
                list.add(new DetailsServiceInfo(group.getKey(), detail.getService(), detail.getAccrued(), detail.getPaid()));
            }
            if (detailsItems != null) {
                for (Object item : detailsItems) {
                    if (item instanceof CalculateTariffService && group.getKey().equals(((CalculateTariffService) item).getParent())) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * One header per head service of the tariffs, in their order.
     */
    public static List<Object> makeTariffsLists(Context context, List<Tariff> tariffs) {
        List<Object> list = new ArrayList<>();
        for (Tariff tariff : tariffs) {
            HeadServiceInfo head = new HeadServiceInfo(tariff.getHeadService() != null ? tariff.getHeadService() : "", 0);
            if (!list.contains(head)) {
                list.add(head);
            }
        }
        return list;
    }
}
