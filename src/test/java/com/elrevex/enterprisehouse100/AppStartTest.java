/*
 * Starts the launcher activity under Robolectric and lays its window out at 1080×1920. It then
 * gathers the visible texts and asserts that the expected first-screen labels are among them.
 * Finally it renders the window with native graphics into a PNG.
 */
package com.elrevex.enterprisehouse100;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.activity.MainActivityKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app from its launcher: prints the texts of the first screen and draws it to target/start-screen.png.
 * The README's start command runs this against the stub server on 8088.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts under
        // hidden containers are not collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the printed list follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void startsOnTheServiceGrid() throws Exception {
        // setup runs the activity through its start lifecycle; visible attaches its window so the
        // decor view can be measured and drawn.
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().visible().get();
        View root = main.getWindow().getDecorView();
        // Exact specs fix the size, so the layout and the drawing do not depend on the test
        // display's default size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        System.out.println("First screen: " + shown);
        // containsAll ignores order and extra texts. The message prints everything found when a
        // label is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("用车", "酒店", "闪送", "商旅业务推荐", "登录")));

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist, or the
        // stream constructor throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());
    }
}
