package com.ixralio.ringtonemaker.setcallertune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralio.ringtonemaker.setcallertune.splash.Splash_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: `mvn -q test-compile exec:java` runs this under Robolectric, the app's host here. It
 * does the device's part (the media decoder knows the raw tones), opens the launcher as the OS
 * does, starts each screen that the app asks for, prints the screen reached with its texts and
 * saves a picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Each placeholder tone is 0.1 s of silence. */
    public static final int TONE_MS = 100;

    /**
     * Tells the media player the length of every raw tone, as a device's decoder would, except
     * those that it cannot open.
     */
    public static void registerTones(Context context, int durationMs, int... unreadable) throws Exception {
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            if (Arrays.stream(unreadable).noneMatch(u -> u == id)) {
                String uri = "android.resource://" + context.getPackageName() + "/" + id;
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            }
        }
    }

    /** Opens the launcher and every screen that it starts in turn; returns the last one. */
    public static <T extends Activity> T launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Splash_Activity.class);
        Activity activity = Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
        return follow(activity);
    }

    /** Starts, as the OS would, each screen that the activity asked for; returns the last one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(screen, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return (T) activity;
    }

    @Test
    public void start() throws Exception {
        registerTones(RuntimeEnvironment.getApplication(), TONE_MS);
        Activity screen = launch();
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
