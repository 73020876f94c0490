/*
 * Holds the dial-string prefixes, file names, confirmation templates, help text and amount choices
 * shared by the tab screens. Most values are static constants. The three amount lists stay null
 * until an instance is constructed, because only the constructor copies the arrays into them.
 * CreditTransfer constructs one before building its spinner. CustomTabActivity sets isPrePaid from
 * the stored choice before any tab reads it.
 */
package com.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Constants extends Activity {

	public static final String PAYPAL_URL = "http://topupapp.example";
	/**
	 * Dial prefixes; callers join them with STAR-separated fields and finish them with an encoded
	 * '#', e.g. PP_BAL_STRING becomes "*411*1%23".
	 */
	public static final String VOUCHER_RECHARGE_PREFIX = "*411*1*3";
	public static final String PP_BAL_STRING = "*411*1";
	public static final String PR_BAL_STRING = "*444*100";
	public static final String PP_CM2U_PREFIX = "*411*2*1";
	public static final String PR_CM2U_PREFIX = "*411*1*6";
	public static final String PR_PAYPAL_PREFIX = "*411*1*4";
	public static final String ONE_CONFIRM = "1";
	public static final String STAR = "*";
	public static final String TAG = "RECHARGE";
	public static final String CONFIG_FILE_NAME = "msisdntypeconfig.txt";
	public static final String CM2U_NUMBER_FILE_NAME = "cm2uNumber.txt";
	/**
	 * Global mutable flag, false until CustomTabActivity reads the config file or the user picks
	 * in its dialog; the tabs read it to choose amounts, templates and prefixes.
	 */
	public static boolean isPrePaid = false;
	/**
	 * CreditTransfer fills ~CR with digits only, since the template already carries the "$", and
	 * fills ~TO_MSISDN with the destination number.
	 */
	public static final String cm2uPre2PreConfirmationText = "$0.25 charge per successful transfer.Please confirm transfer of $~CR of your credit to ~TO_MSISDN. Credit cannot be reversed once sent.";
	/**
	 * Uses ~TO_NO instead of ~TO_MSISDN, so each template only works with its own replaceAll
	 * branch.
	 */
	public static final String cm2uPost2PreConfirmationText = "$0.25 charge applies per transfer. Please confirm transfer of $~CR to ~TO_NO. Credit cannot be reversed & appears as a charge on ur bill.";

	private String[] PAYPAL_AMOUNT = { "$20", "$30", "$40", "$50", "$60",
			"$100" };
	private String[] CM2U_AMOUNT = { "$1", "$2", "$3", "$4", "$5", "$6", "$7",
			"$8", "$9", "$10" };
	public String[] PP_CM2U_AMOUNT = { "$5", "$8", "$10", "$15" };
	/**
	 * Static, yet rebuilt from instance arrays; every new Constants() replaces all three with
	 * fresh lists.
	 */
	public static List<String> PAYPAL_AMOUNT_LIST = null;
	public static List<String> CM2U_AMOUNT_LIST = null;
	public static List<String> PP_CM2U_AMOUNT_LIST = null;
	public static final String contactUs = "You can contact us on support@topupapp.example";
	public static final String HELP_TEXT = "" + "1. PayPal " + "\n"
			+ "-Please enter your Telstra prepaid number " + "\n"
			+ "-Select the recharge amount " + "\n"
			+ "-Enter your EZYrecharge EZY PIN " + "\n"
			+ "-Click submit to perform recharge " + "\n"
			+ "Note :  EZYrecharge is available for Telstra prepaid customers only "
			+ "\n" + " " + "\n" + " " + "\n"

			+ "2. CreditMe2U " + "\n"
			+ "-Please enter Telstra prepaid number to whom you want to transfer credit"
			+ "\n" + "-Select the amount to transfer " + "\n"
			+ "-Enter CreditMe2U pin (If you haven't setup a PIN then please ignore it) "
			+ "\n" + "-Click submit to perform transfer " + "\n" + " " + "\n"
			+ " " + "\n"

			+ "3. Voucher " + "\n" + "Enter your 12 digit recharge voucher number "
			+ "\n" + "-Click submit to perform recharge " + "\n"
			+ "Note :  Voucher redemption is available for Telstra prepaid customers only "
			+ "\n";

	/**
	 * Fills the static lists in array order, so a spinner position maps straight to an array
	 * index, e.g. position 1 of PP_CM2U_AMOUNT_LIST is "$8".
	 */
	public Constants() {
		PAYPAL_AMOUNT_LIST = new ArrayList<String>();
		for (int i = 0; i < PAYPAL_AMOUNT.length; i++) {
			PAYPAL_AMOUNT_LIST.add(PAYPAL_AMOUNT[i]);
		}
		CM2U_AMOUNT_LIST = new ArrayList<String>();
		for (int i = 0; i < CM2U_AMOUNT.length; i++) {
			CM2U_AMOUNT_LIST.add(CM2U_AMOUNT[i]);
		}
		PP_CM2U_AMOUNT_LIST = new ArrayList<String>();
		for (int i = 0; i < PP_CM2U_AMOUNT.length; i++) {
			PP_CM2U_AMOUNT_LIST.add(PP_CM2U_AMOUNT[i]);
		}
	}

}
