/*
 * Checks that DlgHandler, given a dialog that is showing, updates the dialog's message and
 * dismisses it when it is called from a worker thread. The helper runs each call on a new thread,
 * waits for that thread, then idles the main looper so that everything the thread queued is
 * handled before the assertions run. An empty message 0 closes the dialog.
 */
package com.welrinia.losnumerosdelasuerte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlgHandlerTest {

    /**
     * join guarantees that the worker's posts happen before the idle, so none of them is missed.
     */
    private static void fromAnotherThread(Runnable job) throws InterruptedException {
        Thread hilo = new Thread(job);
        hilo.start();
        hilo.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherThreadChangesTheMessageThenDismisses() throws Exception {
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        AlertDialog dlg = new AlertDialog.Builder(menu).setMessage("Imprimiendo...").show();
        DlgHandler handler = new DlgHandler();
        handler.setDialog(dlg);

        fromAnotherThread(() -> handler.doMsg("Listo"));
        assertEquals("Listo", shadowOf(dlg).getMessage().toString());
        assertTrue(dlg.isShowing());

        fromAnotherThread(() -> handler.sendEmptyMessage(0));
        assertFalse(dlg.isShowing());
    }
}
