/*
 * Shows a contact screen whose text is filled from a string resource with the e-mail address and
 * the app version, read through DatosEquipos, and handles both buttons in the one onClick. Correo
 * hands a mailto intent, with the app name and version as subject, to an app that handles
 * ACTION_SENDTO. Volver starts MenuPrincipal and then finishes this screen, so it does not stay
 * behind on the back stack.
 */
package com.welrinia.losnumerosdelasuerte;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells how to reach the makers: the contact address and the app's version, a button that writes
 * to them by e-mail, and Volver back to the menu, which closed itself.
 */
public class Contacto extends AppCompatActivity implements View.OnClickListener {
    Button btnCorreo, btnVolver;
    /**
     * Kept after onCreate because the e-mail subject also reads the version.
     */
    DatosEquipos datosEqp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacto);
        datosEqp = new DatosEquipos(this);

        TextView tvContacto = findViewById(R.id.tvContacto);
        tvContacto.setText(getString(R.string.contacto_texto, getString(R.string.email), datosEqp.getVersion()));

        btnCorreo = findViewById(R.id.btnCorreo);
        btnVolver = findViewById(R.id.btnVolver);
        btnCorreo.setOnClickListener(this);
        btnVolver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCorreo) {
            // ACTION_SENDTO with a mailto: URI reaches only apps that handle that scheme, and the
            // address is the same string resource that is shown on screen.
            Intent correo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email)));
            correo.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + datosEqp.getVersion());
            startActivity(correo);
        }
        if (v == btnVolver) {
            Intent i = new Intent();
            i.setClass(Contacto.this, MenuPrincipal.class);
            startActivity(i);
            finish();
        }
    }
}
