/*
 * Shows an error page: a header strip with a centred icon, then an illustration, title, message,
 * an underlined coloured link line and a footer pinned to the bottom. initViews looks up the
 * children only once, sets their fonts and builds the link text from messageResId. That field
 * therefore has to be set before the first measure or layout pass to take effect. onMeasure sizes
 * each child from the view size and the shared ScreenMetrics, and onLayout stacks them top to
 * bottom, sharing out the leftover height as gaps.
 */
package com.solmevel.crossword_en_quick_crosswords.LowFreqCrashes;

import com.solmevel.crossword_en_quick_crosswords.R;

import display.ScreenMetrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.work.FontHolder;

public class ErrorPageLayout extends ViewGroup {
  /**
   * String resource shown in linkView; it is read only inside initViews.
   */
  public int messageResId = R.string.no_connection;
  public View backgroundView = null;
  public AppCompatImageView iconView = null;
  public AppCompatImageView illustrationView = null;
  public TextView titleView = null;
  public TextView messageView = null;
  public TextView linkView = null;
  public TextView footerView = null;

  public final ScreenMetrics dimensions;

  public ErrorPageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    dimensions = ScreenMetrics.get(getContext());
  }

  public final void initViews() {
    // Makes repeat calls from every measure and layout pass return early, so fonts and spans are
    // set up only once.
    if (backgroundView != null) {
      return;
    }
    backgroundView = findViewById(R.id.backgroundView);
    iconView = findViewById(R.id.iconView);
    illustrationView = findViewById(R.id.illustrationView);
    titleView = findViewById(R.id.titleView);
    messageView = findViewById(R.id.messageView);
    linkView = findViewById(R.id.linkView);
    footerView = findViewById(R.id.footerView);

    FontHolder fonts = FontHolder.get(getContext());
    titleView.setTypeface(fonts.boldTypeface);
    messageView.setTypeface(fonts.regularTypeface);
    linkView.setTypeface(fonts.regularTypeface);
    footerView.setTypeface(fonts.boldTypeface);
    footerView.setPaintFlags(footerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // Number of characters at each end of the text left without the link style
    int unstyledChars;
    // The wrong-version text is styled in full; any other string keeps two characters at each end
    // plain, so it needs at least four characters or setSpan would get an end before its start.
    if (messageResId == R.string.error_wrong_version) {
      unstyledChars = 0;
    } else {
      unstyledChars = 2;
    }

    String str = getResources().getString(messageResId);
    Spannable spanTxt = new SpannableString(str);
    // A fully opaque colour, applied over the same range as the underline below.
    int color = Color.argb(255, 45, 137, 250);
    spanTxt.setSpan(
        new ForegroundColorSpan(color), unstyledChars, str.length() - unstyledChars, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spanTxt.setSpan(
        new UnderlineSpan(), unstyledChars, str.length() - unstyledChars, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    linkView.setText(spanTxt, TextView.BufferType.SPANNABLE);
  }

  /**
   * Size seen by the last measure pass; -1 forces the first pass to measure the children, and
   * onLayout centres views horizontally against viewWidth.
   */
  public int viewWidth = -1;
  public int viewHeight = -1;
  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    initViews();

    int offset = left;
    int width = right - left;
    int height = backgroundView.getMeasuredHeight();
    backgroundView.layout(offset, top, offset + width, top + height);
    int iconBarHeight = height;

    int size = iconView.getMeasuredWidth();
    int iconHeight = iconView.getMeasuredHeight();
    // Centring uses the width from the last measure pass rather than right - left.
    int x = (viewWidth - size) / 2 + offset;
    int y = (iconBarHeight - iconHeight) / 2 + top;
    iconView.layout(x, y, x + size, y + iconHeight);

    int yOffset = iconBarHeight + top;
    // The footer gets a slot 16dp taller than its measured text, and another 16dp is kept clear
    // below the content.
    int bottomMargin = (int) (dimensions.density * 16);
    size = (int) (dimensions.density * 16 + footerView.getMeasuredHeight());
    // Height left over after every block, the footer slot and the margin, clamped at 0; e.g. 1000
    // px high at density 2 with a 100 px header, 200 illustration, 60 title, 120 message, 50 link
    // and 40 footer gives 1000-100-200-60-120-50-72-32 = 366.
    int spaceLeft = Math.max(0,
        viewHeight
            - iconBarHeight
            - illustrationView.getMeasuredHeight()
            - titleView.getMeasuredHeight()
            - messageView.getMeasuredHeight()
            - linkView.getMeasuredHeight()
            - size - bottomMargin);
    // 20% of the spare height goes above the illustration (73 px in the example) and 25% between
    // the illustration and the title (91 px), with the rest left below the link.
    yOffset += (int) (spaceLeft * 0.2f);

    width = illustrationView.getMeasuredWidth();
    height = illustrationView.getMeasuredHeight();
    x = (viewWidth - width) / 2 + offset;
    illustrationView.layout(x, yOffset, x + width, yOffset + height);

    yOffset += height;
    yOffset += (int) (spaceLeft * 0.25f);
    titleView.layout(offset, yOffset, right, yOffset + titleView.getMeasuredHeight());

    int sixteenDp = (int) (dimensions.density * 16);
    yOffset += titleView.getMeasuredHeight() + sixteenDp;
    width = messageView.getMeasuredWidth();
    height = messageView.getMeasuredHeight();
    x = (viewWidth - width) / 2 + offset;
    messageView.layout(x, yOffset, x + width, yOffset + height);

    yOffset += height;
    linkView.layout(offset, yOffset, right, yOffset + linkView.getMeasuredHeight());

    // The footer slot is anchored to the bottom edge, regardless of where the content above ends.
    yOffset = bottom - size;
    footerView.layout(offset, yOffset, right, yOffset + size);
  }

  @Override
  public final void onMeasure(int wSpec, int hSpec) {
    initViews();

    int width = MeasureSpec.getSize(wSpec);
    int height = MeasureSpec.getSize(hSpec);
    dimensions.update(getContext(), width, height);

    if (viewWidth != width || viewHeight != height) {
      viewWidth = width;
      viewHeight = height;

      // Tablet here means a width over 550dp rather than a device check; the larger text sizes are
      // set before the text views are measured below, so they change their heights.
      boolean isTablet = viewWidth > 550 * dimensions.density;
      if (isTablet) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        final int tabletFontSize = 28;
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabletFontSize);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabletFontSize);
      }

      int wWSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
      int wHSpec = MeasureSpec.makeMeasureSpec(dimensions.topBarHeight, MeasureSpec.EXACTLY);
      backgroundView.measure(wWSpec, wHSpec);

      wWSpec = MeasureSpec.makeMeasureSpec(dimensions.logoWidth, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(dimensions.logoHeight, MeasureSpec.EXACTLY);
      iconView.measure(wWSpec, wHSpec);

      // The illustration keeps a fixed 640:233 aspect ratio; e.g. a 1000 px wide phone view gives
      // 800 x 291.
      float widthPercent = isTablet ? 0.7f : 0.8f;
      int size = (int) (widthPercent * viewWidth);
      wWSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec((int) (size * 233f / 640), MeasureSpec.EXACTLY);
      illustrationView.measure(wWSpec, wHSpec);

      wWSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
      // AT_MOST lets each text view take the height of its wrapped text, up to the full view
      // height.
      wHSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST);
      footerView.measure(wWSpec, wHSpec);

      wWSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST);
      titleView.measure(wWSpec, wHSpec);

      // The message width is capped at 525dp, e.g. 1050 px at density 2 on a 1200 px wide view.
      wWSpec = MeasureSpec.makeMeasureSpec(Math.min(viewWidth, (int) (dimensions.density * 525)), MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST);
      messageView.measure(wWSpec, wHSpec);

      wWSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
      wHSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST);
      linkView.measure(wWSpec, wHSpec);
    }

    setMeasuredDimension(viewWidth, viewHeight);
  }
}
