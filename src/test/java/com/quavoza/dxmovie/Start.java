/*
 * Launches MainActivity through Robolectric and waits until the views helper finds a
 * ShouyePageSubjectCell under its decor view. It then lays the window out at 480 by 800, draws it
 * into an ARGB bitmap saved as target/start.png, and prints the texts that texts() collects from
 * the window and from each dialog still showing.
 */
package com.quavoza.dxmovie;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavoza.dxmovie.ui.activity.MainActivity;
import com.quavoza.dxmovie.ui.cell.ShouyePageSubjectCell;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start (mvn test -Pstart): launches the app as the launcher would, draws its window into target/start.png and prints its texts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> !views(root, ShouyePageSubjectCell.class).isEmpty());
        // Measure and layout are forced at the bitmap's exact size, so the draw below fills the
        // whole 480 by 800 picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // compress returns false if encoding fails, which fails the test; PNG is lossless, so the
        // quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) { assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)); }
        System.out.println("Window drawn into " + png.getAbsolutePath() + "\nTexts on screen:");
        for (String text : texts(root)) { System.out.println("  " + text); }
        // The shadow's list can still hold dialogs that were dismissed, so isShowing filters them
        // out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) { System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView())); }
        }
    }
}
