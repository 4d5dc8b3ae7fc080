/*
 * Main menu activity that reads the "perfil" preferences to decide whether to load a banner ad,
 * then routes button clicks. Each lottery button calls ProximaActivity, which sets goClass and
 * then calls nextActivity. nextActivity saves the scroll offset and starts VistaWeb with a url,
 * the button text and a numeric tag, then finishes the menu. Contacto replaces the menu with the
 * Contacto screen, Compartir opens a share chooser over it, and Salir finishes it.
 */
package com.welrinia.losnumerosdelasuerte;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MenuPrincipal extends AppCompatActivity implements
		View.OnClickListener {

	ImageButton imageButton;
	AdView adView;
	ModFecha modfecha;
	TextView tvTitulo;
	ListView lvPagos;
	Button btnNumerosdehoy, btnMegaChances, btnMegaMillion, btnLotoLeidsa,
			btnLotoReal, btnLotoPool, btnPowerBall, btnLotoFacil, btnBaloto,
			btnKino, btnQuinPalTrip, btnp3p4;
	Button btnContacto, btnCompartir, btnSalir;
	Dialog dlgMensajes;

	/**
	 * Written by ProximaActivity immediately before nextActivity reads it, so the two must be
	 * called in that order.
	 */
	Class goClass;
	boolean isNewMesage = false;
	ImageButton imgbtnActMensaje;
	TextView tvMensajes;
	ScrollView scrollMenu;
	RewardedVideoAd mVAds;
	private InterstitialAd mInterstitialAd;

	SQLiteDatabase Conn = null;

	// activar y desactivar propaganda
	int ads;
	boolean adLoaded = false, isAdVideo = false;

	SharedPreferences settings;
	DatosEquipos datosEqp;
	String book = "";

	int inv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settings = getSharedPreferences("perfil", Context.MODE_PRIVATE);
		// Defaults to 1, so ads are on unless another value was saved under "ads".
		ads = settings.getInt("ads", 1);
		inv = settings.getInt("inv", 0);

		adView = findViewById(R.id.adView);
		// Any value other than 1 hides the banner with GONE, so it also takes no layout space.
		if (ads == 1){
			AdRequest adRequest = new AdRequest.Builder()
					.setRequestAgent("android_studio:ad_template").build();
			adView.loadAd(adRequest);
		}else
			adView.setVisibility(View.GONE);


		modfecha = new ModFecha();
		datosEqp = new DatosEquipos(this);
		Bundle extras = getIntent().getExtras();
		// getString returns null when the intent has extras but no "ini" entry, so book can be
		// null in that case.
		if (extras != null) {
			book = extras.getString("ini");
		}

		scrollMenu = findViewById(R.id.scrollMenu);
		btnQuinPalTrip = findViewById(R.id.btnQuinPalTrip);
		btnp3p4 = findViewById(R.id.btnp3p4);

		btnLotoLeidsa = findViewById(R.id.btnLotoLeidsa);
		btnLotoPool = findViewById(R.id.btnLotoPool);
		btnLotoReal = findViewById(R.id.btnLotoReal);
		btnMegaChances = findViewById(R.id.btnMegaChances);
		btnMegaMillion = findViewById(R.id.btnMegaMillion);
		btnPowerBall = findViewById(R.id.btnPowerBall);

		btnKino = findViewById(R.id.btnKino);
		btnBaloto = findViewById(R.id.btnBaloto);
		btnLotoFacil = findViewById(R.id.btnLotoFacil);

		btnContacto = findViewById(R.id.btnContacto);
		btnCompartir = findViewById(R.id.btnCompartir);

		btnNumerosdehoy = findViewById(R.id.btnNumerosdehoy);
		btnSalir = findViewById(R.id.btnSalir);

		/*** Listener de cada boton *****************/
		btnNumerosdehoy.setVisibility(View.GONE);

		btnQuinPalTrip.setOnClickListener(this);
		btnp3p4.setOnClickListener(this);

		btnLotoLeidsa.setOnClickListener(this);
		btnLotoPool.setOnClickListener(this);
		btnLotoReal.setOnClickListener(this);
		btnMegaChances.setOnClickListener(this);
		btnMegaMillion.setOnClickListener(this);
		btnPowerBall.setOnClickListener(this);

		btnKino.setOnClickListener(this);
		btnBaloto.setOnClickListener(this);
		btnLotoFacil.setOnClickListener(this);

		btnContacto.setOnClickListener(this);
		btnCompartir.setOnClickListener(this);
		btnSalir.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference. Every lottery button sends the same page, so VistaWeb
		// can tell them apart only by the txt and tp extras, numbered 1 to 11 in this order; for
		// example, btnBaloto sends tp 10 and its own label.
		if (v == btnQuinPalTrip)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnQuinPalTrip.getText().toString(), 1);

		if (v == btnp3p4)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnp3p4.getText().toString(), 2);

		if (v == btnLotoLeidsa)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnLotoLeidsa.getText().toString(), 3);

		if (v == btnLotoPool)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnLotoPool.getText().toString(), 4);

		if (v == btnLotoReal)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnLotoReal.getText().toString(), 5);

		if (v == btnMegaChances)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnMegaChances.getText().toString(), 6);

		if (v == btnMegaMillion)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnMegaMillion.getText().toString(), 7);

		if (v == btnPowerBall)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnPowerBall.getText().toString(), 8);

		if (v == btnKino)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnKino.getText().toString(), 9);

		if (v == btnBaloto)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnBaloto.getText().toString(), 10);

		if (v == btnLotoFacil)
			ProximaActivity(VistaWeb.class,
					"los-numeros-de-la-suerte-quinielas-pales-tripletas-loto-pega3-kino-baloto-lotofacil-inicio-app.php",
					btnLotoFacil.getText().toString(), 11);

		// The menu finishes after opening Contacto, so going back from Contacto does not return to
		// this instance.
		if (v == btnContacto) {

			Intent cont = new Intent();
			cont.setClass(MenuPrincipal.this, Contacto.class);
			startActivity(cont);
			this.finish();
		}
		if (v == btnCompartir) {
			// Uses createChooser and does not finish, so the menu is still there after sharing.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					"Hola, un amig@ te ha invitado a usar *Los Numeros de la Suerte* con los mejores pronosticos de los numeros de loterias y loto \n "
							+ " Descargala aqui\n https://play.google.com/store/apps/details?id=com.welrinia.losnumerosdelasuerte"
							+ "\n   Pruebala YA!!!.");
			startActivity(Intent.createChooser(sendIntent, "Share with"));

		}
		if (v == btnSalir) {
			this.finish();

		}

	}

	/*
	 * Cargar Proxima Actividad
	 */

	
	private void nextActivity(String pagina, String btnTagTitle, int tagBtnInt) {
		// The current vertical scroll offset is saved under "lastcroll" with commit(), so it is
		// written before the activity finishes.
		SharedPreferences.Editor sesion = settings.edit();
		sesion.putInt("lastcroll", scrollMenu.getScrollY());
		sesion.commit();
		Intent executor = new Intent();
		executor.setClass(MenuPrincipal.this, this.goClass);
		
		// The full page address is built only when the iscompileGP string resource equals "si";
		// otherwise the url extra is "-1".
		if (getString(R.string.iscompileGP).equals("si"))
			executor.putExtra("url", "https://sorteos-web.example/" + pagina);
		else
			executor.putExtra("url", "-1");
		executor.putExtra("txt", btnTagTitle);
		executor.putExtra("tp", tagBtnInt);
		startActivity(executor);

		// Finishing removes the menu from the back stack, so back from the next screen does not
		// land on this instance.
		this.finish();
	}

	/**
	 * Sets goClass before delegating, because nextActivity reads the target class from that field
	 * rather than from a parameter.
	 */
	private void ProximaActivity(Class goclase, String pagina,
			String btnTagTitle, int tagBtnInt) {
		goClass = goclase;
		nextActivity(pagina, btnTagTitle, tagBtnInt);

	}

}
