/*
 * Renders the start screen to a PNG once the page reports it is attached. The test waits on
 * Starts.attached, lets one second of looper time pass, then measures, lays out and draws the
 * whole decor view at the display size into a bitmap.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import app.bridge.MigrationBridge;

import com.solmevel.crossword_en_quick_crosswords.StartPage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the app as Android does (GlobalApp, then the launcher StartPage),
 * waits for the start screen and writes it to target/start-screen.png.
 * Run: mvn test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FreshApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        final StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        // The page's setup finishes later than setup() returns, so the test polls until the page
        // is attached.
        Starts.waitMigrated(() -> Starts.attached(page));

        // Lets the page's fade-in run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = page.getWindow().getDecorView();
        DisplayMetrics dm = page.getResources().getDisplayMetrics();
        // Explicit EXACTLY measure and layout fix the view at the display size, so the drawing
        // fills the bitmap; at xhdpi, twice mdpi, 360 by 640 dp gives 720 by 1280 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        // ARGB_8888 keeps full colour and alpha for the saved image.
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates the target folder if needed, so the output stream can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows the bitmap was written.
        assertTrue(png.length() > 0);
        System.out.println("start screen: " + png.getAbsolutePath());
    }
}
