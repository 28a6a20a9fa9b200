/*
 * Row holder for the other-apps list; its layout field is filled by OtherAppsAdapter after
 * construction and read when binding.
 */
package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class OtherAppsHolder extends ViewHolder {
  public ConstraintLayout layout;

  public OtherAppsHolder(View itemView) {
    super(itemView);
  }
}
