/*
 * Hosts the three tabs and settles whether the user is prepaid before any tab runs. onCreate reads
 * the config file. If it is absent, a dialog asks, writes "Y,PR" or "Y,PT", sets
 * Constants.isPrePaid and restarts this activity so the tabs are rebuilt with the new flag. A
 * balance button dials a balance string chosen by the flag. The options menu reopens that choice,
 * shows help text or starts an email.
 */
package com.a;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomTabActivity extends TabActivity implements View.OnClickListener {
	private TabHost mTabHost;
	Resources res;
	Bundle savedInstanceState = null;
	ImageButton balanceButton;

	private void setupTabHost() {
		mTabHost = findViewById(android.R.id.tabhost);
		mTabHost.setup();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// Must run before the tabs are added, because the tab activities and setCurrentTab read
		// isPrePaid; while the first-run dialog is open, the flag keeps its false default.
		whatIsMsisdn();
		setContentView(R.layout.main);
		setupTabHost();
		balanceButton = findViewById(R.id.balance);
		balanceButton.setOnClickListener(this);
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.left_strip);
		res = getResources();
		mTabHost.addTab(mTabHost
				.newTabSpec("tab_test1")
				.setIndicator(
						createTabView(mTabHost.getContext(),
								res.getString(R.string.tab1)))
				.setContent(
						new Intent().setClass(this, RechargeTab.class)));
		mTabHost.addTab(mTabHost
				.newTabSpec("tab_test2")
				.setIndicator(
						createTabView(mTabHost.getContext(),
								res.getString(R.string.tab2)))
				.setContent(
						new Intent().setClass(this, CreditTransfer.class)));
		mTabHost.addTab(mTabHost
				.newTabSpec("tab_test3")
				.setIndicator(
						createTabView(mTabHost.getContext(),
								res.getString(R.string.tab3)))
				.setContent(
						new Intent().setClass(this, Voucher.class)));
		// Prepaid users start on the first tab; everyone else starts on the transfer tab.
		if (Constants.isPrePaid)
			mTabHost.setCurrentTab(0);
		else
			mTabHost.setCurrentTab(1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.balance) {
			if (Constants.isPrePaid) {
				getAndCallEncodedString(Constants.PR_BAL_STRING);
				Log.d(Constants.TAG, "Balance button clicked");
			} else
				getAndCallEncodedString(Constants.PP_BAL_STRING);
		}
	}

	/**
	 * Encodes '#' as "%23" so it stays in the tel: URI; e.g. "*444*100" becomes "*444*100%23".
	 */
	private void getAndCallEncodedString(String callerString) {
		String hash = Uri.encode("#");
		Log.d(Constants.TAG, callerString + hash);
		call(callerString + hash);
	}

	protected void call(String string) {
		Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ string));
		startActivityForResult(dial, 1);
	}

	private void setupTab(final View view, final String tag) {
		View tabview = createTabView(mTabHost.getContext(), tag);

		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabview)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return view;
					}
				}));

	}

	/**
	 * Inflates the tab indicator without a parent and sets its label; being static, it uses the
	 * host's context passed in.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tabs_bg, null);
		TextView tv = view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	/**
	 * Reads the text after the first comma; e.g. "Y,PR" gives "PR" and sets prepaid, while "Y,PT"
	 * or anything else sets postpaid. Without a comma, indexOf is -1 and the whole content is
	 * compared.
	 */
	private void whatIsMsisdn() {
		String confingContent = readFile();
		if (confingContent == null)
			showDailouge();
		else {
			Log.d(Constants.TAG, confingContent.substring(
					confingContent.indexOf(",") + 1,
					confingContent.length()));
			if (confingContent.substring(
					confingContent.indexOf(",") + 1,
					confingContent.length()).equals("PR"))
				Constants.isPrePaid = true;
			else
				Constants.isPrePaid = false;
		}
	}

	/**
	 * Returns null when the config file cannot be read, which whatIsMsisdn treats as "not chosen
	 * yet".
	 */
	private String readFile() {
		StringBuffer sb = new StringBuffer();
		try (FileInputStream fis = openFileInput(Constants.CONFIG_FILE_NAME)) {
			int ch;
			while ((ch = fis.read()) != -1) {
				sb.append((char) ch);
			}
			Log.d(Constants.TAG, sb.toString());
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Not cancelable, so a choice is forced. Either button writes the config, updates the flag,
	 * then restarts.
	 */
	private void showDailouge() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				this);
		alt_bld.setMessage("Are you Telstra prepaid or postpaid customer?")
				.setCancelable(false)
				.setPositiveButton("Prepaid",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								createFile("Y,PR");
								dialog.dismiss();
								Constants.isPrePaid = true;
								selfRestart();
							}
						})
				.setNegativeButton("Postpaid",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								createFile("Y,PT");
								dialog.dismiss();
								Constants.isPrePaid = false;
								selfRestart();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("Select");
		alert.setIcon(R.drawable.icon);
		alert.show();
	}

	public void createFile(final String fileContent) {
		FileOutputStream outputStream = null;
		try {
			// MODE_PRIVATE overwrites, so choosing again from Settings replaces the earlier answer
			// instead of appending.
			outputStream = openFileOutput(Constants.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			outputStream.write(fileContent.getBytes());
		} catch (final IOException e) {
			Log.e(Constants.TAG, e.getMessage());
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (final IOException e) {
					Log.e(Constants.TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * Starts a new instance with CLEAR_TOP and finishes this one, so onCreate rebuilds the tabs
	 * and reselects the tab from the updated flag.
	 */
	private void selfRestart() {
		Intent selfIntent = new Intent(this, CustomTabActivity.class);
		selfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(selfIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0, 1 and 2 must match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, "Settings");
		menu.add(0, 1, 1, "Help");
		menu.add(0, 2, 2, "Contact us");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Settings reuses the first-run dialog, which ends in a restart.
			showDailouge();
			break;
		case 1:
			showHelpAndContactUsDailouge("Help", Constants.HELP_TEXT);
			break;
		case 2:
			startEmailActivity();
			break;
		default:
			break;
		}
		return true;
	}

	private void showHelpAndContactUsDailouge(final String title,
			final String message) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				this);
		alt_bld.setMessage(message).setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(title);
		alert.setIcon(R.drawable.icon);
		alert.show();
	}

	/**
	 * Opens a chooser with the support address and subject prefilled and an empty body.
	 */
	private void startEmailActivity() {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "support@topupapp.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"EZYrecharge mobile app");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

}
