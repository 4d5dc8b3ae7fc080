/*
 * Handler that lets another thread close or update a dialog on the thread that owns the handler:
 * what 0 dismisses the dialog, and what 1 shows the text from doMsg in it.
 */
package com.welrinia.losnumerosdelasuerte;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

class DlgHandler extends Handler{
    
	Dialog dialog=null;
	String mensa;
	public void setDialog(Dialog dialog){
	    this.dialog = dialog;
	}

	//para mensajes desde otro hilo
	public void setMsg(String msg){
	    this.mensa = msg;
	}
	
	public void doMsg(String msg){
		setMsg(msg);
		this.sendEmptyMessage(1);
	}
	

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so build it on the
	 * UI thread.
	 */
	public DlgHandler(){
	}
	
	@Override
	public void handleMessage(Message msg) {
	  switch (msg.what) {
	    case 0:
	      if (dialog != null) dialog.dismiss();
	      break;
	      
	    case 1:
	    	// Only an AlertDialog has setMessage; for other dialogs what 1 is silently ignored.
	    	if(dialog instanceof AlertDialog)	    		
	    		((AlertDialog)dialog).setMessage(mensa);
	    	break;
	  }
	}
}
