/*
 * Turns a top-up screen into a USSD dial string or opens a web top-up portal. onCreate binds the
 * PIN field, the amount spinner and two buttons, with this activity as the click listener for
 * both. onClick tells the buttons apart by view id. For a prepaid user with a PIN entered, it
 * builds the USSD code, appends an encoded hash and dials it through a tel URI.
 */
package com.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

public class RechargeTab extends Activity implements OnClickListener{
		EditText pinNumber;
		Spinner amountList;
		ImageButton submitBtn = null;
		ImageButton paypalFooterBtn = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.recharge_layout_tab);
	    pinNumber= findViewById(R.id.pin_recharge);
	    amountList = findViewById(R.id.amount_recharge);
	    
	    submitBtn = findViewById(R.id.submit_recharge);
	    // Both buttons share one listener, so any new clickable view needs its own id branch in
	    // onClick.
	    submitBtn.setOnClickListener(this);
	    
	    paypalFooterBtn = findViewById(R.id.register_recharge);
	    paypalFooterBtn.setOnClickListener(this);
	    
	    
	    
	}
	public void onClick(View v) {
		System.out.println("SUBMIT=here");
	   
	    if (v.getId() == (R.id.register_recharge)) {
	    	openPayPalURL();
	    }else if(v.getId() == (R.id.submit_recharge))	{
	    	
	    	
	    	// The prepaid flag is read from Constants on every click, so the check reflects its
	    	// value at tap time.
	    	if(Constants.isPrePaid){
	    		System.out.println("SUBMIT");
	    		// Rejects empty text and text that is exactly one space. Otherwise, with amount
	    		// item 2 selected and PIN 1234, the string is PR_PAYPAL_PREFIX, STAR, 3, STAR,
	    		// 1234, STAR, ONE_CONFIRM.
	    		if(pinNumber.getText()!=null && !pinNumber.getText().toString().equals(" ") && pinNumber.getText().length()!=0){
		    		
		    			// spinner positions are zero-based, the USSD menu options start at 1
		    			getAndCallEncodedString(Constants.PR_PAYPAL_PREFIX + Constants.STAR + (amountList.getSelectedItemId()+1) + Constants.STAR + pinNumber.getText().toString() + Constants.STAR + Constants.ONE_CONFIRM);
		    			Log.d(Constants.TAG, Constants.PR_PAYPAL_PREFIX);
		    			
		    		
		    			
			    		}
	        		else {	    		
	        			showToastText("Please enter your EZY PIN");
	    		}
	    		
	    	}else{
	    		showToastText("This feature is available for Telstra prepaid customer only");
	    		
	    	}
		}
	}
	
	private void showToastText(String errorString) {    
	    Toast toast = Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG);
	    
	    toast.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL, 0, 0);
	    toast.show();
	     
	}
	private void getAndCallEncodedString(String callerString){
		// A raw # in a tel URI would be parsed as the start of a fragment and dropped from the
		// number, so it is sent as %23.
		String encodedHash = Uri.encode("#");
		Log.d(Constants.TAG,"placing USSD call");
		System.out.println("USSD call");
		call(callerString+encodedHash);
		
	}
	protected void call(String phoneNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer, which requires the
        // call-phone permission.
        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)), 1);
    }
	public void openPayPalURL()
	{

	Intent web_intent = new Intent (Intent.ACTION_VIEW, Uri.parse("http://topup-portal.example"));
	startActivity(web_intent);

	}
}
