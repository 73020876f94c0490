/*
 * Robolectric tests of the transfer tab. They drive the screen through Screens and fill its
 * number, amount list and PIN fields via submit. They then check the number picker dialog, the
 * saved number file, the toasts, the confirmation texts and the call intent that a confirmed
 * transfer starts. Screens.start writes the config before launch, so "Y,PT" opens the host
 * straight on this tab, while "Y,PR" needs a tab switch.
 */
package com.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CreditTransferTest {

	@Test
	public void pickerFillsTheNumber() throws Exception {
		CreditTransfer transfer = (CreditTransfer) Screens.start("Y,PT").getCurrentActivity();
		// The number field takes focus when the tab opens, which opens the picker.
		AlertDialog picker = Screens.latestDialog();
		// While no number has been saved, the picker hides OrLbl and the saved-number list,
		// leaving only the typed entry.
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.OrLbl).getVisibility());
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.ToNumberList).getVisibility());
		((EditText) picker.findViewById(R.id.ToNumberDialog)).setText("0412345678");
		Screens.click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("0412345678", transfer.toNumber.getText().toString());

		// These three submissions, one a repeat, are never confirmed, yet the list below holds
		// their numbers, so a number is kept when submit is tapped and a repeat is kept once.
		for (String number : new String[] { "0412345678", "0498765432", "0412345678" }) {
			submit(transfer, number, 0, "");
		}
		transfer.toNumber.setText("");
		// A bare ACTION_DOWN at 0,0 on the number field is enough to reopen the picker.
		transfer.toNumber.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		picker = Screens.latestDialog();
		Spinner list = picker.findViewById(R.id.ToNumberList);
		// The test does not fix the list order, so the entries are collected into a set; two
		// distinct numbers from three submissions shows the repeat was dropped.
		Set<Object> listed = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++) {
			listed.add(list.getItemAtPosition(i));
		}
		assertEquals(2, list.getCount());
		assertEquals(Set.of("0412345678", "0498765432"), listed);
		list.setSelection(1);
		Screens.click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
		// Item 1 may be either number, so the expected text is read back from the list itself.
		assertEquals(list.getItemAtPosition(1), transfer.toNumber.getText().toString());
	}

	@Test
	public void emptyNumberIsStoredThenRefused() throws Exception {
		CreditTransfer transfer = (CreditTransfer) Screens.start("Y,PT").getCurrentActivity();
		submit(transfer, "0412345678", 0, "");
		// Counted after the valid submission, so the final comparison proves the empty one opened
		// no dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		submit(transfer, "", 0, "");
		// Compared exactly, spaces included, so any change in how stored numbers are padded or
		// separated breaks this check.
		assertEquals(" 0412345678   ", Screens.read(Constants.CM2U_NUMBER_FILE_NAME));
		assertEquals("Please enter recharge number", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void postpaidTransferDialsWithPin() throws Exception {
		CreditTransfer transfer = (CreditTransfer) Screens.start("Y,PT").getCurrentActivity();
		// Amount index 1 shows as $8 in the postpaid message, and the PIN "99" goes into the
		// dialed string.
		AlertDialog confirm = submit(transfer, "0412345678", 1, "99");
		assertEquals("$0.25 charge applies per transfer. Please confirm transfer of $8 to 0412345678."
				+ " Credit cannot be reversed & appears as a charge on ur bill.", Screens.message(confirm));
		Screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		// Screens.started takes the next started intent off the queue, so each check sees only the
		// call from the confirm just tapped.
		assertEquals("android.intent.action.CALL tel:*411*2*1*0412345678*2*99%23", Screens.started());

		// With an empty PIN, the same transfer dials 1 where "99" stood.
		Screens.click(submit(transfer, "0412345678", 1, "").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("android.intent.action.CALL tel:*411*2*1*0412345678*2*1%23", Screens.started());

		// The negative button cancels, so no intent is started.
		Screens.click(submit(transfer, "0412345678", 1, "99").getButton(AlertDialog.BUTTON_NEGATIVE));
		assertNull(Screens.started());
	}

	@Test
	public void prepaidTransferDials() throws Exception {
		// A prepaid config opens on the first tab, so the transfer tab must be selected by
		// tapping.
		CreditTransfer transfer = (CreditTransfer) Screens.tab(Screens.start("Y,PR"), 1);
		// Prepaid amounts run from $1 to $10, so index 4 is $5, the amount named in the message
		// and dialed below.
		assertEquals(10, transfer.amountList.getCount());
		assertEquals("$1", transfer.amountList.getItemAtPosition(0));
		assertEquals("$10", transfer.amountList.getItemAtPosition(9));
		// For prepaid the PIN field takes no keyboard input; submit still sets its text directly,
		// here to empty.
		assertEquals(InputType.TYPE_NULL, transfer.pinNumber.getInputType());
		AlertDialog confirm = submit(transfer, "0412345678", 4, "");
		assertEquals("$0.25 charge per successful transfer.Please confirm transfer of $5 of your credit"
				+ " to 0412345678. Credit cannot be reversed once sent.", Screens.message(confirm));
		Screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("android.intent.action.CALL tel:*411*1*6*0412345678*5*1%23", Screens.started());
	}

	/** Fills the form, taps submit and returns the latest dialog. */
	private static AlertDialog submit(CreditTransfer transfer, String number, int amount, String pin) {
		transfer.toNumber.setText(number);
		transfer.amountList.setSelection(amount);
		transfer.pinNumber.setText(pin);
		Screens.click(transfer.findViewById(R.id.submit_credit));
		// When submit is refused, as for an empty number, no new dialog appears and this returns
		// the earlier one.
		return Screens.latestDialog();
	}
}
