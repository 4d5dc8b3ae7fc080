/*
 * Exercises VistaWeb in its two modes. Opened from a menu lottery button, it hides the WebView and
 * draws numbers into on-screen buttons. Opened with PAGINA, it shows the WebView and loads that
 * address with query parameters. Tests read "perfil" for the "accion" counter that decides when
 * ads load and show, "MisPreferencias" for the saved draw and its time, and the activity's
 * package-visible fields. Every opening calls onPageFinished by hand, and ad callbacks are posted
 * to the main looper, so tests idle it before checking adLoaded or the next started activity.
 */
package com.welrinia.losnumerosdelasuerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VistaWebTest {

    /**
     * A real page address, which makes VistaWeb use the WebView, whereas the menu's "-1" leaves it
     * in native mode.
     */
    static final String PAGINA = "https://sorteos-web.example/inicio-app.php";

    /**
     * Per-instance fields, so each test reads the preference files of its own fresh application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences perfil = app.getSharedPreferences("perfil", Context.MODE_PRIVATE);
    private final SharedPreferences guardados = app.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

    /** Opens VistaWeb through the menu's lottery button of tag tp, and plays the page's end. */
    private VistaWeb open(int tp) {
        // Goes through the menu so that the intent carries exactly the extras a real click sets.
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        menu.findViewById(MenuPrincipalTest.LOTERIAS[tp - 1]).performClick();
        return finishPage(Robolectric.buildActivity(VistaWeb.class, shadowOf(menu).getNextStartedActivity()).setup().get());
    }

    /**
     * Builds the intent directly, with PAGINA, the title "Quinielas" and tp, to get page mode.
     */
    private VistaWeb openPage(int tp) {
        Intent intent = new Intent(app, VistaWeb.class).putExtra("url", PAGINA).putExtra("txt", "Quinielas").putExtra("tp", tp);
        return finishPage(Robolectric.buildActivity(VistaWeb.class, intent).setup().get());
    }

    /**
     * Robolectric's WebView does not load pages, so the client's onPageFinished is called with the
     * last loaded URL to run VistaWeb's end-of-load work.
     */
    private VistaWeb finishPage(VistaWeb vw) {
        WebView wv = vw.findViewById(R.id.wvPage);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        return vw;
    }

    /**
     * Reads whichever number container is shown: the grid for games laid out in rows of four,
     * otherwise the single row. Only Button children count, so the hint TextView at the start of
     * the row is skipped.
     */
    private static List<String> numbers(VistaWeb vw) {
        ViewGroup grid = vw.findViewById(R.id.lyDatContRelative);
        ViewGroup shown = grid.isShown() ? grid : (ViewGroup) vw.findViewById(R.id.lyDatCont);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shown.getChildCount(); i++)
            if (shown.getChildAt(i) instanceof Button)
                out.add(((Button) shown.getChildAt(i)).getText().toString());
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started activity, or null when nothing was started. Each
     * call consumes one started activity.
     */
    private static String started(VistaWeb vw) {
        Intent next = shadowOf(vw).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void opensInNativeModeWithTitleHintAndTheLotterysButtons() {
        // Tag 3 is the third lottery button, whose label becomes the title. Only the Loto panel of
        // game buttons is shown.
        VistaWeb vw = open(3);
        assertEquals("Loto y Loto Mas", ((TextView) vw.findViewById(R.id.tvTitulo)).getText().toString());
        assertEquals(View.GONE, vw.findViewById(R.id.wvPage).getVisibility());
        TextView hint = (TextView) ((ViewGroup) vw.findViewById(R.id.lyDatCont)).getChildAt(0);
        assertTrue(hint.getText().toString().startsWith("Seleccione el tipo de jugada"));
        assertTrue(vw.findViewById(R.id.lyContLoto).isShown());
        assertFalse(vw.findViewById(R.id.lyContComQuin).isShown());
        assertTrue(vw.findViewById(R.id.btnVolver).isShown());
    }

    @Test
    public void eachGameDrawsItsNumbers() {
        // tp, button, how many numbers, highest, two digits
        Object[][] juegos = {
                {1, R.id.btnQuin, 1, 98, true}, {1, R.id.btnPal, 2, 98, true}, {1, R.id.btnTrip, 3, 98, true},
                {2, R.id.btnP3, 3, 8, false}, {2, R.id.btnP4, 4, 8, false}, {2, R.id.btnP5, 5, 8, false},
                {3, R.id.btnL1, 6, 37, true}, {3, R.id.btnL2, 6, 37, true}, {4, R.id.btnLP, 5, 26, true},
                {5, R.id.btnLR, 6, 37, true}, {6, R.id.btnMC, 5, 98, true}, {7, R.id.btnMM, 5, 69, true},
                {8, R.id.btnPB, 5, 68, true}, {9, R.id.btnKino, 20, 79, true},
                {10, R.id.btnBaloto, 5, 42, true}, {11, R.id.btnLotoFacil, 15, 24, true}};
        // Clears saved draws first so that each game draws fresh numbers instead of reusing a draw
        // saved within the hour.
        for (Object[] juego : juegos) {
            guardados.edit().clear().commit();
            VistaWeb vw = open((Integer) juego[0]);
            View boton = vw.findViewById((Integer) juego[1]);
            assertTrue(boton.isShown());
            boton.performClick();
            List<String> nums = numbers(vw);
            String info = ((Button) boton).getText() + " " + nums;
            assertEquals(info, juego[2], nums.size());
            // Numbers must strictly increase, so they are sorted with no repeats, and they must
            // lie between 0 and the highest value. Two-digit games pad with a zero, so 7 shows as
            // "07".
            int anterior = -1;
            for (String n : nums) {
                assertEquals(info, (Boolean) juego[4] ? 2 : 1, n.length());
                int v = Integer.parseInt(n);
                assertTrue(info, v > anterior && v <= (Integer) juego[3]);
                anterior = v;
            }
        }
        assertTrue(guardados.getString("l2", "").matches("0\\d"));
    }

    @Test
    public void kinoFillsAGridOfRowsOfFourAndOtherGamesARow() {
        // Kino is clicked twice to show that a second draw replaces the grid instead of adding to
        // it, since there are still 20 children.
        VistaWeb vw = open(9);
        vw.btnKino.performClick();
        vw.btnKino.performClick();
        RelativeLayout grid = vw.findViewById(R.id.lyDatContRelative);
        assertTrue(grid.isShown());
        assertEquals(20, grid.getChildCount());
        assertEquals(View.GONE, vw.findViewById(R.id.lyDatCont).getVisibility());
        // Grid children have ids 1 to 20 and are placed by RelativeLayout rules. Id 2 is right of
        // 1, id 5 starts the second row below 1 with RIGHT_OF 0, and id 6 is below 2 and right of
        // 5. So child n sits below n-4 and, unless it opens a row, right of n-1.
        int[] segunda = ((RelativeLayout.LayoutParams) grid.findViewById(2).getLayoutParams()).getRules();
        int[] quinta = ((RelativeLayout.LayoutParams) grid.findViewById(5).getLayoutParams()).getRules();
        int[] sexta = ((RelativeLayout.LayoutParams) grid.findViewById(6).getLayoutParams()).getRules();
        assertEquals(1, segunda[RelativeLayout.RIGHT_OF]);
        assertEquals(1, quinta[RelativeLayout.BELOW]);
        assertEquals(0, quinta[RelativeLayout.RIGHT_OF]);
        assertEquals(2, sexta[RelativeLayout.BELOW]);
        assertEquals(5, sexta[RelativeLayout.RIGHT_OF]);

        vw = open(3);
        vw.btnL1.performClick();
        LinearLayout fila = vw.findViewById(R.id.lyDatCont);
        assertEquals(6, fila.getChildCount());
        // Row mode gives each button weight 1, so the six buttons share the width equally.
        assertEquals(1f, ((LinearLayout.LayoutParams) fila.getChildAt(0).getLayoutParams()).weight, 0f);
        assertFalse(vw.findViewById(R.id.lyDatContRelative).isShown());
    }

    @Test
    public void pageModeSendsTodaysDateInSpanishThenTheDrawnNumbers() {
        VistaWeb vw = openPage(1);
        WebView wv = vw.findViewById(R.id.wvPage);
        // Builds the expected Spanish date from Calendar, independently of ModFecha. For example,
        // DAY_OF_WEEK 5 maps to "jueves" and MONTH 11 maps to "diciembre".
        Calendar hoy = Calendar.getInstance();
        String[] dias = {"domingo", "lunes", "martes", "miércoles", "jueves", "viernes", "sábado"};
        String[] meses = {"enero", "febrero", "marzo", "abril", "mayo", "junio", "julio", "agosto",
                "septiembre", "octubre", "noviembre", "diciembre"};
        String fecha = dias[hoy.get(Calendar.DAY_OF_WEEK) - 1] + " " + hoy.get(Calendar.DAY_OF_MONTH)
                + " de " + meses[hoy.get(Calendar.MONTH)] + " de " + hoy.get(Calendar.YEAR);
        // The first load is PAGINA with a t= parameter that ends in " en el dia de hoy " followed
        // by that date.
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(PAGINA + "?t="));
        assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith(" en el dia de hoy " + fecha));
        assertEquals(View.VISIBLE, wv.getVisibility());

        // A draw reloads the page with t=QUINIELAS and the three saved numbers, each followed by
        // <br>. q stores them joined by | with a trailing |, which split drops, leaving 3 parts.
        vw.btnQuin.performClick();
        String[] q = guardados.getString("q", "").split("\\|");
        assertEquals(3, q.length);
        assertEquals(PAGINA + "?t=QUINIELAS&n=" + q[0] + "<br>" + q[1] + "<br>" + q[2] + "<br>",
                shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void numbersAreReusedForAnHourThenDrawnAgain() {
        // The pattern in which "fec" is stored, where a saved draw younger than an hour is reused.
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long ahora = System.currentTimeMillis();
        // Saved 59 minutes ago with q "11|22|33|", so Quiniela reuses it and shows only the third
        // field, 33.
        guardados.edit().putString("fec", formato.format(new Date(ahora - 59 * 60000L)))
                .putString("q", "11|22|33|").commit();
        VistaWeb vw = open(1);
        vw.btnQuin.performClick();
        assertEquals(List.of("33"), numbers(vw));

        // At 62 minutes the saved draw is stale, so a new fec and q are written and the shown
        // number is again q's third field.
        String viejo = formato.format(new Date(ahora - 62 * 60000L));
        guardados.edit().putString("fec", viejo).commit();
        vw = open(1);
        vw.btnQuin.performClick();
        assertNotEquals(viejo, guardados.getString("fec", ""));
        assertNotEquals("11|22|33|", guardados.getString("q", ""));
        assertEquals(guardados.getString("q", "").split("\\|")[2], numbers(vw).get(0));
    }

    @Test
    public void openingsCountAccionAndFromEightAnInterstitialLoadsOffWifi() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off and accion at 7, the first opening only raises it to 8. The second
        // opening, already at 8, leaves it there and loads an interstitial rather than a video.
        perfil.edit().putInt("accion", 7).commit();
        VistaWeb vw = open(1);
        // Runs the posted load callback that sets adLoaded.
        idle();
        assertEquals(8, perfil.getInt("accion", 0));
        assertFalse(vw.adLoaded);

        vw = open(1);
        idle();
        assertEquals(8, perfil.getInt("accion", 0));
        assertTrue(vw.adLoaded);
        assertFalse(vw.isAdVideo);
    }

    @Test
    public void volverShowsTheLoadedVideoOnWifiThenOpensTheMenu() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi on and connected (network id 3 rather than -1) makes the rewarded video the ad
        // type.
        wifi.setWifiEnabled(true);
        WifiInfo red = ShadowWifiInfo.newInstance();
        shadowOf(red).setNetworkId(3);
        shadowOf(wifi).setConnectionInfo(red);
        perfil.edit().putInt("accion", 8).commit();
        VistaWeb vw = open(1);
        idle();
        assertTrue(vw.adLoaded && vw.isAdVideo);

        // Volver resets accion to 0 and shows the video. The menu opens only after the close
        // callback runs on the main looper, so nothing has started before the idle.
        vw.btnVolver.performClick();
        assertEquals(0, perfil.getInt("accion", -1));
        assertNull(started(vw));
        idle();
        assertEquals(MenuPrincipal.class.getName(), started(vw));
        assertTrue(vw.isFinishing());
    }

    @Test
    public void volverWithoutAnAdOpensTheMenuAtOnce() {
        // With no ad loaded, Volver opens the menu at once, and accion keeps the 1 that this
        // opening added.
        VistaWeb vw = open(1);
        vw.btnVolver.performClick();
        assertEquals(MenuPrincipal.class.getName(), started(vw));
        assertTrue(vw.isFinishing());
        assertEquals(1, perfil.getInt("accion", 0));
    }

    @Test
    public void afterTwoDrawsAnAdIsRequestedAndAfterTwoMoreShown() {
        // After the opening and two draws, accion reads 2 and an interstitial is loaded while both
        // numbers stay on screen. The third draw starts nothing, and the fourth shows the ad,
        // whose close callback opens the menu.
        VistaWeb vw = open(1);
        vw.btnQuin.performClick();
        vw.btnPal.performClick();
        idle();
        assertEquals(2, perfil.getInt("accion", 0));
        assertTrue(vw.adLoaded);
        assertFalse(vw.isAdVideo);
        assertEquals(2, numbers(vw).size());

        vw.btnTrip.performClick();
        assertNull(started(vw));
        vw.btnQuin.performClick();
        idle();
        assertEquals(MenuPrincipal.class.getName(), started(vw));
    }

    @Test
    public void backIsIgnoredAndTheMenuHasSettings() {
        VistaWeb vw = open(1);
        // onKeyDown consumes back by returning true, without finishing the activity.
        assertTrue(vw.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(vw.isFinishing());
        // Idles so that the options menu is built on the toolbar before its item is looked up.
        idle();
        Toolbar barra = vw.findViewById(androidx.appcompat.R.id.action_bar);
        assertNotNull(barra.getMenu().findItem(R.id.action_settings));
        assertTrue(vw.onOptionsItemSelected(barra.getMenu().findItem(R.id.action_settings)));
    }

    @Test
    public void whatsappLinksAreSharedAndOtherLinksLoadInThePage() {
        VistaWeb vw = openPage(1);
        WebView wv = vw.findViewById(R.id.wvPage);
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "whatsapp://send?text=hola"));
        Intent compartir = shadowOf(vw).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("com.whatsapp", compartir.getPackage());
        assertEquals(wv.getUrl(), compartir.getStringExtra(Intent.EXTRA_TEXT));

        // Any other link also returns true, but it is loaded into the same WebView and starts no
        // activity.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, PAGINA + "?x=1"));
        assertEquals(PAGINA + "?x=1", shadowOf(wv).getLastLoadedUrl());
        assertNull(shadowOf(vw).getNextStartedActivity());
    }
}
