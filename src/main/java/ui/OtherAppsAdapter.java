/*
 * Feeds a RecyclerView on the other-apps page with a fixed two-item list. Each item's title and
 * icon come from the parallel arrays in OtherAppsData, indexed by position. Each row is inflated
 * from other_apps_item and gets the page's typeface once, at creation. All rows share one
 * ItemClickListener, and each row's tag holds its own holder.
 */
package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import catalog.OtherAppsData;
import com.solmevel.crossword_en_quick_crosswords.OtherAppsPage;
import com.solmevel.crossword_en_quick_crosswords.R;
import app.grid.levels.ItemClickListener;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.work.FontHolder;

public final class OtherAppsAdapter extends Adapter<ViewHolder> {
  public final OtherAppsPage page;

  public final ItemClickListener itemClickListener = new ItemClickListener(this, 4);

  public OtherAppsAdapter(OtherAppsPage page) {
    this.page = page;
  }

  @Override
  public final int getItemCount() {
    // Fixed at 2, so OtherAppsData.titles and icons must each hold at least two entries, or
    // binding throws ArrayIndexOutOfBoundsException.
    return 2;
  }

  @Override
  public final void onBindViewHolder(ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder here only returns OtherAppsHolder.
    OtherAppsHolder appsHolder = (OtherAppsHolder)holder;
    ((TextView)appsHolder.layout.findViewById(R.id.details_name)).setText(OtherAppsData.titles[position]);
    ((ImageView)appsHolder.layout.findViewById(R.id.details_image)).setImageResource(OtherAppsData.icons[position]);
  }

  @Override
  public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false, so the RecyclerView adds the row to the parent itself.
    ConstraintLayout constraintLayout = (ConstraintLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.other_apps_item, parent, false);
    ((TextView)constraintLayout.findViewById(R.id.details_name)).setTypeface(FontHolder.get(page).typeface);
    ((TextView)constraintLayout.findViewById(R.id.details_footer)).setTypeface(FontHolder.get(page).typeface);
    OtherAppsHolder appsHolder = new OtherAppsHolder(constraintLayout);
    // The holder's constructor doesn't set layout, so it is assigned here; binding reads the row's
    // views through it.
    appsHolder.layout = constraintLayout;
    constraintLayout.setTag(appsHolder);
    constraintLayout.setOnClickListener(itemClickListener);
    return appsHolder;
  }
}
