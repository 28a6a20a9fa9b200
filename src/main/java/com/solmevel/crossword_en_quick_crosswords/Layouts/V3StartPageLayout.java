/*
 * Lays out a start screen: a full-width top bar of fixed height holding a square menu button and a
 * logo, with a level grid filling the rest below it inside side margins. onMeasure feeds the
 * current size into the shared ScreenMetrics and sizes each child from those metrics. onLayout
 * then places the children from their measured sizes, so it relies on a measure pass having run
 * first. Child references are looked up lazily by whichever pass runs first.
 */
package com.solmevel.crossword_en_quick_crosswords.Layouts;

import com.solmevel.crossword_en_quick_crosswords.R;

import app.grid.levels.GridAdapter;

import device.DeviceChecks;

import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public class V3StartPageLayout extends ViewGroup {
  /**
   * Both sizes start at -1 so the first measure pass always sees a change and sizes the children.
   */
  public int lastWidth = -1;
  public int lastHeight = -1;
  public final ScreenMetrics dimensions;

  public V3StartPageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    dimensions = ScreenMetrics.get(getContext());
  }

  public View topBar = null;
  public AppCompatImageButton menuButton = null;
  public AppCompatImageView logoView = null;
  public RecyclerView recyclerView = null;

  public final void initViews() {
    topBar = findViewById(R.id.top_bar);
    menuButton = findViewById(R.id.startpage_menuOpenButton);
    logoView = findViewById(R.id.logo);
    recyclerView = findViewById(R.id.startpage_levelGrid);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    if (topBar == null) {
      initViews();
    }

    int xOffset = 0;

    int barWidth = r - l;
    int barHeight = dimensions.topBarHeight;
    topBar.layout(0, 0, barWidth, barHeight);

    int size = menuButton.getMeasuredWidth();
    // The gap is halved with integer division before the 1.2 factor is applied; e.g. a 100 px bar
    // and a 70 px button give y = 15 and x = (int)(1.2 * 15) = 18.
    int x = (int) (1.2f * ((dimensions.topBarHeight - size) / 2));
    int y = (dimensions.topBarHeight - size) / 2;
    menuButton.layout(x, y, x + size, y + size);

    size = logoView.getMeasuredWidth();
    int logoHeight = logoView.getMeasuredHeight();
    // The logo starts one horizontal gap after the button's right edge, e.g. 18 + 70 + 18 = 106.
    x = menuButton.getRight() + x;
    y = (dimensions.topBarHeight - logoHeight) / 2;
    if (DeviceChecks.isTablet()) {
      // On tablets the logo is lifted above the vertical centre by 5% of its height.
      y -= (int) (logoHeight * 0.05f);
    }
    logoView.layout(x, y, x + size, y + logoHeight);

    xOffset += dimensions.sideMargin;
    int yOffset = barHeight + dimensions.bottomMargin;

    barWidth -= 2 * dimensions.sideMargin;
    // This box matches what onMeasure gave the grid: the full width less both side margins,
    // running from below the bar plus the bottom margin to the bottom of this view.
    recyclerView.layout(xOffset, yOffset, xOffset + barWidth, b - t);
  }

  @Override
  public final void onMeasure(int wSpec, int hSpec) {
    if (topBar == null) {
      initViews();
    }

    int width = MeasureSpec.getSize(wSpec);
    int height = MeasureSpec.getSize(hSpec);
    // Runs on every pass, but the children below are remeasured only when the size differs from
    // the last pass, so at an unchanged size they keep their previous measurements.
    dimensions.update(getContext(), width, height);

    if (width != lastWidth || height != lastHeight) {
      lastWidth = width;
      lastHeight = height;

      int barWidth = width;
      int barHeight = dimensions.topBarHeight;
      int wWSpec = MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY);
      int wHSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
      topBar.measure(wWSpec, wHSpec);

      // the level cells take their paints and sizes from the new dimensions
      if (recyclerView.getAdapter() instanceof GridAdapter)
        ((GridAdapter) recyclerView.getAdapter()).refreshStyle(getContext());

      // The button is square at 70% of the bar height, and onLayout centres it using this measured
      // width.
      int size = (int) (0.7f * dimensions.topBarHeight);
      wWSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
      menuButton.measure(wWSpec, wWSpec);


      wWSpec = MeasureSpec.makeMeasureSpec(dimensions.logoWidth, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(dimensions.logoHeight, MeasureSpec.EXACTLY);
      logoView.measure(wWSpec, wHSpec);

      barWidth = width - 2 * dimensions.sideMargin;
      barHeight = height - dimensions.topBarHeight - dimensions.bottomMargin;
      wWSpec = MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
      recyclerView.measure(wWSpec, wHSpec);
    }

    setMeasuredDimension(width, height);
  }
}
