/*
 * Wraps a Context to read and write the "perfil" shared preferences and to query the device: its
 * ID, the active network, the Wi-Fi link, the Bluetooth adapter and the external storage state. It
 * also shows simple alert dialogs. Getters read fixed keys with fixed defaults, and setters write
 * them back with commit(). Some methods also leave results in fields (infInternet,
 * mBluetoothAdapter, noRegApp, dlg), so those fields hold whatever the most recent call stored.
 */
package com.welrinia.losnumerosdelasuerte;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class DatosEquipos {

	/**
	 * Used for resources, system services, preferences and every dialog; the dialog methods need a
	 * context that can host a window, such as an Activity.
	 */
	Context cxt;
	/**
	 * Holds the value last read by getNumReg; it is null until that method runs or when no value
	 * is stored.
	 */
	private String noRegApp;
	/**
	 * Opened under the name "perfil" in private mode; MenuPrincipal opens the same file directly,
	 * so both see the same keys.
	 */
	private SharedPreferences settings;

	/*********************************** bluetooth **********/
	BluetoothAdapter mBluetoothAdapter;

	/**
	 * Set by isInternetHab; it is null when no network was active at the last check.
	 */
	NetworkInfo infInternet;

	/**
	 * Set only through setOnEventListener.
	 */
	dEQPListener dteListener;

	public DatosEquipos(Context cxt) {
		this.cxt = cxt;
		settings = cxt.getSharedPreferences("perfil", Context.MODE_PRIVATE);

	}

	public String getUrl() {
		return cxt.getString(R.string.url);
	}

	/**
	 * The device's Settings.Secure.ANDROID_ID converted to upper case, so callers always receive
	 * the upper-case form.
	 */
	public String getIdEqp() {
		return Settings.Secure
				.getString(this.cxt.getContentResolver(), Settings.Secure.ANDROID_ID)
				.toUpperCase();
	}

	public String getSesion() {
		// Returns null, not an empty string, when no session was ever stored.
		return settings.getString("sesion", null);
	}

	public String getPort() {
		return settings.getString("port", null);
	}

	public String getZona() {
		return settings.getString("zon", "");
	}

	public String getNomEqp() {
		return settings.getString("nomequ", "---000");
	}

	/**
	 * Returns true only when the package exists and is enabled; a missing package throws
	 * NameNotFoundException, which is caught so the method falls through to false.
	 */
	public static boolean isPackageInstalled(String packagename,
			PackageManager pm) {
		try {
			ApplicationInfo info = pm.getApplicationInfo(packagename, 0);

			return info.enabled;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return false;
	}

	public String getNumReg() {
		// Re-read on every call, so a value written to "noregapp" elsewhere is picked up
		// immediately.
		noRegApp = settings.getString("noregapp", null);
		return noRegApp;
	}

	public CharSequence getVersion() {
		return cxt.getString(R.string.version);
	}

	public String getSoporte() {
		return "LOTTERYPLUS/FREE";
	}

	public boolean isPrintSel() {
		// A printer counts as selected whenever any Bluetooth address is stored; getBTdir defaults
		// to "" so the equals call never sees null.
		return !(getBTdir().equals(""));
	}

	public boolean isReadyImps() {
		return false;

	}

	/**
	 * The result depends only on whether ConnectivityManager reports an active network entry; the
	 * entry is also kept in infInternet for later use.
	 */
	protected boolean isInternetHab() {

		boolean res = true;
		ConnectivityManager connMgr = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// get Info about the active network
		infInternet = connMgr.getActiveNetworkInfo();

		if (infInternet == null)
			res = false;

		return res;
	}

	// Wifi On
	boolean checkWifiOnAndConnected() {
		// Returns true only when the adapter is on and associated with an access point;
		// getNetworkId() returns -1 while enabled but not associated.
		WifiManager wifiMgr = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);

		if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

			if (wifiInfo.getNetworkId() == -1) {
				return false; // Not connected to an access point
			}
			return true; // Connected to an access point
		} else {
			return false; // Wi-Fi adapter is OFF
		}
	}

	public BluetoothAdapter getBlueTSupport() {
		// getDefaultAdapter returns null on devices without Bluetooth, so callers must null-check;
		// the result is also cached in mBluetoothAdapter.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		return mBluetoothAdapter;
	}

	/**
	 * Shared by setSms and getSmsNoIntDisp; each call replaces it with a new builder.
	 */
	AlertDialog.Builder dlg;

	void setSms(String title, String mens, int icon) {
		dlg = new AlertDialog.Builder(this.cxt);
		// setCancelable(false) means back or an outside tap cannot close it; only OK dismisses it,
		// which AlertDialog does automatically after the empty handler.
		dlg.setTitle(title).setCancelable(false).setIcon(icon)
				.setMessage(mens)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dlg.show();
	}

	public void setSms(String mens) {
		dlg = new AlertDialog.Builder(this.cxt);
		// Unlike the three-argument overload, this dialog stays cancelable by back or an outside
		// tap.
		dlg.setTitle("Info")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(mens)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

	public void getSmsNoIntDisp() {
		dlg = new AlertDialog.Builder(this.cxt);
		dlg.setTitle("Info")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(
						"Ups, Lo sentimos al parecer no hay establecida una conexión a Internet ")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

	// solicita al usuario habilitar el bluetooth
	public void blueTIsOff() {
		Intent enableBtIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// NEW_TASK lets startActivity work even when cxt is not an Activity; because it is not
		// startActivityForResult, the user's answer is not reported back here.
		enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(enableBtIntent);

	}

	public boolean getCerrAlSel() {
		return settings.getBoolean("cerrsel", false);
	}

	/**
	 * Shows msgs in the tvMensaje view of the dlgtvlinbox layout; "Copiar" copies that text to the
	 * clipboard and shows a toast, and "Cerrar" cancels the dialog.
	 */
	public void showMsgEdt(String msgs) {

		AlertDialog.Builder alert = new AlertDialog.Builder(cxt);
		alert.setTitle("Mensaje");
		LayoutInflater inflater = LayoutInflater.from(cxt);
		final View promptView = inflater.inflate(R.layout.dlgtvlinbox, null);
		final TextView input = promptView
				.findViewById(R.id.tvMensaje);
		input.setText(msgs);
		alert.setView(promptView);
		alert.setPositiveButton("Copiar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

						dialog.dismiss();
						// Before Honeycomb only android.text.ClipboardManager with setText exists;
						// later versions use android.content.ClipboardManager with a ClipData
						// labelled "Mensaje".
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager clipboard = (ClipboardManager) cxt
									.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(input.getText().toString());
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cxt
									.getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData
									.newPlainText("Mensaje", input.getText()
											.toString());
							clipboard.setPrimaryClip(clip);
						}
						Toast.makeText(cxt, "Se ha Copiado este mensaje...",
								Toast.LENGTH_SHORT).show();
					}
				});
		alert.setNegativeButton("Cerrar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
		alert.show();

	}

	public void showMsg(String msg) {
		new AlertDialog.Builder(cxt)
				.setTitle("Mensaje")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();

	}

	void showMsg(String title, String msg, int icon) {
		new AlertDialog.Builder(cxt).setTitle(title).setIcon(icon)
				.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	// Modo de la impresora
	public int getModPrint() {
		// Defaults to 1 when no mode was ever saved.
		return settings.getInt("modprin", 1);
	}

	public void setCerrAlSel(boolean val) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("cerrsel", val);
		// commit() writes synchronously and returns only after the value is stored.
		editor.commit();
	}

	public String getBTdir() {
		// An empty string means no printer address is stored; isPrintSel relies on this default.
		return settings.getString("btdir", "");
	}

	public void setBTdir(String mac) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("btdir", mac);
		editor.commit();
	}

	boolean isSDMounted() {

		boolean mExternalStorageAvailable = false;

		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED (readable and writable) gives true; read-only, unmounted or removed
		// states all give false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong.
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;

	}

	public void selPrintSelected(dEQPListener deqpLst) {
		// Refreshes mBluetoothAdapter from the system default adapter, which may be null.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public void setOnEventListener(dEQPListener deqpLst) {
		this.dteListener = deqpLst;
	}

	/**
	 * Callback whose Salida method receives a single boolean flag.
	 */
	public interface dEQPListener {
		public void Salida(boolean setSellarAlImp);
	}
}
