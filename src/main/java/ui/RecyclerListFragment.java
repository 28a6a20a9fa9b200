package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AppsAdapter;
import puzzle.CrosswordPuzzle;
import recycler.DividerDecoration;
import support.DrawableLoader;
import support.ResourcesHelper;
import views.ScreenMetrics;

public class RecyclerListFragment extends Fragment {
  public RecyclerView recyclerView = null;
  
  public LinearLayoutManager layoutManager = null;
  
  public AppsAdapter adapter = null;
  
  /**
   * Despite its name, this holds the pixel offset for restoring scroll, not a position.
   */
  public int savedPosition = 0;

  public CrosswordPuzzle scrollState = null;

  @Override
  public final View n(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(2131427405, container, false);
  }

  @Override
  public final void s() {
    // Fragment requires mCalled to be set in lifecycle callbacks.
    this.mCalled = true;
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      CrosswordPuzzle puzzle = this.scrollState;
      if (puzzle != null) {
        int savedPos = puzzle.lastPosition;
        // A negative lastPosition means there is nothing to restore.
        if (savedPos >= 0) {
          // Scroll back to the saved item with the saved offset
          LinearLayoutManager manager = this.layoutManager;
          int savedOffset = this.savedPosition;
          // Setting the pending fields and requesting layout makes the next layout place savedPos
          // at savedOffset from the top.
          manager.mPendingScrollPosition = savedPos;
          manager.mPendingScrollPositionOffset = savedOffset;
          LinearLayoutManager.SavedState savedState = manager.mPendingSavedState;
          // Clears the anchor of any pending saved state so it cannot override the requested
          // position.
          if (savedState != null)
            savedState.mAnchorPosition = -1; 
          manager.requestLayout();
          recyclerView.invalidate();
        } 
      } 
    } 
  }

  @Override
  public final void w(View view) {
    Context context = h();
    // With no context, recyclerView stays null, and s() then skips restoring.
    if (context == null)
      return; 
    RecyclerView generalRecycler = (RecyclerView)view.findViewById(2131230888);
    this.recyclerView = generalRecycler;
    LinearLayoutManager manager = new LinearLayoutManager();
    this.layoutManager = manager;
    generalRecycler.setLayoutManager(manager);
    DividerDecoration decoration = new DividerDecoration(context);
    ThreadLocal threadLocal = ResourcesHelper.cache;
    Drawable newDrawable = DrawableLoader.getDrawable(context.getResources(), 2131165381, null);
    // If the drawable fails to load, the decoration keeps its default divider.
    if (newDrawable != null)
      decoration.divider = newDrawable; 
    RecyclerView recyclerView = this.recyclerView;
    recyclerView.addItemDecoration(decoration);
    AppsAdapter appsAdapter = this.adapter;
    // The adapter may still be null here, in which case the list stays empty until one is set.
    if (appsAdapter != null)
      this.recyclerView.setAdapter(appsAdapter); 
    // A quarter of the screen height, e.g. 1920 px gives 480 px below the top.
    this.savedPosition = (ScreenMetrics.get(context)).height / 4;
  }
}
