package com.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabActivityTest {

	@Test
	public void startsWithThreeTabs() throws Exception {
		CustomTabActivity activity = Screens.start("Y,PR");
		TabWidget tabs = activity.getTabWidget();
		assertEquals(3, tabs.getTabCount());
		String[] labels = { "PayPal", "CreditMe2U", "Voucher" };
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i)).getText().toString());
		}
		assertEquals(0, activity.getTabHost().getCurrentTab());
		assertRunning(activity.getCurrentActivity(), RechargeTab.class, R.id.submit_recharge);
		assertRunning(Screens.tab(activity, 1), CreditTransfer.class, R.id.submit_credit);
		assertRunning(Screens.tab(activity, 2), Voucher.class, R.id.submit_voucher);
		assertRunning(Screens.tab(activity, 0), RechargeTab.class, R.id.submit_recharge);
	}

	@Test
	public void postpaidStartsOnTransferTab() throws Exception {
		CustomTabActivity activity = Screens.start("Y,PT");
		assertEquals(1, activity.getTabHost().getCurrentTab());
		assertRunning(activity.getCurrentActivity(), CreditTransfer.class, R.id.submit_credit);
	}

	private static void assertRunning(Activity tab, Class<?> type, int viewId) {
		assertTrue(String.valueOf(tab), type.isInstance(tab));
		assertTrue(tab.findViewById(viewId).isShown());
	}
}
