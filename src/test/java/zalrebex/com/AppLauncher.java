/*
 * Runs the app from its launcher entry under Robolectric, on the local league service, and reports
 * where it ends up. main runs the single launch test in-process through JUnitCore and exits 0 on
 * success or 1 on any failure. The test resolves the launcher activity and then keeps starting
 * whichever activity the current one started, letting each load for 3 s. It prints the last
 * screen's class and its visible texts next to the path of the PNG it wrote.
 */
package zalrebex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as its launcher does, on the league service replacement, under Robolectric:
 * follows the screens it opens by itself, then prints the texts the last one shows and writes
 * a screenshot (the first argument, or target/screenshots/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        if (args.length > 0) {
            // launch() reads this property in the same JVM; without an argument it falls back to
            // its default path.
            System.setProperty("launch.png", args[0]);
        }
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        App.servidor();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        // App.iniciar needs an explicit component class name, so the launcher activity is resolved
        // from the package manager first.
        main.setClassName(ctx, ctx.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Activity a = App.iniciar(main);
        System.out.println("LAUNCHER ACTIVITY: " + a.getClass().getName());
        // Each pass makes the newly started activity the current one and lets it load; the loop
        // stops once the current activity has started nothing, so a is the last screen reached.
        for (Activity b = a; b != null; b = App.siguiente(a)) {
            a = b;
            App.cargar(3000);
        }
        File png = new File(System.getProperty("launch.png", "target/screenshots/launch.png"));
        App.captura(a, png);
        System.out.println("SCREEN: " + a.getClass().getName());
        System.out.println("VISIBLE TEXTS: " + App.textos(a));
        System.out.println("SCREENSHOT: " + png.getAbsolutePath());
    }
}
