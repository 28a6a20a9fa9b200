/*
 * Asks whether to replay a solved level. The level index survives a recreation of the dialog
 * through the saved bundle. On "play again" the level's stored value is set to 2 both in the
 * preference cache and through an asynchronous database write, and then the start page starts the
 * level.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.work.DelegatingHandler;
import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

/**
 * Shown for a tap on a solved level: says so, and "play again" clears the level's progress
 * through builder (it stays open, state 2) and starts it.
 */
public final class CrosswordSolvedDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public int levelId = 0;
    public RequestBuilder builder = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            levelId = savedInstanceState.getInt("levelId");
        // The message shows a 1-based level number: levelId 3 is shown as level 4.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.level_solved, levelId + 1))
                .setPositiveButton(R.string.level_play_again, this)
                .setNegativeButton(R.string.level_close, null)
                .create();
    }

    /** Android recreates the dialog (turning the device) with a new fragment: the level goes along. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("levelId", levelId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (builder == null)
            builder = RequestBuilder.getInstance(requireContext());
        ((DelegatingHandler) builder.preferences).setPair(levelId, 2);
        builder.saveLevelAsync(levelId, 2);
        ((StartPage) requireActivity()).startLevel(levelId);
    }
}
