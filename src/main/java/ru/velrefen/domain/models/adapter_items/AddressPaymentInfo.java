package ru.velrefen.domain.models.adapter_items;

import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;

/**
 * The address header of a payments list: the configuration item, the service type and its balance
 * in rubles.
 */
public class AddressPaymentInfo {

    private final ConfigurationItem configurationItem;
    private final PaymentInfo.Type serviceType;
    private final double sum;

    public AddressPaymentInfo(ConfigurationItem configurationItem, PaymentInfo.Type serviceType, Number sum) {
        this.configurationItem = configurationItem;
        this.serviceType = serviceType;
        this.sum = sum == null ? 0 : sum.doubleValue();
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }

    public double getSum() {
        return sum;
    }
}
