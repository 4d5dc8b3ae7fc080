/*
 * Finds the activity the package registers for the launcher and starts it with the same
 * MAIN/LAUNCHER intent. It then prints the activity's class name, its title and the text of every
 * visible button, found by walking the view tree from the window's decor view.
 */
package com.welrinia.losnumerosdelasuerte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does and prints its screen (README: start command).
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first match, and get(0) throws if the package declares no launcher activity.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        // Loads the class by name, so the test needs no compile-time knowledge of which activity
        // is the entry point. The cast is unchecked, hence the suppression.
        Class<Activity> cls = (Class<Activity>) Class.forName(launcher.activityInfo.name);
        Activity screen = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Screen: " + cls.getSimpleName() + "\nTitle: " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks depth-first, so buttons print in tree order. isShown leaves out any button that is not
     * visible itself or sits under a view that is not visible.
     */
    private static void print(View view) {
        if (view instanceof Button && view.isShown())
            System.out.println("[ " + ((Button) view).getText() + " ]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
