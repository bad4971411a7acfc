package com.cynero.aiadmsoftware;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts MainActivity on an 800x480 landscape screen. This does the host's
 * part: it shows the main menu, presses Start, runs the ticker for a few seconds while drawing the
 * game view as the screen would, and writes screenshots under target/.
 * Run it with: mvn -B -q test -Dtest=PlayLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLauncher {

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();

        StringBuilder menu = new StringBuilder();
        ViewGroup list = (ViewGroup) activity.findViewById(android.R.id.content);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            menu.append(" [").append(((Button) list.getChildAt(i)).getText()).append("]");
        }
        Button start = (Button) list.getChildAt(0);
        System.out.println("Main menu, written to target/menu.png:" + menu);
        save(screen, "target/menu.png");

        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Game game = MainActivity.game;
        Bitmap first = null;
        for (int frame = 0; frame <= 50; frame++) {
            // The screen's part: draw the game view; the ticker's messages then run on the main looper.
            Bitmap shot = save(game, frame == 10 ? "target/game1.png" : frame == 50 ? "target/game2.png" : null);
            if (frame == 10) {
                first = shot;
                System.out.println("After 10 frames, written to target/game1.png: " + state());
            }
            Thread.sleep(80);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap last = save(game, null);
        System.out.println("After 50 frames, written to target/game2.png: " + state()
                + "; pixels changed since target/game1.png: " + changed(first, last));
    }

    private static String state() {
        return String.format("score %05d, lives %d", Game.myScore, Game.numberLives);
    }

    private static Bitmap save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }

    private static int changed(Bitmap a, Bitmap b) {
        int count = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) count++;
            }
        }
        return count;
    }
}
