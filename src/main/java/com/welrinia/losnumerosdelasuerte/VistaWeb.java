/*
 * Generates random number picks for a set of lottery-style games and shows them either inside a
 * WebView page or as round number buttons, with Google Mobile Ads shown between rounds. onCreate
 * reads the url, txt and tp extras and loads a welcome page; once a page finishes loading, one
 * button container is revealed according to tp. Each game button sets opc and calls generar.
 * generar redraws every game's sets into the MisPreferencias store when the saved timestamp is
 * missing or more than an hour old. It then formats the set for opc either as query text on the
 * page URL or, when the url is -1, as buttons through setViewNumbers. A counter named accion in
 * the perfil store and the connection check decide whether a rewarded video or an interstitial is
 * loaded, and closing a shown ad calls nextActivity, which opens goClass and finishes this screen.
 */
package com.welrinia.losnumerosdelasuerte;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class VistaWeb extends AppCompatActivity implements RewardedVideoAdListener, View.OnClickListener {
    WebView wvPage;
    ProgressBar pbar;
    /**
     * Url comes from the "url" extra and is the base page address; the value "-1" switches the
     * screen to native number buttons instead of the WebView. onCreate calls Url.equals, so the
     * extra must be supplied. dirTxt is the title text shown in tvTitulo.
     */
    String Url, dirTxt;
    DatosEquipos datosEqp;
    TextView textView5;
    /**
     * Rebuilt by generar for options 1 to 3 only, with one map per generated set, keyed q1..q3,
     * pp1..pp3 or t1..t3.
     */
    ArrayList<HashMap<String, String>> list;
    HashMap<String, String> temp;
    Button btnVolver, btnQuin, btnPal, btnTrip,
            btnP3, btnP4, btnP5, btnL1, btnL2, btnLP, btnLR, btnMC, btnMM, btnPB,
            btnKino, btnBaloto, btnLotoFacil;
    /**
     * Set from the "tp" extra. showOpcSel maps values 1 to 11 to one button container each; any
     * other value, including the default 0 when the extra is absent, reveals none.
     */
    int tp = 0;
    /**
     * lyNumeros holds the number buttons when a set has 10 or fewer values. lyDatContRelative,
     * which sits inside scrollView, holds larger sets laid out in rows of four.
     */
    LinearLayout lyNumeros;
    LinearLayout lyContComQuin, lyContLoto, lyContLotoPool,
            lyContLotoReal, lyContMegaChance, lyContMegaMillion,
            lyContPowerBall, lyContKino, lyContBaloto, lyContLotoFacil, lyContPega;
    RelativeLayout lyDatContRelative;
    ModFecha modfecha;
    /**
     * The last URL built for the WebView: the base Url plus a t query parameter with a heading
     * and, after a game is chosen, an n parameter with the numbers as HTML.
     */
    String dirUrl;
    SharedPreferences settings; // se usa compartido para obtener los datos
    /**
     * The single editor on settings, used by onCreate, getAcciones and ProximaActivity to write
     * the accion counter; each write is followed by commit.
     */
    SharedPreferences.Editor editor;

    HorizontalScrollView scrollView;
    /**
     * contNumGen counts generations since the last reset, and isShowAds acts once it reaches 2.
     * opc is the game option from 1 to 16 chosen by the last click, and stays 0 until then. ads
     * gates the banner loads, the WebView setup and the accion handling in onCreate.
     */
    int contNumGen, num, ads, opc;
    /**
     * adLoaded is set by either ad listener when an ad is ready, and cleared on failure or in
     * nextActivity. isAdVideo says which ad object that flag refers to: mVAds when true,
     * mInterstitialAd when false.
     */
    boolean isSalir = false, isLoadinAds = false, adLoaded = false, isAdVideo = false;
    int maxRootViewHeight = 0, currentRootViewHeight = 0;
    private InterstitialAd mInterstitialAd;

    /**
     * Rewarded video instance fetched from MobileAds in loadADS or getAcciones; it stays null
     * until one of them runs.
     */
    RewardedVideoAd mVAds;
    /**
     * The screen opened by nextActivity. ProximaActivity overwrites it before leaving, while the
     * ad close callbacks only read it, so they go to MenuPrincipal unless ProximaActivity ran
     * first.
     */
    Class goClass = MenuPrincipal.class;
    /**
     * Copy of the accion counter as read in onCreate.
     */
    int cont = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_web);
//Traer dato extras

        Bundle extras = getIntent().getExtras();
        if (extras != null) { // Esta linea es para saber si es nula la variable extras
            Url = extras.getString("url");
            dirTxt = extras.getString("txt");
            tp = extras.getInt("tp");

        }
        // No game has been chosen yet. generar formats nothing for opc 0, and isShowAds waits
        // until two clicks have been counted.
        opc = 0;
        Log.e("***CHECK*** X: ", "LLEGA: " + Url);

        settings = getSharedPreferences("perfil", Context.MODE_PRIVATE);

        ads = 1;
        TextView tvTitulo = findViewById(R.id.tvTitulo);
        tvTitulo.setText(dirTxt + "");
        final AdView adView = findViewById(R.id.adView);
        AdView adView1 = findViewById(R.id.adView1);
        wvPage = findViewById(R.id.wvPage);
        lyNumeros = findViewById(R.id.lyDatCont);
        lyDatContRelative = findViewById(R.id.lyDatContRelative);

        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);

        // Url -1 means no web page: the WebView is hidden and lyNumeros shows an instruction until
        // a button is pressed. Otherwise both native number containers are hidden and the WebView
        // shows the results.
        if (Url.equals("-1")) {
            wvPage.setVisibility(View.GONE);
            TextView tv = new TextView(this);
            tv.setTextSize(18);
            tv.setText("Seleccione el tipo de jugada que desea obtener, pulsando uno de los botones verdes que estan mas abajo ");
            tv.setTextColor(Color.WHITE);
            lyNumeros.addView(tv);
            lyNumeros.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            lyDatContRelative.setVisibility(View.GONE);
        } else {
            lyNumeros.setVisibility(View.GONE);
            lyDatContRelative.setVisibility(View.GONE);
        }

        if (ads == 1) {
            // Two separate banner requests are built, one for each AdView on the layout.
            AdRequest adRequest1 = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView1.loadAd(adRequest1);
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);

            // pbar is assigned only here, and MyWebViewClient reads it in onPageStarted and
            // onPageFinished. The client must therefore be attached after this assignment, as it
            // is on the next lines.
            pbar = findViewById(R.id.progressBar5);
            wvPage.getSettings().setJavaScriptEnabled(true);

            wvPage.setWebViewClient(new MyWebViewClient());

        } else {
            adView.setVisibility(View.GONE);
        }
        datosEqp = new DatosEquipos(this);
        modfecha = new ModFecha();


        // carga los datos de los shared
        editor = settings.edit();
        if (ads == 1) {
            // accion counts openings of this screen and generation rounds. At 8 or more, an ad is
            // preloaded right away and the counter is left as it is until a shown ad resets it to
            // 0. Example: a stored 3 becomes 4 and no ad loads, while a stored 8 loads an ad and
            // stays 8.
            cont = settings.getInt("accion", 0);
            if (cont >= 8) {
                loadADS();
            } else {
                cont = cont + 1;
                editor.putInt("accion", cont);
            }
            // commit writes synchronously, so the new count is on disk before the screen
            // continues.
            editor.commit();
        }

        lyContPega = findViewById(R.id.lyContPega);

        // Every game container starts hidden; showOpcSel reveals one of them after the page
        // finishes loading.
        lyContPega.setVisibility(View.GONE);

        lyContComQuin = findViewById(R.id.lyContComQuin);

        lyContComQuin.setVisibility(View.GONE);

        lyContLoto = findViewById(R.id.lyContLoto);
        lyContLoto.setVisibility(View.GONE);

        lyContLotoPool = findViewById(R.id.lyContLotoPool);
        lyContLotoPool.setVisibility(View.GONE);

        lyContLotoReal = findViewById(R.id.lyContLotoReal);
        lyContLotoReal.setVisibility(View.GONE);

        lyContMegaChance = findViewById(R.id.lyContMegaChance);
        lyContMegaChance.setVisibility(View.GONE);

        lyContMegaMillion = findViewById(R.id.lyContMegaMillion);

        lyContMegaMillion.setVisibility(View.GONE);

        lyContPowerBall = findViewById(R.id.lyContPowerBall);

        lyContPowerBall.setVisibility(View.GONE);

        lyContKino = findViewById(R.id.lyContKino);

        lyContKino.setVisibility(View.GONE);

        lyContBaloto = findViewById(R.id.lyContBaloto);

        lyContBaloto.setVisibility(View.GONE);

        lyContLotoFacil = findViewById(R.id.lyContLotoFacil);

        lyContLotoFacil.setVisibility(View.GONE);

        btnVolver = findViewById(R.id.btnVolver);
        btnQuin = findViewById(R.id.btnQuin);
        btnPal = findViewById(R.id.btnPal);
        btnTrip = findViewById(R.id.btnTrip);

        // The activity itself handles these clicks. onClick compares the clicked view against each
        // button field to choose opc.
        btnQuin.setOnClickListener(this);
        btnPal.setOnClickListener(this);
        btnTrip.setOnClickListener(this);

        btnP3 = findViewById(R.id.btnP3);
        btnP4 = findViewById(R.id.btnP4);
        btnP5 = findViewById(R.id.btnP5);

        btnLP = findViewById(R.id.btnLP);
        btnLR = findViewById(R.id.btnLR);
        btnMC = findViewById(R.id.btnMC);
        btnMM = findViewById(R.id.btnMM);
        btnPB = findViewById(R.id.btnPB);
        btnKino = findViewById(R.id.btnKino);
        btnBaloto = findViewById(R.id.btnBaloto);
        btnLotoFacil = findViewById(R.id.btnLotoFacil);

        btnP3.setOnClickListener(this);
        btnP4.setOnClickListener(this);
        btnP5.setOnClickListener(this);


        btnL1 = findViewById(R.id.btnL1);
        btnL2 = findViewById(R.id.btnL2);
        btnL1.setOnClickListener(this);
        btnL2.setOnClickListener(this);
        btnLP.setOnClickListener(this);
        btnLR.setOnClickListener(this);
        btnMC.setOnClickListener(this);
        btnMM.setOnClickListener(this);
        btnPB.setOnClickListener(this);
        btnKino.setOnClickListener(this);
        btnBaloto.setOnClickListener(this);
        btnLotoFacil.setOnClickListener(this);


        // btnVolver goes through ProximaActivity. If an ad is loaded it is shown and the screen
        // leaves when the ad closes; otherwise the screen leaves at once.
        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSalir = true;
                ProximaActivity(MenuPrincipal.class);
            }
        });

        // The first page gets only the t parameter: a fixed prompt followed by the date text from
        // modfecha.getFecActEsp().
        dirUrl = Url + "?t=Selecciona el tipo de jugada de la suerte que deseas obtner en el dia de hoy " + modfecha.getFecActEsp();

        // Loading the page fires onPageStarted and then onPageFinished in MyWebViewClient, and the
        // latter reveals the buttons.
        wvPage.loadUrl(dirUrl);

    }

    // The rewarded video is one instance for the whole app: it lets go of this screen here.
    @Override
    protected void onDestroy() {
        if (mVAds != null) {
            mVAds.setRewardedVideoAdListener(null);
        }
        super.onDestroy();
    }

    /**
     * Loads the next ad after a generation round: a rewarded video once accion has reached 2, or
     * an interstitial before that, then adds one to accion. Unlike loadADS it does not check the
     * connection. Example: accion 0 gives an interstitial and stores 1, while accion 2 gives a
     * video and stores 3.
     */
    public void getAcciones(boolean refresh) {
        int cont = settings.getInt("accion", 0);
        if (cont >= 2) {
            isAdVideo = true;
            MobileAds.initialize(this,
                    getString(R.string.app_video_ad_id));

            mVAds = MobileAds.getRewardedVideoAdInstance(this);
            mVAds.setRewardedVideoAdListener(this);
            loadVideo();

        } else {
            isAdVideo = false;
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }

        cont = cont + 1;
        editor.putInt("accion", cont);
        editor.commit();

    }

    /**
     * Starts a new round when isShowAds finds no ad ready. It clears contNumGen, redraws the
     * display for the current opc and asks getAcciones for an ad. With opc at -1 it only closes
     * the screen.
     */
    public void goAccion() {
        if (opc == -1) {
            this.finish();
            return;
        }
        contNumGen = 0;
        generar();
        getAcciones(true);
    }

    /**
     * Runs after every click. It returns false until two generations are counted, and true from
     * then on, either showing the loaded ad or calling goAccion when none is ready. Example: the
     * first click leaves contNumGen at 1 and nothing happens. On the second click it is 2, and
     * with no ad ready generar runs again, showing the same stored numbers, and an ad load starts.
     */
    public boolean isShowAds() {
        if (contNumGen < 2)
            return false;
        if (!adLoaded) {
            goAccion();
        } else {
            // accion is reset only on the video path; the interstitial path leaves it as it is.
            // Closing either kind of ad calls nextActivity, which leaves this screen.
            if (isAdVideo) {
                mVAds.show();
                // reinicia la variable de acciones
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("accion", 0);
                editor.commit();
            } else {
                showInterstitial();
            }
        }
        return true;

    }

    /**
     * Sorts in place in ascending order by moving each element leftward past larger ones, and
     * returns the same array. Example: {7, 2, 5} becomes {2, 7, 5} and then {2, 5, 7}.
     */
    int[] ordenarInt(int[] arr) {
        for (int i = 1; i < arr.length; i++) {
            for (int j = i; j > 0; j--) {
                if (arr[j] < arr[j - 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j - 1];
                    arr[j - 1] = temp;
                }
            }
        }
        return arr;
    }

    /**
     * Makes sure the stored number sets are fresh, then renders the set for opc. The sets for
     * every game are drawn together and saved in MisPreferencias with a timestamp, so repeated
     * clicks within the hour show the same numbers and only the formatting depends on opc.
     */
    public void generar() {

        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        // The timestamp is stored as text in this pattern and parsed back with the same formatter,
        // so both sides of the difference share one format and whole-second precision.
        SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date fechaDate = null, fechaActDate = null;
        String fecAux = formateador.format(new Date());
        long totInt = 0;
        // An empty or missing fec means nothing has been generated yet. totInt then stays 0, and
        // the empty check below forces generation.
        if (!prefs.getString("fec", "").equals("")) {

            try {
                fechaDate = formateador.parse(prefs.getString("fec", ""));
                fechaActDate = formateador.parse(fecAux);
            } catch (Exception ex) {
                Log.e("***CHECK*** X: ", "BAD ERROR : " + ex.getMessage());
            }
            totInt = (fechaActDate.getTime() - fechaDate.getTime());
        }

        // los numeros se generan de nuevo si paso mas de una hora
        int minutosTrans = (int) (totInt / 60000);
        // Example: saved 10:00:00 and now 11:00:59 gives 3659000 ms, which is 60 minutes, so the
        // old numbers are kept; at 11:01:00 it is 61 and every set is redrawn. A clock set
        // backwards gives a negative value and also keeps them.
        if (prefs.getString("fec", "").equals("") || minutosTrans > 60) {
            String q = "", p = "", t = "";

            // Three rounds each add one entry to q, p and t. Every entry ends with |, and split on
            // | later drops the trailing empty piece, so three sets come back.
            for (int i = 0; i < 3; i++) { // GENERA CADA TIPO DE OPCION
                Random rand = new Random();

                // One two-digit value from 00 to 98 per round; for example, 7 becomes "07|".
                String g1 = getNum(rand.nextInt(99)) + "|";
                q += g1;

                int g2 = rand.nextInt(99);
                int gaux = 0;

                // Up to nine draws look for a second value different from g2. Setting j to 10 ends
                // the loop at the first differing value found.
                for (int j = 1; j < 10; j++) {
                    gaux = rand.nextInt(99);

                    if (g2 != gaux) {
                        j = 10;
                    }
                }

                // The pair is stored smaller value first; for example, g2 = 40 and gaux = 12 give
                // "12;40|".
                if (g2 > gaux) {
                    p += getNum(gaux) + ";" + getNum(g2) + "|";
                } else {
                    p += getNum(g2) + ";" + getNum(gaux) + "|";
                }

                //Tripletas
                int h1 = rand.nextInt(99);
                int h2 = rand.nextInt(99);
                int h3 = rand.nextInt(99);

                // Up to nineteen passes redraw h2 while it equals h1, and h3 while it equals
                // either of them. The first pass in which h3 differs from both ends the loop.
                for (int j = 1; j < 20; j++) {
                    if (h1 == h2) {
                        h2 = rand.nextInt(99);

                    }
                    if (h1 == h3 || h2 == h3) {
                        h3 = rand.nextInt(99);
                    } else {
                        j = 20;
                    }

                }
                // ordenarMayMen returns the three values in ascending order, zero-padded and
                // joined by -. They are split back apart and re-padded with getNum. Example: 45, 7
                // and 12 give "07-12-45", which is stored as "07;12;45|".
                String azar = ordenarMayMen((h1 + " " + h2 + " " + h3).split(" "));
                String azar2[] = azar.split("-");

                t = t + getNum(Integer.parseInt(azar2[0])) + ";" + getNum(Integer.parseInt(azar2[1])) + ";" + getNum(Integer.parseInt(azar2[2])) + "|";

            }

            // Keys that hold two sets join two independent draws with |, while single-set games
            // store one draw. Each draw is a ;-separated list in ascending order.
            String p3 = getP3() + "|" + getP3();
            String p4 = getP4() + "|" + getP4();
            String p5 = getP5() + "|" + getP5();
            String l1 = getLoto();
            String l2 = getLotoMas();
            String lp = getLotoPool() + "|" + getLotoPool();
            String lr = getLotoReal();
            String mc = getMegaChance();
            String mm = getMM();
            String ep = getEP();
            String pb = getPB();
            String pbr = getPBR();
            String kn = getKN();
            String bl = getBl();
            String bl1 = getBl1();
            String lf = getLotoFacil();


            // Every key is written in the same commit as fec, so the timestamp is saved together
            // with the sets it describes.
            ed.putString("fec", fecAux); // guardo la fecha de ahora
            ed.putString("q", q);
            ed.putString("p", p);
            ed.putString("t", t);
            ed.putString("p3", p3);
            ed.putString("p4", p4);
            ed.putString("p5", p5);
            ed.putString("l1", l1);
            ed.putString("l2", l2);
            ed.putString("lp", lp);
            ed.putString("lr", lr);
            ed.putString("mc", mc);
            ed.putString("mm", mm);
            ed.putString("ep", ep);
            ed.putString("pb", pb);
            ed.putString("pbr", pbr);
            ed.putString("kn", kn);
            ed.putString("bl", bl);
            ed.putString("bl1", bl1);
            ed.putString("lf", lf);

            ed.commit();
        }
        String[] tempFormat;
        // tv is never added to a layout. It only carries the text of one set, formatted with ;, so
        // setViewNumbers can draw it when Url is -1.
        TextView tv = new TextView(this);

        list = new ArrayList<HashMap<String, String>>();
        temp = new HashMap<String, String>();

        // For the looped options, dirNew collects every set separated by <br> for the page, while
        // tv is overwritten on each pass and ends up holding only the last set.
        if (opc == 1) {

            String[] quin = prefs.getString("q", "").split("\\|");
            String dirNew = "";
            for (int i = 0; i < quin.length; i++) {

                temp = new HashMap<String, String>();
                temp.put("q1", quin[i]);
                temp.put("q2", "");
                temp.put("q3", "");

                list.add(temp);
                dirNew += quin[i] + "<br>";
                tv.setText(quin[i]);
            }
            // Example: a stored q of "07|45|98|" gives n = "07<br>45<br>98<br>".
            dirUrl = Url + "?t=QUINIELAS&n=" + dirNew;
        } else if (opc == 2) {

            String[] pal = prefs.getString("p", "").split("\\|");
            String dirNew = "";
            for (int i = 0; i < pal.length; i++) {

                // Each stored pair is "a;b"; the page receives it as a-b, and tv as a;b.
                tempFormat = pal[i].split(";");

                temp = new HashMap<String, String>();
                temp.put("pp1", tempFormat[0]);
                temp.put("pp2", tempFormat[1]);
                temp.put("pp3", "");

                list.add(temp);

                dirNew += tempFormat[0] + "-" + tempFormat[1] + "<br>";
                tv.setText(tempFormat[0] + ";" + tempFormat[1]);
            }
            dirUrl = Url + "?t=PALES&n=" + dirNew;
        } else if (opc == 3) {

            String[] trip = prefs.getString("t", "").split("\\|");

            Log.e("***CHECK*** X: ", "NUM SUERTE : ENTRA");
            String dirNew = "";
            for (int i = 0; i < trip.length; i++) {

                tempFormat = trip[i].split(";");
                temp = new HashMap<String, String>();
                temp.put("t1", tempFormat[0]);
                temp.put("t2", tempFormat[1]);
                temp.put("t3", tempFormat[2]);

                list.add(temp);
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "<br>";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2]);
                Log.e("***CHECK*** X: ", "NUM SUERTE : DA LOS NUMEROS " + tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2]);

            }
            dirUrl = Url + "?t=TRIPLETAS&n=" + dirNew;

        } else if (opc == 4) { // p3


            // These sets are unpadded digits from 0 to 8, with two sets stored under the key.
            String[] p3p = prefs.getString("p3", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < p3p.length; i++) {
                tempFormat = p3p[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "<br>";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2]);
            }
            dirUrl = Url + "?t=PEGA 3&n=" + dirNew;

        } else if (opc == 5) { // p4

            String[] p4p = prefs.getString("p4", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < p4p.length; i++) {
                tempFormat = p4p[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "<br>";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3]);
            }
            dirUrl = Url + "?t=PEGA 4&n=" + dirNew;

        } else if (opc == 6) { // p5


            String[] p5p = prefs.getString("p5", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < p5p.length; i++) {
                tempFormat = p5p[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "<br>";

                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4]);
            }

            dirUrl = Url + "?t=PEGA 5&n=" + dirNew;

        } else if (opc == 7) { //L1

            // l1 holds a single set of six values, so it is split on ; directly, with no | level.
            String[] l1p = prefs.getString("l1", "").split(";");
            String dirNew = l1p[0] + "-" + l1p[1] + "-" + l1p[2] + "-" + l1p[3] + "-" + l1p[4] + "-" + l1p[5] + "<br>";
            tv.setText(l1p[0] + ";" + l1p[1] + ";" + l1p[2] + ";" + l1p[3] + ";" + l1p[4] + ";" + l1p[5]);

            dirUrl = Url + "?t=LOTO&n=" + dirNew;


        } else if (opc == 8) { //L2


            String[] l1p = prefs.getString("l1", "").split(";");
            String[] l2p = prefs.getString("l2", "").split(";");
            // Loto Mas reuses the stored Loto numbers and appends the single "l2" value in red.
            // "&#43;" is the HTML entity for "+"; n is encoded so that its "&" and "#" reach the page.
            String dirNew = l1p[0] + "-" + l1p[1] + "-" + l1p[2] + "-" + l1p[3] + "-" + l1p[4] + "-" + l1p[5] + "<br><span style='color:red'>" + l2p[0] + "&#43;</span> ";
            tv.setText(l1p[0] + ";" + l1p[1] + ";" + l1p[2] + ";" + l1p[3] + ";" + l1p[4] + ";" + l1p[5]);

            dirUrl = Url + "?t=LOTO MAS&n=" + Uri.encode(dirNew);


        } else if (opc == 9) { // LP

            // lp holds two sets of five values; each set is followed by <br> and two spaces in the
            // page text.
            String[] lpp = prefs.getString("lp", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < lpp.length; i++) {
                tempFormat = lpp[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "<br>  ";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4]);
            }

            dirUrl = Url + "?t=LOTO POOL&n=" + dirNew;

        } else if (opc == 10) {//LR

            // lr holds one six-value set, so splitting on | still yields a single entry.
            String[] lrp = prefs.getString("lr", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < lrp.length; i++) {
                tempFormat = lrp[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "-" + tempFormat[5] + "<br>  ";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4] + ";" + tempFormat[5]);
            }

            dirUrl = Url + "?t=LOTO REAL&n=" + dirNew;
        } else if (opc == 11) { //MC

            String[] mcp = prefs.getString("mc", "").split("\\|");

            String dirNew = "";
            for (int i = 0; i < mcp.length; i++) {
                tempFormat = mcp[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "<br>  ";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4]);
            }

            dirUrl = Url + "?t=MEGA CHANCE&n=" + dirNew;
        } else if (opc == 12) { //MM

            // The single ep value is appended in a red span after each set; with one stored mm set
            // it appears once.
            String[] mmp = prefs.getString("mm", "").split("\\|");
            String[] ep = prefs.getString("ep", "").split(";");

            String dirNew = "";
            for (int i = 0; i < mmp.length; i++) {
                tempFormat = mmp[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "<br> <span style='color:red'>" + ep[0] + "</span>  ";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4]);
            }

            dirUrl = Url + "?t=MEGA MILLIONS&n=" + dirNew;
        } else if (opc == 13) { // PB

            String[] pbp = prefs.getString("pb", "").split("\\|");
            String[] pbr = prefs.getString("pbr", "").split(";");
            String dirNew = "";
            for (int i = 0; i < pbp.length; i++) {
                tempFormat = pbp[i].split(";");
                dirNew += tempFormat[0] + "-" + tempFormat[1] + "-" + tempFormat[2] + "-" + tempFormat[3] + "-" + tempFormat[4] + "<br> <span style='color:red'>" + pbr[0] + "</span>  ";
                tv.setText(tempFormat[0] + ";" + tempFormat[1] + ";" + tempFormat[2] + ";" + tempFormat[3] + ";" + tempFormat[4]);
            }

            dirUrl = Url + "?t=POWER BALL&n=" + dirNew;
        } else if (opc == 14) { // KN

            // kn is a flat list of twenty values. They are joined with -, the trailing - is cut,
            // and tv gets the same list with ; so it can be drawn as the button grid.
            String[] kn = prefs.getString("kn", "").split(";");
            String dirNew = "";

            for (int i = 0; i < kn.length; i++) {
                dirNew += kn[i] + "-";
            }

            if (!dirNew.equals("")) {
                dirNew = dirNew.substring(0, dirNew.length() - 1);
            }
            tv.setText(dirNew.replace("-", ";"));

            dirNew += "<br>";

            dirUrl = Url + "?t=SUPER KINO&n=" + dirNew;
        } else if (opc == 15) {// bl

            String[] bl = prefs.getString("bl", "").split(";");
            String[] bl1 = prefs.getString("bl1", "").split(";");

            // dirNew ends with two spaces here, and the substring call below removes only the last
            // of them.
            String dirNew = bl[0] + "-" + bl[1] + "-" + bl[2] + "-" + bl[3] + "-" + bl[4] + "<br>  <span style='color:red'>" + bl1[0] + "</span>  ";
            if (!dirNew.equals("")) {
                dirNew = dirNew.substring(0, dirNew.length() - 1);
            }
            tv.setText(bl[0] + ";" + bl[1] + ";" + bl[2] + ";" + bl[3] + ";" + bl[4]);
            dirUrl = Url + "?t=BALOTO&n=" + dirNew;
        } else if (opc == 16) { // lf

            // lf is a flat list of fifteen values, handled like kn but without a trailing <br>.
            String[] lf = prefs.getString("lf", "").split(";");
            String dirNew = "";

            for (int i = 0; i < lf.length; i++) {
                dirNew += lf[i] + "-";
            }

            if (!dirNew.equals("")) {
                dirNew = dirNew.substring(0, dirNew.length() - 1);
            }
            tv.setText(dirNew.replace("-", ";"));

            dirUrl = Url + "?t=LOTO FACIL&n=" + dirNew;
        }

        // With Url -1 the numbers go to native buttons. Otherwise the page is reloaded with the
        // new query, which fires onPageFinished again.
        if (Url.equals("-1")) {
            wvPage.setVisibility(View.GONE);
            setViewNumbers(tv.getText().toString());
        } else {
            wvPage.loadUrl(dirUrl);
        }

    }

    /**
     * Rebuilds the number buttons from a ;-separated string, and the count picks the layout. More
     * than 10 values go into lyDatContRelative in rows inside scrollView, with small circles at
     * text size 24. Fewer than 4 get wrap-content buttons at size 30, and 4 to 10 get 45-pixel
     * weighted buttons at size 26 in lyNumeros.
     */
    private void setViewNumbers(String vlrNumeros) {
        // Both containers are cleared first, so choosing a new option replaces the old buttons
        // instead of adding to them.
        lyNumeros.removeAllViews();
        lyDatContRelative.removeAllViews();

        String[] tempNumerosV = vlrNumeros.split(";");
        LinearLayout.LayoutParams params;

        RelativeLayout.LayoutParams paramsAux;

        int tamArr = 1;
        for (int ib = 0; ib < tempNumerosV.length; ib++) {

            if (tempNumerosV.length > 10) {
                paramsAux = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params = null;

            } else if (tempNumerosV.length < 4) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsAux = null;

            } else {
                params = new LinearLayout.LayoutParams(45, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                paramsAux = null;

            }

            final Button txt = new Button(this);
            // Ids start at 1 so that the grid rules below can point at earlier buttons by id.
            txt.setId(ib + 1);
            txt.setText(tempNumerosV[ib]);

            if (tempNumerosV.length > 10) {
                txt.setTextSize(24);

            } else if (tempNumerosV.length < 4) {
                txt.setTextSize(30);
            } else {
                txt.setTextSize(26);
            }

            txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            txt.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_default));

            // con mas de 10 numeros se ubican en filas dentro del RelativeLayout
            if (tempNumerosV.length > 10) {
                // tamArr counts positions in the current row. Button 1 starts the grid, and
                // buttons 2 to 4 sit right of their predecessor. When tamArr reaches 5, the button
                // goes below the one four ids back and starts a new row; the rest of that row sits
                // right of the previous button and below the button four ids back. Example with 20
                // values: ids 5, 9, 13 and 17 start rows under ids 1, 5, 9 and 13, giving five
                // rows of four.
                if (ib > 0) {
                    if (tamArr % 5 == 0) {
                        paramsAux.addRule(RelativeLayout.BELOW, txt.getId() - 4);
                        tamArr = 1;
                    } else {
                        if (ib > 3)
                            paramsAux.addRule(RelativeLayout.BELOW, txt.getId() - 4);

                        paramsAux.addRule(RelativeLayout.RIGHT_OF, txt.getId() - 1);

                    }

                } else {
                    paramsAux.addRule(RelativeLayout.ALIGN_LEFT);
                }

                tamArr++;
                paramsAux.setMargins(2, 5, 0, 0);
                txt.setLayoutParams(paramsAux);

            } else {
                params.setMargins(2, 5, 0, 0);
                txt.setLayoutParams(params);
            }

            if (tempNumerosV.length > 10) {
                txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.dra_round_circle_sm2));

            } else if (tempNumerosV.length < 4) {
                txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.dra_round_circle));
            } else if (tempNumerosV.length == 4) {
                txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.dra_round_circle));

            } else {
                txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.dra_round_circle));

            }

            // The grid mode also shows the horizontal scroller and hides lyNumeros; the other mode
            // hides the grid container and adds to lyNumeros.
            if (tempNumerosV.length > 10) {
                scrollView.setVisibility(View.VISIBLE);
                lyDatContRelative.setVisibility(View.VISIBLE);

                lyDatContRelative.addView(txt, paramsAux);
                lyNumeros.setVisibility(View.GONE);
            } else {
                lyDatContRelative.setVisibility(View.GONE);
                lyNumeros.addView(txt, params);
                lyNumeros.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }

    }

    /**
     * Draws three distinct digits from 0 to 8 and returns them in ascending order, unpadded and
     * joined by ;. Each value in gen is wrapped in ;, so indexOf(";n;") is an exact membership
     * test. Up to 20 draws are made, and the loop stops once k reaches 2 additions after the first
     * value. Example: a first value of 4, then draws 7, 4 and 1, give ";4;7;1;", trimmed to
     * "4;7;1" and returned as "1;4;7".
     */
    private String getP3() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + rand.nextInt(9) + ";";


        Log.e("***CHECK*** X:", "PRIMERO: " + gen);


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(9);
            Log.e("***CHECK*** X:", i + " NGEN: " + n);
            Log.e("***CHECK*** X:", "CHECK (;" + n + ";) EN: " + gen);
            if (gen.indexOf(";" + n + ";") > -1) {
                Log.e("***CHECK*** X:", "YA EXISTE   ");
            } else {
                gen += n + ";";
                k++;
                Log.e("***CHECK*** X:", "NO EXISTE AGREGADO " + k + ": " + gen);
            }

            if (k == 2) {
                i = 20;
            }

        }

        // The substring drops the leading and trailing ; before the values are parsed, sorted and
        // joined again.
        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            Log.e("***CHECK*** X: ", "PUNTO A: " + gen);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), false);

            Log.e("***CHECK*** X: ", "PUNTO B: " + gen);
        }

        return gen;
    }

    /**
     * Joins the values with ;, zero-padding values below 10 when isFormater is true, and removes
     * the final ;. An empty array gives an empty string. Example: {3, 12} gives "03;12" when
     * formatted and "3;12" when plain.
     */
    private String arrToString(int vlr[], boolean isFormater) {
        String devuelve = "";

        for (int i = 0; i < vlr.length; i++) {
            if (isFormater) {
                devuelve += getNum(vlr[i]) + ";";
            } else {
                devuelve += vlr[i] + ";";
            }
        }


        if (!devuelve.equals("")) {
            devuelve = devuelve.substring(0, devuelve.length() - 1);
        }

        return devuelve;
    }

    /**
     * Parses each piece with Integer.parseInt; a non-numeric piece throws NumberFormatException.
     */
    private int[] strTointArr(String[] v) {
        int[] vlr = new int[v.length];

        for (int i = 0; i < v.length; i++) {
            vlr[i] = Integer.parseInt(v[i]);
        }

        return vlr;
    }


    /**
     * Same scheme as getP3, but it stops at k == 3, giving four distinct digits from 0 to 8 in
     * ascending order, unpadded.
     */
    private String getP4() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + rand.nextInt(9) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(9);

            if (gen.indexOf(";" + n + ";") > -1) {
            } else {
                gen += n + ";";
                k++;
            }

            if (k == 3) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), false);
        }
        return gen;
    }

    /**
     * A single padded value from 0 to 9, for example "04".
     */
    private String getLotoMas() {
        String gen = "";
        Random rand = new Random();

        gen = getNum(rand.nextInt(10));

        return gen;
    }

    /**
     * Returns one padded value from 1 to 25. gen starts empty and 0 is rejected, so the first
     * accepted draw sets k to 1 and stops the loop. If all 20 draws are 0, the result is an empty
     * string.
     */
    private String getPBR() {

        String gen = "";
        Random rand = new Random();

        int k = 0;
        for (int i = 0; i < 20; i++) {


            int n = rand.nextInt(26);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += ";" + getNum(n) + ";";
            }

            if (k == 1) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Same single-value scheme as getPBR, with a range of 1 to 15.
     */
    private String getBl1() {

        String gen = "";
        Random rand = new Random();

        int k = 0;
        for (int i = 0; i < 20; i++) {


            int n = rand.nextInt(16);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += ";" + getNum(n) + ";";
            }

            if (k == 1) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Same single-value scheme as getPBR, with a range of 1 to 24.
     */
    private String getEP() {

        String gen = "";
        Random rand = new Random();

        int k = 0;
        for (int i = 0; i < 20; i++) {


            int n = rand.nextInt(25);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += ";" + getNum(n) + ";";
            }

            if (k == 1) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Five distinct padded values: the first from 0 to 68, and the four added in the loop from 1
     * to 68 because 0 is rejected there. gen keeps the padded form, so the membership test
     * compares "07" with "07". The numbers are sorted as integers and then padded again.
     */
    private String getPB() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(69)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(69);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 4) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Same scheme as getPB with a bound of 70: five distinct values, the first from 0 to 69 and
     * the rest from 1 to 69.
     */
    private String getMM() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(70)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(70);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 4) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Five distinct padded values from 00 to 98; unlike the other multi-value draws, 0 is not
     * rejected in the loop.
     */
    private String getMegaChance() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(99)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(99);

            if (gen.indexOf(";" + getNum(n) + ";") > -1) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 4) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Six distinct padded values: the first from 0 to 37, and the five added in the loop from 1 to
     * 37.
     */
    private String getLotoReal() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(38)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(38);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 5) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Five distinct padded values: the first from 0 to 26, and the rest from 1 to 26.
     */
    private String getLotoPool() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(27)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(27);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 4) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Five distinct padded values: the first from 0 to 42, and the rest from 1 to 42, with up to
     * 40 draws.
     */
    private String getBl() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(43)) + ";";


        int k = 0;
        for (int i = 0; i < 40; i++) {

            int n = rand.nextInt(43);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 4) {
                i = 40;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Fifteen distinct padded values: the first from 0 to 24, and fourteen more from 1 to 24. Only
     * 24 non-zero values exist, so the draw budget is 200 rather than 20.
     */
    private String getLotoFacil() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(25)) + ";";


        int k = 0;
        for (int i = 0; i < 200; i++) {

            int n = rand.nextInt(25);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 14) {
                i = 200;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Twenty distinct padded values: the first from 0 to 79, and nineteen more from 1 to 79, with
     * up to 200 draws.
     */
    private String getKN() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(80)) + ";";


        int k = 0;
        for (int i = 0; i < 200; i++) {

            int n = rand.nextInt(80);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 19) {
                i = 200;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Six distinct padded values, drawn with the same ranges as getLotoReal.
     */
    private String getLoto() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + getNum(rand.nextInt(38)) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(38);

            if (gen.indexOf(";" + getNum(n) + ";") > -1 || n == 0) {
            } else {
                k++;
                gen += getNum(n) + ";";
            }

            if (k == 5) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), true);
        }
        return gen;
    }

    /**
     * Five distinct digits from 0 to 8, unpadded and in ascending order; the loop stops when k
     * reaches 4.
     */
    private String getP5() {

        String gen = "";
        Random rand = new Random();

        gen = ";" + rand.nextInt(9) + ";";


        int k = 0;
        for (int i = 0; i < 20; i++) {

            int n = rand.nextInt(9);

            if (gen.indexOf(";" + n + ";") > -1) {
                Log.e("***CHECK*** X:", " EXISTE ;" + n + "; -" + gen);
            } else {
                k++;
                gen += n + ";";
            }

            if (k == 4) {
                i = 20;
            }

        }

        if (gen.indexOf(";") > -1) {
            gen = gen.substring(1, gen.length() - 1);

            gen = arrToString(ordenarInt(strTointArr(gen.split(";"))), false);
        }

        return gen;
    }

    /**
     * Preloads an ad when onCreate finds accion at 8 or more. It loads a rewarded video when
     * datosEqp.checkWifiOnAndConnected() returns true and an interstitial otherwise. isAdVideo
     * records the choice, so isShowAds and ProximaActivity show the matching kind.
     */
    private void loadADS() {
        if (datosEqp.checkWifiOnAndConnected()) {
            isAdVideo = true;
            // MobileAds is initialized with the app id string before the shared rewarded instance
            // is fetched and given this activity as its listener.
            MobileAds.initialize(this,
                    getString(R.string.app_video_ad_id));

            mVAds = MobileAds.getRewardedVideoAdInstance(this);

            // indica quien ha de escuchar los eventos
            // de mVAds
            mVAds.setRewardedVideoAdListener(this);
            loadVideo();

        } else {
            isAdVideo = false;

            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }

    /**
     * Parses the strings, sorts them in ascending order with bubble passes that carry the smallest
     * remaining value toward the front, then formats each with two digits and joins them with -.
     * Example: {"45", "7", "12"} gives "07-12-45".
     */
    public String ordenarMayMen(String[] arrinput) {

        DecimalFormat convnum = new DecimalFormat("00");
        int[] arr = null;
        try {
            arr = convertStringArraytoIntArray(arrinput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int n = arr.length;
        for (int i = 0; i < n - 1; i++) {
            for (int j = n - 1; j > i; j--) {
                if (arr[j] < arr[j - 1]) {
                    int aux = arr[j - 1];
                    arr[j - 1] = arr[j];
                    arr[j] = aux;
                }
            }
        }
        String b = "";
        for (int i = 0; i < arr.length; i++) {
            b += convnum.format(arr[i]) + "-";
        }
        // Removes the - left after the last value.
        if (b.endsWith("-")) {
            b = b.substring(0, b.length() - 1);
        }
        return b;
    }


    /**
     * A null array gives null; a non-numeric element makes Integer.parseInt throw, and the
     * exception passes to the caller.
     */
    public static int[] convertStringArraytoIntArray(String[] input) throws Exception {
        if (input == null) return null;
        int output[] = new int[input.length];
        for (int i = 0; i < input.length; i++){
            output[i] = Integer.parseInt(input[i]);
        }
        return output;
    }

    public void showCustomKeyboard() {
        btnVolver.setVisibility(View.GONE);
        textView5.setVisibility(View.GONE);
    }

    public void hideCustomKeyboard() {
        btnVolver.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);

    }


    /**
     * Pads values below 10 with a leading 0: 7 gives "07", and 42 gives "42".
     */
    private String getNum(int dato) {
        if (dato < 10) {
            return "0" + dato;
        } else {
            return dato + "";
        }
    }


    @Override
    public void onClick(View v) {

        if (v == btnQuin) {
            opc = 1;
            contNumGen += 1;
            generar();
        }
        if (v == btnPal) {
            opc = 2;
            contNumGen += 1;
            generar();
        }
        if (v == btnTrip) {
            opc = 3;
            contNumGen += 1;
            generar();
        }

        if (v == btnP3) {
            opc = 4;
            contNumGen += 1;
            generar();
        }
        if (v == btnP4) {
            opc = 5;
            contNumGen += 1;
            generar();
        }
        if (v == btnP5) {
            opc = 6;
            contNumGen += 1;
            generar();
        }

        if (v == btnL1) {
            opc = 7;
            contNumGen += 1;
            generar();
        }
        if (v == btnL2) {
            opc = 8;
            contNumGen += 1;
            generar();
        }

        if (v == btnLP) {
            opc = 9;
            contNumGen += 1;
            generar();
        }
        if (v == btnLR) {
            opc = 10;
            contNumGen += 1;
            generar();
        }
        if (v == btnMC) {
            opc = 11;
            contNumGen += 1;
            generar();
        }
        if (v == btnMM) {
            opc = 12;
            contNumGen += 1;
            generar();
        }
        if (v == btnPB) {
            opc = 13;
            contNumGen += 1;
            generar();
        }
        if (v == btnKino) {
            opc = 14;
            contNumGen += 1;
            generar();
        }
        if (v == btnBaloto) {
            opc = 15;
            contNumGen += 1;
            generar();
        }
        if (v == btnLotoFacil) {
            opc = 16;
            contNumGen += 1;
            generar();
        }

        isShowAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vista_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no further work; other items go to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps navigation inside the WebView and drives the progress bar and the button reveal.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links with this scheme stop loading and instead send the current page URL, not the
            // clicked link, as plain text to the app package set below. Every other URL is loaded
            // in this same WebView. Returning true tells the WebView the load was handled here.
            if (url != null && url.startsWith("whatsapp://")) {
                view.stopLoading();
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, view.getUrl());
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                startActivity(whatsappIntent);
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and then reveals the button container for tp, so the game buttons
            // appear only after a page has loaded.
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);

            showOpcSel();

            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);

        }
    }

    /**
     * Only shows containers and never hides any, so each page load shows the same one again.
     */
    private void showOpcSel() {

        if (tp == 1) {
            lyContComQuin.setVisibility(View.VISIBLE);
        }
        if (tp == 2) {
            lyContPega.setVisibility(View.VISIBLE);
        }
        if (tp == 3) {
            lyContLoto.setVisibility(View.VISIBLE);
        }
        if (tp == 4) {
            lyContLotoPool.setVisibility(View.VISIBLE);
        }
        if (tp == 5) {
            lyContLotoReal.setVisibility(View.VISIBLE);
        }
        if (tp == 6) {
            lyContMegaChance.setVisibility(View.VISIBLE);
        }
        if (tp == 7) {
            lyContMegaMillion.setVisibility(View.VISIBLE);
        }
        if (tp == 8) {
            lyContPowerBall.setVisibility(View.VISIBLE);
        }
        if (tp == 9) {
            lyContKino.setVisibility(View.VISIBLE);
        }
        if (tp == 10) {
            lyContBaloto.setVisibility(View.VISIBLE);
        }
        if (tp == 11) {
            lyContLotoFacil.setVisibility(View.VISIBLE);
        }


    }

    /////// videos
    private void loadVideo() {
        // isLoadinAds marks a request in flight; onRewardedVideoAdLoaded sets adLoaded when the ad
        // arrives.
        isLoadinAds = true;
        mVAds.loadAd(getString(R.string.video_ad_unit_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("Video", "onRewardedVideoAdLoaded");
        // From here on, isShowAds and ProximaActivity call mVAds.show() instead of starting a new
        // load.
        adLoaded = true;
        isLoadinAds = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("Video", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("Video", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the video leaves the screen for goClass, whether or not onRewarded was called.
        Log.e("Video", "onRewardedVideoAdClosed");
        nextActivity();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("Video", "onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("Video", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        // A failed load leaves adLoaded false, so the next isShowAds call starts another round
        // through goAccion.
        adLoaded = false;
        Log.e("Video", "onRewardedVideoAdFailedToLoad " + error);
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    //Interstitials
    private InterstitialAd newInterstitialAd() {
        // Builds an interstitial whose listener mirrors the video callbacks: a loaded ad sets
        // adLoaded, a failure clears it, and closing the ad calls nextActivity.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                isLoadinAds = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
                isLoadinAds = false;
            }

            @Override
            public void onAdClosed() {
                nextActivity();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mInterstitialAd must already be built by newInterstitialAd; both callers do this on the line
     * before.
     */
    private void loadInterstitial() {
        // Request a new interstitial.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);

        isLoadinAds = true;
    }


    /**
     * Leaves for clase, showing a loaded ad first. When an ad is shown, accion is reset to 0 and
     * navigation waits for the ad's close callback to call nextActivity. When none is loaded, the
     * screen leaves at once.
     */
    private void ProximaActivity(Class clase) {
        goClass = clase;
        if (adLoaded) {
            if (isAdVideo) {
                mVAds.show();
            } else {
                showInterstitial();
            }

            editor.putInt("accion", 0);
            editor.commit();

        } else {
            nextActivity();
        }
    }

    /**
     * Clears adLoaded, starts goClass and finishes this activity so it is removed from the back
     * stack.
     */
    private void nextActivity() {
        adLoaded = false;

        ClosedbConn();
        Intent i = new Intent();
        i.setClass(VistaWeb.this, goClass);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving this screen goes through btnVolver or the ad close
        // callbacks instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//Si se presiono el botón regresar (atras).
            //Invalidando regresar atras en Android
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void ClosedbConn() {
    }
}
