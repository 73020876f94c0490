/*
 * Dials a USSD code that redeems a recharge voucher, or opens the web top-up portal when the ad
 * image is tapped. onCreate binds the voucher field, the submit button and the ad image, with this
 * activity as their shared click listener. onClick branches on view id; a submit by a prepaid user
 * with non-empty text dials the prefix, a star, the voucher text and an encoded hash.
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
import android.widget.ImageView;
import android.widget.Toast;

public class Voucher extends Activity implements OnClickListener{
	EditText voucherNumber = null;
	ImageButton voucherFooterBtn = null;
	ImageButton  submitBtn = null;
	ImageView ad;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_layout);
        voucherNumber = findViewById(R.id.voucher_no);
        ad =findViewById(R.id.ad);
    
    
    
        submitBtn = findViewById(R.id.submit_voucher);
        submitBtn.setOnClickListener(this);
        ad.setOnClickListener(this);
        
    }
    
	public void onClick(View v) {
		System.out.println("CLICK"+ v);
		if (v.getId() == (R.id.ad)) {
	    	openPayPalURL();
	    }
		else if(v.getId() == (R.id.submit_voucher))
	
		{
	    	// Non-prepaid users only get a toast, and nothing is dialed.
	    	if(Constants.isPrePaid){
	    		String voucherText = voucherNumber.getText().toString();
	    		// Any non-empty text passes this check whatever its length, so a voucher of 123
	    		// yields VOUCHER_RECHARGE_PREFIX, STAR, 123 and %23.
	    		if(voucherText!=null && voucherText.length()>0){
	    			
	    		getAndCallEncodedString(Constants.VOUCHER_RECHARGE_PREFIX + Constants.STAR + voucherNumber.getText());
	    		
	    		}else{
	    		showToastText("Please enter 12 digit voucher number");}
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
		// The hash is encoded as %23 so that parsing the tel URI keeps it in the number.
		String encodedHash = Uri.encode("#");
		Log.d(Constants.TAG,callerString+encodedHash);
		call(callerString+encodedHash);
		
	}
	protected void call(String phoneNumber) {
        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)), 1);
    }
	
	public void openPayPalURL()
	{

	Intent web_intent = new Intent (Intent.ACTION_VIEW, Uri.parse("http://topup-portal.example"));
	startActivity(web_intent);

	}
    
}
