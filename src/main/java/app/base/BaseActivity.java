/*
 * Gives subclasses a field that holds the back dispatcher, so pages register back callbacks
 * through it, and a shorter call for the support fragment manager.
 */
package app.base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities: a FragmentActivity with the shortcuts its pages use.
 */
public class BaseActivity extends FragmentActivity {
    /** The activity's back dispatcher (made in the ComponentActivity constructor). */
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();

    public final FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
