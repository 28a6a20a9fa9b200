/*
 * Builds the screen shown when a crossword is solved and advances the rating-prompt schedule. Each
 * onCreateView increments the stored game count cCG and picks the dialog state. State 2 is chosen
 * when a prompt is due, and it also advances cRC and cNR. The inflated SolvedDialog content is
 * wrapped in a full-size FrameLayout. The caller sets reviewMode, score and shouldRate before the
 * view is created or resumed.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import util.AppActions;
import com.solmevel.crossword_en_quick_crosswords.R;
import app.rating.Thresholds;
import settings.AppSettings;
import app.work.DelegatingHandler;
import app.work.RequestBuilder;
import support.IndexedCallback;
import views.SolvedDialog;

public class SolvedDialogFragment extends Fragment {
  public final IndexedCallback dismissListener = new IndexedCallback(this, 17);

  /**
   * Starts at 1; onCreateView overwrites it before createDialogView reads it.
   */
  public int dialogState = 1;

  public float score = 0.0F;

  public boolean reviewMode = false;

  public boolean shouldRate = false;

  public final SolvedDialog createDialogView(LayoutInflater inflater, ViewGroup container, boolean disableAds) {
    SolvedDialog solvedDialog = (SolvedDialog) inflater.inflate(disableAds ? R.layout.solved_dialog_no_ads : R.layout.solved_dialog, container, false);
    solvedDialog.setState(dialogState);
    solvedDialog.setReviewMode(reviewMode);
    solvedDialog.setCallback(dismissListener);
    TextView textView = (TextView)solvedDialog.findViewById(R.id.text_gameover);
    if (textView != null) {
      float f = score;
      // The thresholds are strict: 0.9 gives Excellent!, 0.6 and exactly 0.5 give Good!, and 0.4
      // gives Crossword solved.
      textView.setText(f > 0.84999F ? "Excellent!" : (f > 0.4999F ? "Good!" : "Crossword solved"));
    }
    return solvedDialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = requireContext();
    AppSettings settings = AppSettings.get(context);
    RequestBuilder store = RequestBuilder.getInstance(context);
    // The count is incremented and saved on every view creation, in review mode too.
    int gameCount = store.getIntValue("cCG", 0) + 1;
    store.putValue("cCG", Integer.toString(gameCount));
    int newState = 1;
    if (!reviewMode) {
      RequestBuilder settingsStore = (RequestBuilder)settings.holder;
      String storedFlag = ((DelegatingHandler)settingsStore.preferences).getValue("cRD");
      // A prompt is due when cRD isn't Y and the new count exceeds cNR. Before any prompt has been
      // scheduled, cNR defaults to Thresholds.interval(0).
      if ((storedFlag == null || !storedFlag.equals("Y")) && gameCount > settingsStore.getIntValue("cNR", Thresholds.interval(0))) {
        newState = 2;
      } else {
        settingsStore.getIntValue("cNP", 7);
        newState = 1;
      }
    }
    dialogState = newState;
    if (newState == 2) {
      RequestBuilder rateStore = (RequestBuilder)settings.holder;
      // For example, with cRC 0 and cCG 12, cRC becomes 1 and cNR becomes interval(1) + 12.
      int rateCount = rateStore.getIntValue("cRC", 0) + 1;
      int storedGameCount = rateStore.getIntValue("cCG", 0);
      rateStore.putValue("cRC", Integer.toString(rateCount));
      // The next prompt is scheduled interval(rateCount) games after the current count, where
      // rateCount is the updated cRC.
      rateStore.putValue("cNR", Integer.toString(Thresholds.interval(rateCount) + storedGameCount));
    } else if (newState == 3) {
      RequestBuilder promptStore = (RequestBuilder)settings.holder;
      promptStore.putValue("cNP", Integer.toString(promptStore.getIntValue("cCG", 0) + 10));
    } 
    FrameLayout frameLayout = new FrameLayout(context);
    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    SolvedDialog solvedDialog = null;
    // Only state 1 can use the no-ads layout, and it does exactly when cADH holds no value; state
    // 2 always uses the layout with ads.
    if (dialogState != 1) {
      solvedDialog = createDialogView(inflater, container, false);
    } else {
      RequestBuilder adStore = (RequestBuilder)settings.holder;
      boolean bool = false;
      if (((DelegatingHandler)adStore.preferences).getValue("cADH") != null)
        bool = true; 
      solvedDialog = createDialogView(inflater, container, bool ^ true);
    } 
    // Only the dialog's content view goes into the frame, not the SolvedDialog itself.
    frameLayout.addView(solvedDialog.getContentView());
    return frameLayout;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The review is requested on every resume while shouldRate stays true.
    if (shouldRate)
      AppActions.requestReview(getContext()); 
  }
}
