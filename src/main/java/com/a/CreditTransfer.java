/*
 * Collects a destination number and an amount for a credit transfer, shows a fee confirmation,
 * then places a call to a dial string built from them. The number field cannot be typed into;
 * touching or focusing it opens a dialog where a number is typed or picked from earlier ones.
 * Every submit appends the field's text, padded with spaces, to a private file. That file is read
 * back, split on whitespace and de-duplicated to fill the picker. Constants.isPrePaid, set by the
 * tab host before this activity starts, selects the amount list, template and dial prefix.
 */
package com.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class CreditTransfer extends Activity implements View.OnClickListener,
		View.OnTouchListener, View.OnFocusChangeListener {
	ImageButton submitBtn = null;
	Spinner amountList = null;
	EditText toNumber = null;
	EditText pinNumber = null;
	EditText toNumberInDialog = null;
	private ArrayAdapter<String> amountAdapter;
	private ArrayAdapter<String> toNumberAdapter;
	Spinner toNumberList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Constructed only for its side effect: it fills the Constants amount lists used by the
		// adapters below, which are otherwise null.
		new Constants();
		// Appending nothing still creates the history file if it is absent, so readFile finds a
		// file when the dialog first opens.
		createFile("");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_me_layout_tab);
		submitBtn = findViewById(R.id.submit_credit);
		submitBtn.setOnClickListener(this);
		pinNumber = findViewById(R.id.transfer_pin);
		toNumber = findViewById(R.id.phone_no);
		toNumber.setOnFocusChangeListener(this);
		toNumber.setOnTouchListener(this);
		// TYPE_NULL stops the soft keyboard, so the number can only arrive through the dialog's Ok
		// handler.
		toNumber.setInputType(InputType.TYPE_NULL);
		amountList = findViewById(R.id.transfer_amount);
		// Prepaid uses the $1 to $10 list; otherwise the four-entry $5/$8/$10/$15 list.
		if (Constants.isPrePaid)
			amountAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					Constants.CM2U_AMOUNT_LIST);
		else
			amountAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					Constants.PP_CM2U_AMOUNT_LIST);
		amountAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Log.d(Constants.TAG, "See this > " + amountAdapter);
		amountList.setAdapter(amountAdapter);
		// Prepaid also blocks keyboard input for the PIN, whose text only feeds the non-prepaid
		// dial string.
		if (Constants.isPrePaid)
			pinNumber.setInputType(InputType.TYPE_NULL);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit_credit) {
			// Appended before validation; the padding keeps numbers as separate tokens, e.g.
			// submitting "123" then "456" stores " 123  456 ", read back as [123, 456].
			createFile(" " + toNumber.getText().toString() + " ");
			doPerformChecksAndRecharge();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			showInputDialog();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch, so the field never
		// takes normal focus handling from taps.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			showInputDialog();
		return true;
	}

	/**
	 * Inflates a fresh layout on each call and reassigns the toNumberInDialog and toNumberList
	 * fields that the Ok handler reads.
	 */
	private void showInputDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.innumber,
				findViewById(R.id.layout_root));

		TextView view = layout.findViewById(R.id.ToNumberLbl);

		toNumberInDialog = layout.findViewById(R.id.ToNumberDialog);
		toNumberInDialog.setImeOptions(EditorInfo.IME_ACTION_DONE);

		TextView orLbl = layout.findViewById(R.id.OrLbl);

		toNumberList = layout.findViewById(R.id.ToNumberList);
		toNumberAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, readAndGetList());
		toNumberAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Log.d(Constants.TAG, "See this > " + toNumberAdapter);
		toNumberList.setAdapter(toNumberAdapter);

		// Rereads the history file; with no stored numbers the "or" label and picker are hidden.
		if (readAndGetList().size() == 0) {
			orLbl.setVisibility(View.INVISIBLE);
			toNumberList.setVisibility(View.INVISIBLE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String t;
				// A typed number takes priority; the picker is used only when the field is empty
				// and the picker is visible.
				if (toNumberInDialog.getText().length() != 0) {
					t = toNumberInDialog.getText().toString();
					toNumber.setText(t);
				} else if (toNumberInDialog.getText().length() == 0) {
					if (toNumberList.isShown()) {
						t = toNumberList.getSelectedItem().toString();
						toNumber.setText(t);
					}
				} else {
					t = toNumberList.getSelectedItem().toString();
					toNumber.setText(t);
				}

				if (toNumberList.getSelectedItemId() == 1
						&& toNumberInDialog.getText().length() == 0) {

				} else
					dialog.dismiss();
			}
		});
		builder.setView(layout);
		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle("Select");
		alertDialog.show();
	}

	/**
	 * Appends rather than overwrites (MODE_APPEND). I/O errors are logged and swallowed, and the
	 * stream is flushed and closed in finally.
	 */
	public void createFile(final String fileContent) {
		FileOutputStream outputStream = null;
		try {
			outputStream = openFileOutput(Constants.CM2U_NUMBER_FILE_NAME,
					Context.MODE_APPEND);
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
	 * Builds the confirmation text from the template matching isPrePaid, or shows a toast and
	 * returns when no destination is set.
	 */
	private void doPerformChecksAndRecharge() {
		String confirmationMessage;
		if (toNumber.getText() != null && !toNumber.getText().equals(" ")
				&& toNumber.getText().length() != 0)
			if (!Constants.isPrePaid) {
				confirmationMessage = Constants.cm2uPost2PreConfirmationText;
				// The selected position indexes the four-entry list; e.g. choosing "$8" gives j =
				// 1, substring(1) gives "8", and the message reads "$8".
				int j = (int) amountList.getSelectedItemId();
				Log.d(Constants.TAG, "INDEX ->"+ j  + " length   "+Constants.PP_CM2U_AMOUNT_LIST.size());
				for (int i = 0; i < Constants.PP_CM2U_AMOUNT_LIST.size(); i++) {
					Log.d(Constants.TAG, "TEST ->"+ Constants.PP_CM2U_AMOUNT_LIST.get(j));
				}
				confirmationMessage = confirmationMessage.replaceAll("~CR",
						Constants.PP_CM2U_AMOUNT_LIST.get(j).substring(1));
				confirmationMessage = confirmationMessage.replaceAll(
						"~TO_NO", toNumber.getText().toString());
			} else {
				confirmationMessage = Constants.cm2uPre2PreConfirmationText;
				// Position plus one equals the dollar value here, because the prepaid list runs $1
				// to $10; e.g. position 2 gives "3".
				confirmationMessage = confirmationMessage.replaceAll("~CR",
						String.valueOf(amountList.getSelectedItemId() + 1));
				confirmationMessage = confirmationMessage.replaceAll(
						"~TO_MSISDN", toNumber.getText().toString());
			}
		else {
			showToastText("Please enter recharge number");
			return;
		}
		showFeesDialog(confirmationMessage);

	}

	private void showToastText(String errorString) {
		Toast toast = Toast.makeText(getApplicationContext(), errorString,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * '#' is encoded to "%23" so it stays part of the tel: URI rather than being parsed as a
	 * fragment.
	 */
	public void getAndCallEncodedString(String callerString) {
		String hash = Uri.encode("#");
		Log.d(Constants.TAG, callerString + hash);
		call(callerString + hash);
	}

	/**
	 * ACTION_CALL dials immediately, without the dialer confirmation that ACTION_DIAL would show.
	 */
	protected void call(String string) {
		Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ string));
		startActivityForResult(dial, 1);
	}

	/**
	 * Splits the file on whitespace and passes the tokens through a HashSet, so duplicates vanish
	 * and picker order is not the order of entry.
	 */
	private List<String> readAndGetList() {
		String text = readFile();
		StringTokenizer st = new StringTokenizer(text);
		ArrayList<String> list = new ArrayList<String>();
		while (st.hasMoreElements()) {
			list.add((String) st.nextElement());
		}
		// drop duplicate numbers
		Set<String> hs = new HashSet<String>();
		hs.addAll(list);
		list.clear();
		list.addAll(hs);
		return list;
	}

	/**
	 * Reads byte by byte, casting each to char; any failure, such as a missing file, yields null.
	 */
	private String readFile() {
		StringBuffer sb = new StringBuffer();
		try (FileInputStream fis = openFileInput(Constants.CM2U_NUMBER_FILE_NAME)) {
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

	private void showFeesDialog(String confirmationMessage) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(confirmationMessage)
				.setCancelable(false)
				.setPositiveButton("Confirm",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Prepaid string is prefix*number*(position+1)*1; e.g. number 123
								// at position 4 gives "*411*1*6*123*5*1" before the '#' is added.
								if (Constants.isPrePaid)
									getAndCallEncodedString(Constants.PR_CM2U_PREFIX
											+ Constants.STAR
											+ toNumber.getText()
											+ Constants.STAR
											+ (amountList.getSelectedItemId() + 1)
											+ Constants.STAR
											+ Constants.ONE_CONFIRM);
								else {
									// Non-prepaid string is prefix*number*(position+1)*PIN, with
									// the position plus one sent rather than the dollar value;
									// e.g. "$5" at position 0 appends 1.
									StringBuffer cm2uTrasferText = new StringBuffer(
											Constants.PP_CM2U_PREFIX);
									cm2uTrasferText.append(Constants.STAR);
									cm2uTrasferText.append(toNumber.getText());
									cm2uTrasferText.append(Constants.STAR);
									cm2uTrasferText
											.append((amountList
													.getSelectedItemId() + 1));
									cm2uTrasferText.append(Constants.STAR);
									// An empty PIN is replaced by ONE_CONFIRM, so the string
									// always has its final field.
									if (pinNumber.getText().length() == 0) {
										cm2uTrasferText
												.append(Constants.ONE_CONFIRM);
									} else {
										cm2uTrasferText.append(pinNumber
												.getText().toString());
									}
									getAndCallEncodedString(cm2uTrasferText
											.toString());
								}
								dialog.dismiss();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("Confirm");
		alert.setIcon(R.drawable.icon);
		alert.show();
	}
}
