package com.gardavo.Aquapop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class RegisterActivity extends Activity {
	  // alert dialog manager
	  AlertDialogManager alert = new AlertDialogManager();
	  // Internet detector
	  ConnectionDetector cd;
	  // UI elements
	  EditText txtName;
	  EditText txtEmail;
	  Button btnRegister;
	  
	  /**
	   * Stops early when there is no connection or the server URL or sender id is empty, after
	   * showing an alert.
	   */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_register);
	    
	    cd = new ConnectionDetector(getApplicationContext());
	    
	    // Check if Internet present
	    if (!cd.isConnectingToInternet()) {
	      // Internet Connection is not present
	      alert.showAlertDialog(RegisterActivity.this, 
	        "Internet Connection Error",
	        "Please connect to working Internet connection", false);
	      // stop executing code by return
	      return;
	    }
	    
	    // Check if GCM configuration is set
	    if ("http://10.0.2.2/gcm_server_php/register.php" == null || "YOUR_GCM_SENDER_ID" == null || 
	      "http://10.0.2.2/gcm_server_php/register.php".length() == 0 || 
	      "YOUR_GCM_SENDER_ID".length() == 0) {

	      // GCM sender id / server url is missing
	      alert.showAlertDialog(RegisterActivity.this, "Configuration Error!",
	        "Please set your Server URL and GCM Sender ID", false);
	      // stop executing code by return
	      return;
	    }
	    
	    btnRegister = findViewById(R.id.btnRegister);
	    btnRegister.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        		// Starts the main Unity activity and finishes this one so Back does not return
	        		// here.
	        		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		        	startActivity(i);
		        	finish();
			            }
			        });
	  }
}
