/*
 * Holds one shared instance, made lazily by get, although the constructor is also public. The
 * constructor points every name at the system faces, and load swaps in the asset faces from API
 * minSdk up. All names of one weight always share the same Typeface, because setFaces assigns them
 * together.
 */
package app.work;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;

import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * The app's typefaces. The regular names (typeface, regular, regularTypeface, mainFont, labelFont)
 * hold the regular face, the bold names (bold, boldTypeface, headingFont, altFont) the bold one.
 * They start as the system faces; FontLoader puts in the ones from assets/fonts.
 */
public final class FontHolder {
    public static final String REGULAR_FILE = "fonts/DejaVuSans.ttf";
    public static final String BOLD_FILE = "fonts/DejaVuSans-Bold.ttf";

    public static FontHolder instance;

    public final Context context;
    /** The asset fonts are used from this API level; older systems keep the system faces. */
    public final int minSdk;

    public Typeface typeface;
    public Typeface regular;
    public Typeface regularTypeface;
    public Typeface mainFont;
    public Typeface labelFont;
    public Typeface bold;
    public Typeface boldTypeface;
    public Typeface headingFont;
    public Typeface altFont;

    public FontHolder(Context context, int minSdk) {
        this.context = context;
        this.minSdk = minSdk;
        setFaces(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
    }

    /** The shared holder, loading the fonts now if the start-up has not done it yet. */
    public static FontHolder get(Context context) {
        // Locking on the class makes the null check and the creation atomic, so two threads never
        // build two holders.
        synchronized (FontHolder.class) {
            if (instance == null) {
                // The application context is kept rather than the caller's, and the asset faces
                // are used only from API 29.
                instance = new FontHolder(context.getApplicationContext(), Build.VERSION_CODES.Q);
                instance.load(context.getAssets());
            }
            return instance;
        }
    }

    /** Color of a letter tile's face. */
    public static int getTileColor(Context context) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Resolves ui_foreground in the caller's theme; with resolveRefs set, value.data is the
        // final color.
        theme.resolveAttribute(R.attr.ui_foreground, value, true);
        return value.data;
    }

    /** Reads the asset fonts; a missing file leaves the system face in place. */
    public void load(AssetManager assets) {
        // Below minSdk the faces set earlier stay in place, so a holder built by get keeps the
        // system faces on older systems.
        if (Build.VERSION.SDK_INT < minSdk) {
            return;
        }
        Typeface regularFace = Typeface.DEFAULT;
        Typeface boldFace = Typeface.DEFAULT_BOLD;
        // Both faces are read in one try block. If the bold file fails after the regular one
        // loaded, regularFace keeps the asset face and the bold names fall back to the system bold
        // face.
        try {
            regularFace = Typeface.createFromAsset(assets, REGULAR_FILE);
            boldFace = Typeface.createFromAsset(assets, BOLD_FILE);
        } catch (RuntimeException e) {
        }
        setFaces(regularFace, boldFace);
    }

    private void setFaces(Typeface regularFace, Typeface boldFace) {
        typeface = regular = regularTypeface = mainFont = labelFont = regularFace;
        bold = boldTypeface = headingFont = altFont = boldFace;
    }
}
