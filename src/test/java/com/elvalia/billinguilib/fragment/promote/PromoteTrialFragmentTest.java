/*
 * Shows PromoteTrialFragment as a dialog over a PaywallHost activity, after FreeTrialStorage has
 * saved the yearly plan's SkuDetails. It then checks that the action text names the trial days.
 * The action button must load the purchase screen into the dialog's own child container, and that
 * screen's cancel button must remove the dialog.
 */
package com.elvalia.billinguilib.fragment.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.SkuDetails;
import com.elvalia.billinglib.datasource.trial.FreeTrialStorage;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.binding.AbstractPromoteTrialBinding;
import com.elvalia.billinguilib.fragment.PaywallHost;
import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoteTrialFragmentTest {

    /** Job: the trial promotion shows the yearly plan's trial days and opens the paywall; closing that ends both. */
    @After
    public void finish() {
        PaywallHost.finish();
    }

    @Test
    public void showsTrialDaysAndOpensThePaywall() throws Exception {
        AppCompatActivity activity = PaywallHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // What billing stores from a yearly plan that offers a 3-day trial.
        new FreeTrialStorage(app).saveFreeTrialPeriod(new SkuDetails("{\"productId\":\"yearly\",\"freeTrialPeriod\":\"P3D\"}"));
        PromoteTrialFragment dialog = new PromoteTrialFragment();
        Bundle args = new Bundle();
        // The item is placed in the arguments under this key before the dialog is shown.
        args.putParcelable("KEY_BUNDLE_PROMOTE_TRIAL_ITEM", new PromoteTrialItem("yearly_trial",
                R.drawable.purchase_cover, R.string.paywall_continue, R.drawable.circle_selected, android.R.color.black));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "promote");
        // show commits asynchronously, so the test settles until the dialog has a view before
        // reading its binding.
        PaywallHost.settle(() -> dialog.getView() != null);
        AbstractPromoteTrialBinding binding = DataBindingUtil.getBinding(dialog.requireView());

        assertEquals(app.getString(R.string.days_free_trial, "3"), binding.textViewAction.getText().toString());

        PaywallHost.click(binding.layoutActionButton);
        // The paywall is looked up through the dialog's child FragmentManager, in
        // purchasableProductFragmentContainer, not in the activity's.
        PaywallHost.settle(() -> PaywallHost.screen(dialog.getChildFragmentManager(),
                R.id.purchasableProductFragmentContainer) instanceof PurchaseProductFragment);
        PaywallHost.click(PaywallHost.screen(dialog.getChildFragmentManager(), R.id.purchasableProductFragmentContainer)
                .requireView().findViewById(R.id.buttonCancel));
        // Cancelling the embedded paywall must also dismiss the dialog.
        assertFalse(dialog.isAdded());
    }
}
