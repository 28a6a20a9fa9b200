package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.RecyclerViewHolder;

public final class OtherAppsHolder extends RecyclerViewHolder {
  /**
   * Assigned by the adapter right after construction, so it is null inside the constructor.
   */
  public ConstraintLayout layout;

  public OtherAppsHolder(View itemView) {
    super(itemView);
  }
}
