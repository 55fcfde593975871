/*
 * Serves as an entry point that prints and pictures the screen rather than checking anything.
 * start() builds the menu activity, passes its decor view to show(), which walks the tree
 * depth-first and prints what is visible, and then draws that same view into a bitmap and writes
 * it out as a PNG. The NATIVE graphics mode lets the drawing produce real pixels.
 */
package com.zaltelin.babysignlite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does and shows what the main menu shows, as text and as
 * target/main-menu.png. The README's start command runs it; the test suite does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainMenu {

    /**
     * A hidden view and its whole subtree are skipped. A TextView with text, which includes a
     * Button, prints its text and goes no deeper. An ImageView with a drawable prints the
     * drawable's resource entry name. Any other ViewGroup recurses into its children in order, and
     * an empty TextView or an ImageView without a drawable prints nothing.
     */
    private static void show(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("Image: " + view.getResources().getResourceEntryName(id));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(MainMenuView.class).setup().get().getWindow().getDecorView();
        show(screen);
        // The size is the one setup() laid out. Bitmap.createBitmap rejects a width or height of
        // zero, so an unlaid-out view would fail here.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target directory must
        // already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/main-menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
