package com.seltaro.whale.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.main.MainActivity;
import com.seltaro.whale.account.main.SplashActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would, against the stub server: the launcher, the privacy dialog
 * (agreed), the first-start offer page over the main screen, then the main screen with its guide.
 * Each screen reached is written as a PNG to target/screens (or -Dscreens.dir).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(StartApp.class, "run")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestSupport.setUp();
        dir.mkdirs();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot("01-splash", splash, null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot("02-privacy", splash, privacy);
        privacy.findViewById(R.id.tvAgree).performClick();
        TestSupport.idle();

        // The splash opened the main screen and, on the first start, the offer page over it.
        Intent recharge = shadowOf(splash).getNextStartedActivity();
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        TestSupport.idle();
        mainController.pause();
        ActivityController<RechargeActivity> rechargeController = Robolectric.buildActivity(RechargeActivity.class, recharge).setup();
        TestSupport.idle();
        shot("03-recharge", rechargeController.get(), null);
        rechargeController.pause().stop().destroy();

        mainController.resume();
        TestSupport.idle();
        shot("04-main-guide", mainController.get(), null);
        ViewGroup root = (ViewGroup) mainController.get().binding.bg.getParent();
        root.getChildAt(3).performClick();
        shot("05-main", mainController.get(), null);
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    /** The activity's window, and the dialog's window centred over it, dimmed behind, as the user sees them. */
    private void shot(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
