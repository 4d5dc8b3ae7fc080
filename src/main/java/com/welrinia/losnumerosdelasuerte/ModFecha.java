package com.welrinia.losnumerosdelasuerte;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates written for the user.
 */
public class ModFecha {

    /**
     * Today's date in Spanish, for example "jueves 17 de diciembre de 2026".
     */
    public String getFecActEsp() {
        return new SimpleDateFormat("EEEE d 'de' MMMM 'de' yyyy", new Locale("es"))
                .format(new Date());
    }
}
