/*
 * Robolectric tests of WidgetBottomPaymentBinding. Inflating through it must attach the root to
 * the given parent and fill each field with the view of the matching id. Binding a root that was
 * inflated from another layout must be refused with an IllegalArgumentException that names both
 * layouts.
 */
package ru.velrefen.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.velrefen.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetBottomPaymentBindingTest {

    /**
     * Wrapped with AppTheme so that theme attributes used in the layouts resolve when they are
     * inflated.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflateHandsBackEachViewOfTheLayoutUnderItsId() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // attachToParent is true, so the root must become the parent's first child, which the
        // assertSame below checks at index 0.
        WidgetBottomPaymentBinding binding = WidgetBottomPaymentBinding.inflate(inflater, parent, true);
        View root = binding.getRoot();
        assertSame(parent.getChildAt(0), root);

        // Each row pairs a resource id with the field expected to hold the view that has that id.
        // A field holding another view, or null, fails the loop below.
        Object[][] views = {
                {R.id.drag_panel, binding.dragPanel}, {R.id.scroll, binding.scroll},
                {R.id.basis, binding.basis}, {R.id.configuration_item_address, binding.configurationItemAddress},
                {R.id.account_number, binding.accountNumber}, {R.id.payment_value, binding.paymentValue},
                {R.id.insurance_container, binding.insuranceContainer}, {R.id.insurance_checkbox, binding.insuranceCheckbox},
                {R.id.insurance_checkbox_text, binding.insuranceCheckboxText},
                {R.id.commission_disclaimer, binding.commissionDisclaimer}, {R.id.payment_delay, binding.paymentDelay},
                {R.id.email_value, binding.emailValue}, {R.id.edit_text_email, binding.editTextEmail},
                {R.id.email_not_verified, binding.emailNotVerified}, {R.id.messege_for_email, binding.messegeForEmail},
                {R.id.auto_payment_container, binding.autoPaymentContainer}, {R.id.next_payment_date, binding.nextPaymentDate},
                {R.id.auto_payment_description, binding.autoPaymentDescription},
                {R.id.view_cashback_mir, binding.viewCashbackMir}, {R.id.button_open_addition_info, binding.buttonOpenAdditionInfo},
                {R.id.text_cashback_mir, binding.textCashbackMir}, {R.id.googlePayButton, binding.googlePayButton},
                {R.id.confirm_payment_button, binding.confirmPaymentButton}, {R.id.offer_link, binding.offerLink},
        };
        for (Object[] view : views) {
            // The id's entry name is the failure message, so a failing row names its view id, for
            // example "payment_value".
            assertSame(root.getResources().getResourceEntryName((int) view[0]), root.findViewById((int) view[0]), view[1]);
        }
    }

    @Test
    public void bindRefusesTheRootOfAnotherLayout() {
        // Inflated with no parent and not attached, so its root keeps the tag of its own layout.
        View other = inflater.inflate(R.layout.widget_bottom_autopayment, null, false);

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> WidgetBottomPaymentBinding.bind(other));
        // The message quotes the tag found on the root, layout/widget_bottom_autopayment_0. This
        // shows that bind compares the root's tag with widget_bottom_payment before binding
        // anything.
        assertEquals("The tag for widget_bottom_payment is invalid. Received: layout/widget_bottom_autopayment_0",
                e.getMessage());
    }
}
