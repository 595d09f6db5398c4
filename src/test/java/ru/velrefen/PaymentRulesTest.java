/*
 * Checks the payment rules that sit below the screens, against the backend of BackendRule. It
 * covers how PaymentInfo turns a ruble balance or a kopeck sum into one absolute kopeck amount,
 * and how PaymentRoutes.commission and PaymoModel price a terminal. It also covers how the
 * payment, invoice and autopayment models page, count and change data. Each model call is
 * asynchronous and reports through a success callback into an AtomicReference, which waitUntil
 * polls. Error callbacks are ignored, so a failing call only leaves its reference unset.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.velrefen.BackendRule.waitUntil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.backend.PaymentRoutes;
import ru.velrefen.data.models.AutoPaymentModel;
import ru.velrefen.data.models.InvoiceModel;
import ru.velrefen.data.models.PaymentModel;
import ru.velrefen.data.models.PaymoModel;
import ru.velrefen.domain.models.AutoPayment;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.domain.models.Payment;
import ru.velrefen.domain.models.PaymentInfo;
import ru.velrefen.domain.models.TurnoverStatement;
import ru.velrefen.utils.PaymentTypeHelper;

/**
 * The rules payments rest on: sums in kopecks, the commission, paging, and the calls of the
 * payment models that no screen makes yet.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    /**
     * Supplies the backend the models call; the tests read its state directly through
     * backend.state() to compare with what the models return.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn();
    }

    @Test
    public void aBalanceInRublesAndAnEditedSumInKopecksGiveTheSameAbsoluteSum() {
        // A double balance is taken as rubles and the sign is dropped. For example, -310.0 becomes
        // 31000 kopecks and 0.29 becomes 29.
        assertEquals(31000, PaymentsSupport.info(PaymentInfo.Type.REPAIR, -310.0).getAbsoluteBalance());
        assertEquals(29, PaymentsSupport.info(PaymentInfo.Type.REPAIR, 0.29).getAbsoluteBalance());
        PaymentInfo edited = new PaymentInfo();
        // A Long balance is taken as kopecks already, so 12550 stays 12550 and does not count as
        // negative.
        edited.setBalance(12550L);
        assertEquals(12550, edited.getAbsoluteBalance());
        assertFalse(edited.isBalanceNegative());
        assertEquals(PaymentInfo.Type.BULK_REPAIR_PAYMENT, PaymentTypeHelper.INSTANCE.defineType("BULK_REPAIR_PAYMENT"));
        // A lower-case type name does not match and gives null rather than a type.
        assertNull(PaymentTypeHelper.INSTANCE.defineType("repair"));
    }

    @Test
    public void theCommissionIsTheRateOfTheSumButNotBelowTheMinimum() {
        JsonObject terminal = backend.state().byId("paymentTerminals", 701);
        // For terminal 701, 1.5% of 100000 kopecks is 1500, which is below the minimum, so 3000 is
        // charged. 1.5% of 1000000 is 15000, which is above the minimum and is charged as it is.
        assertEquals(3000, PaymentRoutes.commission(terminal, 100000));
        assertEquals(15000, PaymentRoutes.commission(terminal, 1000000));
        // Terminal 702 charges nothing on the same sum.
        assertEquals(0, PaymentRoutes.commission(backend.state().byId("paymentTerminals", 702), 1000000));

        AtomicReference<Long> commission = new AtomicReference<>();
        new PaymoModel().getCommission(1000000, 701, commission::set, e -> { });
        waitUntil(() -> commission.get() != null);
        assertEquals(15000L, (long) commission.get());
        // Cleared so that the next waitUntil waits for the second call instead of passing at once
        // on the first result.
        commission.set(null);
        // With insurance the commission is taken on the sum and the insurance together.
        new PaymoModel().getCommissionWithInsurance(1000000, 701, "Apartment insurance", commission::set, e -> { });
        waitUntil(() -> commission.get() != null);
        // 15225 is 1.5% of 1015000, that is, of the 1000000 sum plus 15000 of insurance.
        assertEquals(15225L, (long) commission.get());
    }

    @Test
    public void paymentsComeInPagesNewestFirst() {
        List<Payment> loaded = new ArrayList<>();
        AtomicReference<Boolean> more = new AtomicReference<>();
        // Page 0 of size 10 holds the first ten of the account's repair payments and reports that
        // more follow.
        new PaymentModel().loadPayments(501, "REPAIR", 0, 10, (payments, hasMore) -> { loaded.addAll(payments); more.set(hasMore); }, e -> { });
        waitUntil(() -> more.get() != null);
        assertEquals(10, loaded.size());
        assertTrue(more.get());
        assertEquals("2026-12-10", loaded.get(0).getDate());
        // Reset so that the wait below waits for page 1 and not the earlier answer.
        more.set(null);
        new PaymentModel().loadPayments(501, "REPAIR", 1, 10, (payments, hasMore) -> { loaded.addAll(payments); more.set(hasMore); }, e -> { });
        waitUntil(() -> more.get() != null);
        // Page 1 appends the remaining two, giving 10 + 2 = 12, and reports that no more follow.
        assertEquals(12, loaded.size());
        assertFalse(more.get());

        AtomicReference<List<Payment>> both = new AtomicReference<>();
        // Both types are asked for in one call; with a page size of 20, all 15 of their payments
        // arrive in a single page.
        new PaymentModel().loadUtilitiesAndTicketsPayments(501, 0, 20, Arrays.asList("UTILITIES", "REPAIR"), (payments, hasMore) -> both.set(payments), e -> { });
        waitUntil(() -> both.get() != null);
        assertEquals(15, both.get().size());
    }

    @Test
    public void historyQrPaymentsAndReceiptsOfAnAccount() {
        AtomicReference<List<TurnoverStatement>> history = new AtomicReference<>();
        // Page 0 of the utilities operation history of account 501, as monthly statements with a
        // start and end balance.
        new PaymentModel().loadOperationHistory(501, "UTILITIES", 0, (statements, hasMore) -> history.set(statements), e -> { });
        waitUntil(() -> history.get() != null);
        // November: 1517.1 charged, 1420 paid, ending at the balance now.
        TurnoverStatement november = history.get().get(0);
        assertEquals(-1520.5, november.getBalanceEnd(), 0.001);
        assertEquals(-1403.4, november.getBalanceStart(), 0.001);

        AtomicReference<Integer> qr = new AtomicReference<>();
        // The QR and receipt calls run side by side; the single wait below needs both counts to be
        // set.
        new PaymentModel().loadQrPayments(0, 10, (payments, hasMore) -> qr.set(payments.size()), e -> { });
        AtomicReference<Integer> receipts = new AtomicReference<>();
        new PaymentModel().loadReceipts(501, "UTILITIES", 0, 6, (list, hasMore) -> receipts.set(list.size()), e -> { });
        waitUntil(() -> qr.get() != null && receipts.get() != null);
        assertEquals(1, (int) qr.get());
        assertEquals(1, (int) receipts.get());
    }

    @Test
    public void invoicesAreCountedShownAndRejected() throws Exception {
        // Creates one invoice through the backend route, so both the list and the waiting count
        // below contain exactly that invoice.
        long invoiceId = PaymentsFlowTest.newInvoice(backend);
        AtomicReference<List<Invoice>> billings = new AtomicReference<>();
        AtomicReference<Integer> waiting = new AtomicReference<>();
        new InvoiceModel().getBillings(0, 10, (list, hasMore) -> billings.set(list), e -> { });
        new InvoiceModel().getPaymentWaitingCount(waiting::set, e -> { });
        waitUntil(() -> billings.get() != null && waiting.get() != null);
        assertEquals(1, billings.get().size());
        assertEquals(1, (int) waiting.get());

        // Rejecting returns the updated invoice. Reading it again afterwards shows that it no
        // longer waits for payment.
        AtomicReference<Invoice> rejected = new AtomicReference<>();
        new InvoiceModel().reject(invoiceId, rejected::set, e -> { });
        waitUntil(() -> rejected.get() != null);
        assertEquals(Invoice.STATUS_REJECTED, rejected.get().getStatus());
        AtomicReference<Invoice> shown = new AtomicReference<>();
        new InvoiceModel().getBillingInfo(invoiceId, shown::set, e -> { });
        waitUntil(() -> shown.get() != null);
        assertFalse(shown.get().isWaitingForPayment());
    }

    @Test
    public void anAutopaymentGetsItsEmail() {
        AtomicReference<AutoPayment> saved = new AtomicReference<>();
        // Sets the receipt email of autopayment 601; the callback receives the saved autopayment,
        // whose email is compared.
        new AutoPaymentModel().setEmailAutoPayment(601, "bills@example.org", saved::set, e -> { });
        waitUntil(() -> saved.get() != null);
        assertEquals("bills@example.org", saved.get().getEmail());
    }
}
