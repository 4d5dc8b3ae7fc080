/*
 * Checks DatosEquipos as MenuPrincipal builds it, under Robolectric. Its settings must come from
 * and go to the "perfil" shared preferences, its device reports must follow the shadowed system
 * services, and its dialogs must carry the given titles and messages. Robolectric resets
 * application state for each test, so the defaults asserted first hold on an empty store.
 * Robolectric shadows let each branch be driven by setting state for the Android ID, connectivity,
 * Wi-Fi, the Bluetooth request, external storage and the clipboard.
 */
package com.welrinia.losnumerosdelasuerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DatosEquiposTest {

    /**
     * JUnit makes a new instance for each test, and these fields are set per instance, so every
     * test starts from a newly set-up menu.
     */
    private final MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
    /**
     * The instance the menu created itself, so it works against the activity as its context.
     */
    private final DatosEquipos datos = menu.datosEqp;
    private final SharedPreferences perfil = menu.getSharedPreferences("perfil", Context.MODE_PRIVATE);

    @Test
    public void settingsAreReadFromAndWrittenToPerfil() {
        // Defaults on an empty store: both booleans are false, print mode is 1, the name is
        // "---000", the zone is empty and the other strings are null.
        assertFalse(datos.isPrintSel());
        assertFalse(datos.getCerrAlSel());
        assertEquals(1, datos.getModPrint());
        assertNull(datos.getSesion());
        assertNull(datos.getPort());
        assertEquals("", datos.getZona());
        assertEquals("---000", datos.getNomEqp());
        assertNull(datos.getNumReg());

        // The setters write through to perfil, while the other keys are committed straight into
        // the file. This shows that the getters read the store on each call instead of keeping
        // values from construction.
        datos.setBTdir("00:11:22:33:44:55");
        datos.setCerrAlSel(true);
        perfil.edit().putInt("modprin", 2).putString("sesion", "S1").putString("port", "9100")
                .putString("zon", "Norte").putString("nomequ", "Caja 1").putString("noregapp", "R-7").commit();
        // A printer counts as selected once a Bluetooth address is stored.
        assertTrue(datos.isPrintSel());
        assertEquals("00:11:22:33:44:55", perfil.getString("btdir", ""));
        assertTrue(perfil.getBoolean("cerrsel", false));
        assertEquals(2, datos.getModPrint());
        // Joins five values into one string so that a single assertion covers them and a mismatch
        // shows all five.
        assertEquals("S1 9100 Norte Caja 1 R-7", datos.getSesion() + " " + datos.getPort() + " "
                + datos.getZona() + " " + datos.getNomEqp() + " " + datos.getNumReg());
    }

    @Test
    public void deviceDataAndChecks() {
        // The ID is stored in lower case and the getter gives it back in upper case.
        Settings.Secure.putString(menu.getContentResolver(), Settings.Secure.ANDROID_ID, "9f3a0bc1");
        assertEquals("9F3A0BC1", datos.getIdEqp());
        assertEquals("1.0", datos.getVersion());
        assertEquals("https://sorteos-web.example/", datos.getUrl());
        assertEquals("LOTTERYPLUS/FREE", datos.getSoporte());
        assertTrue(DatosEquipos.isPackageInstalled(menu.getPackageName(), menu.getPackageManager()));
        assertFalse(DatosEquipos.isPackageInstalled("com.whatsapp", menu.getPackageManager()));

        // Robolectric starts with an active network, so the check passes until the active network
        // info is cleared.
        assertTrue(datos.isInternetHab());
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(datos.isInternetHab());

        // Wi-Fi counts only when it is enabled and associated. A network id of -1 means no
        // network, so that case fails, while id 4 passes.
        WifiManager wifi = (WifiManager) menu.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertFalse(datos.checkWifiOnAndConnected());
        wifi.setWifiEnabled(true);
        WifiInfo red = ShadowWifiInfo.newInstance();
        shadowOf(red).setNetworkId(-1);
        shadowOf(wifi).setConnectionInfo(red);
        assertFalse(datos.checkWifiOnAndConnected());
        shadowOf(red).setNetworkId(4);
        assertTrue(datos.checkWifiOnAndConnected());

        assertNotNull(datos.getBlueTSupport());
        // Asks the user to turn Bluetooth on. The request carries FLAG_ACTIVITY_NEW_TASK, which a
        // start from a non-activity context needs.
        datos.blueTIsOff();
        Intent pedir = shadowOf(menu).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, pedir.getAction());
        assertTrue((pedir.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Only MEDIA_MOUNTED counts as mounted, so a removed card reads false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(datos.isSDMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(datos.isSDMounted());
    }

    @Test
    public void dialogsShowTheirMessages() {
        // The three-argument form sets the title, message and icon, and the dialog cannot be
        // cancelled with back or an outside touch.
        datos.setSms("Aviso", "Sin papel", android.R.drawable.ic_dialog_alert);
        ShadowAlertDialog dlg = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Aviso Sin papel", dlg.getTitle() + " " + dlg.getMessage());
        assertFalse(dlg.isCancelable());

        // The one-argument form supplies the title "Info".
        datos.setSms("Hola");
        dlg = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Info Hola", dlg.getTitle() + " " + dlg.getMessage());

        // The no-Internet notice is matched by a fragment of its text only.
        datos.getSmsNoIntDisp();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("no hay establecida una conexión a Internet"));

        datos.showMsg("Listo");
        dlg = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Mensaje Listo", dlg.getTitle() + " " + dlg.getMessage());
    }

    @Test
    public void showMsgEdtCopiarPutsTheTextOnTheClipboard() {
        // The editable-message dialog puts its text in tvMensaje. Its positive button copies that
        // text to the clipboard, shows a toast and closes the dialog.
        datos.showMsgEdt("07-14-21");
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("07-14-21", ((TextView) dlg.findViewById(R.id.tvMensaje)).getText().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work the click queued on the main thread finish before the clipboard and toast
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("07-14-21", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Se ha Copiado este mensaje...", ShadowToast.getTextOfLatestToast());
        assertFalse(dlg.isShowing());
    }
}
