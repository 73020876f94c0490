/*
 * Robolectric tests of the recharge and voucher tabs. Each submit dials only under a prepaid
 * config with its input filled; otherwise it shows a toast and starts nothing. The register link
 * and the ad both open the portal with a view intent.
 */
package com.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeAndVoucherTest {

	@Test
	public void rechargeDialsForPrepaidOnly() throws Exception {
		RechargeTab recharge = (RechargeTab) Screens.start("Y,PR").getCurrentActivity();
		recharge.pinNumber.setText("1234");
		recharge.amountList.setSelection(2);
		Screens.click(recharge.submitBtn);
		// The PIN "1234" appears in the dialed string.
		assertEquals("android.intent.action.CALL tel:*411*1*4*3*1234*1%23", Screens.started());

		recharge.pinNumber.setText("");
		Screens.click(recharge.submitBtn);
		// An empty PIN is refused with a toast, and no call follows.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("PIN"));
		assertNull(Screens.started());

		// Under a postpaid config the first tab must be selected by tapping, and submit is refused
		// even with a PIN.
		recharge = (RechargeTab) Screens.tab(Screens.start("Y,PT"), 0);
		recharge.pinNumber.setText("1234");
		Screens.click(recharge.submitBtn);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("prepaid customer only"));
		assertNull(Screens.started());
	}

	@Test
	public void registerOpensThePortal() throws Exception {
		Screens.click(Screens.start("Y,PR").getCurrentActivity().findViewById(R.id.register_recharge));
		assertEquals("android.intent.action.VIEW http://topup-portal.example", Screens.started());
	}

	@Test
	public void voucherDialsForPrepaidOnly() throws Exception {
		// The voucher is the third tab; twelve digits are accepted, and empty input brings the
		// 12-digit toast.
		Voucher voucher = (Voucher) Screens.tab(Screens.start("Y,PR"), 2);
		voucher.voucherNumber.setText("123456789012");
		Screens.click(voucher.submitBtn);
		assertEquals("android.intent.action.CALL tel:*411*1*3*123456789012%23", Screens.started());

		voucher.voucherNumber.setText("");
		Screens.click(voucher.submitBtn);
		assertEquals("Please enter 12 digit voucher number", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.started());

		// Under a postpaid config a valid voucher is still refused.
		voucher = (Voucher) Screens.tab(Screens.start("Y,PT"), 2);
		voucher.voucherNumber.setText("123456789012");
		Screens.click(voucher.submitBtn);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("prepaid customer only"));
		assertNull(Screens.started());
	}

	@Test
	public void adOpensThePortal() throws Exception {
		Screens.click(Screens.tab(Screens.start("Y,PR"), 2).findViewById(R.id.ad));
		assertEquals("android.intent.action.VIEW http://topup-portal.example", Screens.started());
	}
}
