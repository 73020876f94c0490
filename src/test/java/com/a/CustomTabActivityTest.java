/*
 * Robolectric tests of the tabbed host: its three tabs and which one opens first for each plan,
 * the first-run plan question and the restart it triggers, the balance button, and the options
 * menu's settings, help and contact items. Each test launches through Screens.start with a given
 * config, or with none. The menu helper replays the activity's own menu callbacks. The question
 * helper finds the plan dialog among all shown dialogs.
 */
package com.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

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
		// A prepaid config opens on the first tab.
		assertEquals(0, activity.getTabHost().getCurrentTab());
		assertRunning(activity.getCurrentActivity(), RechargeTab.class, R.id.submit_recharge);
		// Tabs 1 and 2 are reached by tapping their indicators, so each tap is also checked to
		// bring its activity's view on screen.
		assertRunning(Screens.tab(activity, 1), CreditTransfer.class, R.id.submit_credit);
		assertRunning(Screens.tab(activity, 2), Voucher.class, R.id.submit_voucher);
	}

	@Test
	public void postpaidStartsOnTransferTab() throws Exception {
		CustomTabActivity activity = Screens.start("Y,PT");
		assertEquals(1, activity.getTabHost().getCurrentTab());
		assertRunning(activity.getCurrentActivity(), CreditTransfer.class, R.id.submit_credit);
		// When a config is already saved, no plan question is asked.
		assertNull(question());
	}

	@Test
	public void firstRunAsksAndRestarts() throws Exception {
		CustomTabActivity activity = Screens.start(null);
		AlertDialog question = question();
		// Another dialog is shown after the question, which is why question searches every shown
		// dialog instead of taking the latest.
		assertNotEquals(question, Screens.latestDialog());
		// The "Prepaid" answer writes "Y,PR" and sets the shared flag; the host then restarts
		// itself with CLEAR_TOP and finishes.
		Screens.click(question.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Y,PR", Screens.read(Constants.CONFIG_FILE_NAME));
		assertTrue(Constants.isPrePaid);
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CustomTabActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsReplacesTheAnswer() throws Exception {
		CustomTabActivity activity = Screens.start("Y,PR");
		// Menu item 0 reopens the plan question even though a config already exists.
		menu(activity, 0);
		// The negative answer overwrites the file with "Y,PT" and clears the shared flag.
		Screens.click(question().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("Y,PT", Screens.read(Constants.CONFIG_FILE_NAME));
		assertFalse(Constants.isPrePaid);
	}

	@Test
	public void balanceDialsByPlan() throws Exception {
		// The balance button sits on the host, not on a tab, and dials a different code for each
		// plan.
		Screens.click(Screens.start("Y,PR").findViewById(R.id.balance));
		assertEquals("android.intent.action.CALL tel:*444*100%23", Screens.started());
		Screens.click(Screens.start("Y,PT").findViewById(R.id.balance));
		assertEquals("android.intent.action.CALL tel:*411*1%23", Screens.started());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		// Menu item 1 shows the help dialog, and its neutral button dismisses it.
		menu(Screens.start("Y,PR"), 1);
		AlertDialog help = Screens.latestDialog();
		assertEquals("Help", shadowOf(help).getTitle());
		assertEquals(Constants.HELP_TEXT, Screens.message(help));
		Screens.click(help.getButton(AlertDialog.BUTTON_NEUTRAL));
		assertFalse(help.isShowing());
	}

	@Test
	public void contactUsSendsMail() throws Exception {
		// Menu item 2 starts a chooser wrapping a send intent with one support address and a
		// non-empty subject.
		menu(Screens.start("Y,PR"), 2);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@topupapp.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
	}

	/** Builds the options menu as the activity does and selects the item with the given id. */
	private static void menu(Activity activity, int itemId) {
		// The number passed in is a menu item id, looked up with findItem, not a position.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
	}

	/** The shown dialog that asks prepaid or postpaid, or null. */
	private static AlertDialog question() {
		// Each shown dialog is cast to AlertDialog; the question is the one still showing whose
		// positive button reads "Prepaid".
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			AlertDialog alert = (AlertDialog) dialog;
			if (alert.isShowing() && "Prepaid".equals(
					alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())) {
				return alert;
			}
		}
		return null;
	}

	private static void assertRunning(Activity tab, Class<?> type, int viewId) {
		// The activity's string is the failure message, so a wrong tab names what ran instead.
		assertTrue(String.valueOf(tab), type.isInstance(tab));
		// isShown needs the view and all its ancestors to be visible, so only the tab currently
		// displayed passes.
		assertTrue(tab.findViewById(viewId).isShown());
	}
}
