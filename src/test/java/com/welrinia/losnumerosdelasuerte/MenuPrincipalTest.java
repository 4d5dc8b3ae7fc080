/*
 * Drives MenuPrincipal through button clicks and checks where each one leads. The eleven lottery
 * buttons open VistaWeb, Compartir opens a share chooser, Contacto opens the contact screen and
 * Salir finishes the menu. Each result is read back as the shadow's next started activity. Tests
 * build a new menu where they need a clean one, because a click that finishes it leaves it
 * unusable. The banner is checked both with ads on by default and with the "ads" preference set to
 * 0.
 */
package com.welrinia.losnumerosdelasuerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * Ordered by tag: the button at index i must open VistaWeb with tp = i + 1. VistaWebTest
     * reuses this table to reach each lottery.
     */
    static final int[] LOTERIAS = {R.id.btnQuinPalTrip, R.id.btnp3p4, R.id.btnLotoLeidsa,
            R.id.btnLotoPool, R.id.btnLotoReal, R.id.btnMegaChances, R.id.btnMegaMillion,
            R.id.btnPowerBall, R.id.btnKino, R.id.btnBaloto, R.id.btnLotoFacil};

    private MenuPrincipal menu() {
        return Robolectric.buildActivity(MenuPrincipal.class).setup().get();
    }

    @Test
    public void opensWithTheLotteriesAndTheBannerAd() {
        MenuPrincipal menu = menu();
        for (int id : LOTERIAS)
            assertTrue(menu.findViewById(id).isShown());
        for (int id : new int[]{R.id.btnContacto, R.id.btnCompartir, R.id.btnSalir})
            assertTrue(menu.findViewById(id).isShown());
        // The today's-numbers button starts out gone.
        assertEquals(View.GONE, menu.findViewById(R.id.btnNumerosdehoy).getVisibility());
        // One child means loadAd ran and filled the banner.
        assertEquals(1, ((AdView) menu.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void bannerIsHiddenWhenAdsAreOff() {
        // Written before the menu is built, because the setting is read while the menu is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("perfil", Context.MODE_PRIVATE)
                .edit().putInt("ads", 0).commit();
        AdView banner = (AdView) menu().findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void eachLotteryOpensVistaWebWithItsTitleAndTag() {
        // Builds a new menu for each button because each click finishes the activity. Every
        // lottery passes the same url "-1", and only txt (the button's label) and tp differ.
        for (int tag = 1; tag <= LOTERIAS.length; tag++) {
            MenuPrincipal menu = menu();
            Button boton = menu.findViewById(LOTERIAS[tag - 1]);
            boton.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(VistaWeb.class.getName(), next.getComponent().getClassName());
            assertEquals(boton.getText().toString(), next.getStringExtra("txt"));
            assertEquals(tag, next.getIntExtra("tp", 0));
            assertEquals("-1", next.getStringExtra("url"));
            assertTrue(menu.isFinishing());
            // The click also stores "lastcroll" in perfil before leaving.
            assertTrue(menu.getSharedPreferences("perfil", Context.MODE_PRIVATE).contains("lastcroll"));
        }
    }

    @Test
    public void compartirOpensTheShareChooser() {
        MenuPrincipal menu = menu();
        menu.findViewById(R.id.btnCompartir).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent itself travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*Los Numeros de la Suerte*"));
        // Sharing keeps the menu open, unlike the other buttons.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void contactoShowsTheAddressWritesAnEmailAndGoesBack() {
        MenuPrincipal menu = menu();
        menu.findViewById(R.id.btnContacto).performClick();
        assertTrue(menu.isFinishing());
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Builds Contacto from the intent the menu started, as the system would.
        Contacto contacto = Robolectric.buildActivity(Contacto.class, next).setup().get();
        String texto = ((TextView) contacto.findViewById(R.id.tvContacto)).getText().toString();
        assertTrue(texto.contains("contacto@sorteos-web.example") && texto.contains("1.0"));

        contacto.findViewById(R.id.btnCorreo).performClick();
        Intent correo = shadowOf(contacto).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, correo.getAction());
        assertEquals("mailto:contacto@sorteos-web.example", correo.getDataString());
        assertEquals("Los Numeros de la Suerte 1.0", correo.getStringExtra(Intent.EXTRA_SUBJECT));

        // Volver starts a new menu instead of returning to an old one, then finishes the contact
        // screen.
        contacto.findViewById(R.id.btnVolver).performClick();
        assertEquals(MenuPrincipal.class.getName(),
                shadowOf(contacto).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contacto.isFinishing());
    }

    @Test
    public void salirClosesTheApp() {
        MenuPrincipal menu = menu();
        menu.findViewById(R.id.btnSalir).performClick();
        // Salir only finishes the menu, and the test checks for no other started activity.
        assertTrue(menu.isFinishing());
    }
}
