/*
 * Declares the calls a controller uses to fill and update the payment sheet, on top of the base
 * MVC.ViewOperations contract. Several elements come as pairs that set and clear one thing:
 * showPaymentInsurance and hidePaymentInsurance, showOfferLink and hideOfferLink,
 * visibilityEmailNotVerified and goneEmailNotVerified. Whoever drives the view must choose one
 * call of each pair on every update.
 */
package ru.velrefen.app.screens.payment.bottom;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo;

/**
 * The payment sheet: what is paid and for which account, the sum, commission, insurance and
 * e-mail, and the ways to pay (the provider's widget or Google Pay).
 */
public interface PaymentBottomViewOperations extends MVC.ViewOperations {

    void showMessage(String message);

    void successGooglePay();

    /**
     * The code is a boxed Integer, so an implementation must accept null.
     */
    void errorGooglePay(Integer code);

    void openBonusesUrl(String url);

    /**
     * The four strings carry the 3-D Secure challenge parameters under their standard names.
     */
    void showGooglePayWebView(String acsUrl, String termUrl, String md, String paReq);

    void showCashbackMir();

    void openCashbackMir(String url);

    void showAutoPaymentInfo(AutoPaymentInfo autoPaymentInfo);

    void showPaymentInsurance(String paymentInsurance);

    void hidePaymentInsurance();

    void setEmail(String email);

    void visibilityEmailNotVerified();

    void goneEmailNotVerified();

    void updatePayButton(boolean enabled);

    void showPayScreen(PaymentInfo paymentInfo, ConfigurationItem configurationItem);

    void showPayScreen(PaymentInfo paymentInfo);

    void showCommission(CharSequence commission);

    void showSum(String sum);

    void showConfigurationItemInfo(ConfigurationItem configurationItem);

    void showPaymentInfo(PaymentInfo paymentInfo);

    void showPaymentBasis(String basis);

    void showOfferLink(String url);

    void hideOfferLink();
}
