/*
 * Shows a vertical list with custom dividers and restores its scroll position on resume.
 * onViewCreated sets up the layout manager, the divider and the adapter, and sets scrollOffset to
 * a quarter of the screen height. onResume then scrolls to puzzle.lastPosition at that offset. The
 * caller must set adapter before the view is created and puzzle before resume, or those steps are
 * skipped.
 */
package ui;

import com.solmevel.crossword_en_quick_crosswords.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import questions.AppsAdapter;
import game.CrosswordPuzzle;
import display.ScreenMetrics;

public class RecyclerListFragment extends Fragment {
  /**
   * Null until onViewCreated runs with a context. onResume checks it before using layoutManager,
   * which is set at the same time.
   */
  public RecyclerView recyclerView = null;
  
  public LinearLayoutManager layoutManager = null;
  
  public AppsAdapter adapter = null;
  
  /** Pixel offset from the top for restoring the scroll position. */
  public int scrollOffset = 0;

  public CrosswordPuzzle puzzle = null;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.question_list, container, false);
  }

  @Override
  public final void onResume() {
    super.onResume();
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      CrosswordPuzzle puzzle = this.puzzle;
      if (puzzle != null) {
        int savedPos = puzzle.lastPosition;
        // A negative lastPosition skips the restore and leaves the list where it is.
        if (savedPos >= 0) {
          // Scroll back to the saved item with the saved offset
          // The next layout places savedPos at scrollOffset from the top.
          layoutManager.scrollToPositionWithOffset(savedPos, scrollOffset);
          recyclerView.invalidate();
        } 
      } 
    } 
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = getContext();
    // With no context, recyclerView stays null, and onResume() then skips restoring.
    if (context == null)
      return; 
    RecyclerView generalRecycler = (RecyclerView)view.findViewById(R.id.general_recycler);
    this.recyclerView = generalRecycler;
    LinearLayoutManager manager = new LinearLayoutManager(context);
    this.layoutManager = manager;
    generalRecycler.setLayoutManager(manager);
    DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    // If the drawable is null, the decoration keeps its default divider.
    Drawable newDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.question_list_divider, null);
    if (newDrawable != null)
      decoration.setDrawable(newDrawable); 
    this.recyclerView.addItemDecoration(decoration);
    AppsAdapter appsAdapter = this.adapter;
    if (appsAdapter != null)
      this.recyclerView.setAdapter(appsAdapter); 
    // Uses integer division: for example, a screen height of 2000 gives 500, placing the restored
    // item a quarter of the way down.
    this.scrollOffset = ScreenMetrics.get(context).height / 4;
  }
}
