// Stand-in for the ads SDK's banner view: an ad service is not rebuilt. loadAd shows a plain
// "Anuncio" placeholder in the banner's place.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Anuncio");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(0xFFFFF59D);
            placeholder.setTextColor(Color.BLACK);
            addView(placeholder);
        }
    }
}
