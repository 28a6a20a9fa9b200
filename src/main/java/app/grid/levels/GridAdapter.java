/*
 * Feeds a RecyclerView grid of level cells followed by one footer row, switching between a classic
 * cell and a "neo" cell based on AppSettings.neoStyle. The constructor sizes the list from the
 * puzzle table and copies theme colors into static fields. refreshStyle builds a PaintSet and the
 * cell and footer layout params from ScreenMetrics, then calls updateLayout for the sizes and
 * positions that depend on the cell width. onBindViewHolder passes each view its position, a state
 * from getCellState, the shared PaintSet and the layout params; until refreshStyle has run, the
 * paints and params are null.
 */
package app.grid.levels;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.work.DelegatingHandler;
import app.work.FontHolder;
import app.work.RequestBuilder;

import com.solmevel.crossword_en_quick_crosswords.Grid.LevelListItem;
import com.solmevel.crossword_en_quick_crosswords.Grid.NeoLevelListItem;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.solmevel.crossword_en_quick_crosswords.StartPage;

import app.config.BuildFlags;
import display.ScreenMetrics;
import app.storage.LevelProgress;
import app.crossword.preload.PuzzleEntry;
import settings.AppSettings;

public final class GridAdapter extends RecyclerView.Adapter
{
    /**
     * Shared by every bound view. Each rebuild in refreshStyle replaces it with a new object, so
     * an item gets the new set only when onBindViewHolder runs for it again.
     */
    public PaintSet paints = null;

    /**
     * Example: an offsets table of length 11 with 4 columns gives lastIndex 10 and footerIndex
     * (10+3)/4*4 = 12. itemCount is then 12+4 = 16, or 18 with the bonus flag. Levels sit at 0..9,
     * and positions 10, 11 and 13 onward are filler cells with state 5.
     */
    public final int lastIndex, footerIndex, itemCount;
    public ViewGroup.LayoutParams footerLayoutParams;

    /**
     * Together with cachedNeoStyle, this is the key refreshStyle compares to skip a rebuild. The
     * -1 start value makes the first call build for any real cell size.
     */
    public int cachedCellSize = -1;
    public boolean cachedNeoStyle = false;

    public final RequestBuilder dataStore;
    public final ItemClickListener clickListener = new ItemClickListener(this, 0);
    public final LayoutInflater inflater;
    /**
     * These colors are static, so each new adapter overwrites them for all instances; refreshStyle
     * reads them when it creates paints.
     */
    public static int defaultColor;
    public static int lightColor;
    public static int mediumColor;
    public static int darkColor;
    public static int textColor;
    public static int accentTextColor;
    public static int highlightColor;
    public static int highlightTextColor;
    public static int numberColor;
    public static int selectedColor;
    public static int selectedTextColor;
    public static int numberTextColor;
    public final StartPage startPage;

    /**
     * Stays null until refreshStyle runs; while it is null, onBindViewHolder keeps the layout
     * params the view was inflated with.
     */
    public ViewGroup.LayoutParams cellLayoutParams = null;


    public GridAdapter(StartPage context)
    {
        startPage = context;
        dataStore = RequestBuilder.getInstance(context);

        // the last entry of the level table is not a level
        final PuzzleEntry puzzles = BuildFlags.puzzleEntry;
        // The table is linked before its data is cast and read below.
        puzzles.link();
        lastIndex = ((int[]) ((PuzzleEntry) puzzles.data).offsets).length - 1;
        // Rounds lastIndex up to a multiple of columnCount, so the footer always starts a fresh
        // row.
        footerIndex = (lastIndex + AppSettings.columnCount - 1) / AppSettings.columnCount * AppSettings.columnCount;
        // The range from footerIndex covers the footer plus columnCount-1 filler positions, with
        // two more positions when the bonus flag is on.
        itemCount = footerIndex + AppSettings.columnCount + (BuildFlags.bonusEnabled ? 2 : 0);
        inflater = LayoutInflater.from(context);

        // A single TypedValue is reused for every lookup, so each color is copied out of data
        // before the next resolveAttribute call overwrites it.
        TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.ui_foreground, typedValue, true);
        defaultColor = typedValue.data;

        theme.resolveAttribute(R.attr.ui_foreground_1, typedValue, true);
        lightColor = typedValue.data;
        theme.resolveAttribute(R.attr.ui_foreground_2, typedValue, true);
        mediumColor = typedValue.data;
        theme.resolveAttribute(R.attr.ui_foreground_3, typedValue, true);
        darkColor = typedValue.data;

        theme.resolveAttribute(R.attr.ui_text, typedValue, true);
        textColor = typedValue.data;
        theme.resolveAttribute(R.attr.ui_text_accent, typedValue, true);
        accentTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.neo_highlight, typedValue, true);
        highlightColor = typedValue.data;
        theme.resolveAttribute(R.attr.neo_highlight_text, typedValue, true);
        highlightTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.neo_number, typedValue, true);
        numberColor = typedValue.data;
        theme.resolveAttribute(R.attr.neo_selected, typedValue, true);
        selectedColor = typedValue.data;
        theme.resolveAttribute(R.attr.neo_selected_text, typedValue, true);
        selectedTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.neo_number_text, typedValue, true);
        numberTextColor = typedValue.data;
    }


    // item count
    @Override
    public final int getItemCount()
    {
        return itemCount;
    }


    // item view type: 1 = classic item or footer, 2 = neo item
    @Override
    public final int getItemViewType(int position)
    {
        // The footer is always type 1, even in neo style, so it is inflated as a classic
        // LevelListItem. onBindViewHolder applies the same rule to pick its cast.
        if(position == footerIndex) return 1;
        else return AppSettings.neoStyle ? 2 : 1;
    }


    // creates the view holder for the given view type
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // Every cell, the footer included, shares the one ItemClickListener created with the
        // adapter.
        final View.OnClickListener clickListener = this.clickListener;

        if(viewType == 1)
        {
            final View item = inflater.inflate(R.layout.view_level, parent, false);
            item.setOnClickListener(clickListener);
            final LevelViewHolder vh = new LevelViewHolder(item);
            // The holder's typed itemView field hides RecyclerView's own itemView. It is set here
            // to the same inflated view so that binding and setState can reach position, state and
            // paints.
            vh.itemView = (LevelListItem)item;
            return vh;
        }
        else
        {
            final View item = inflater.inflate(R.layout.view_neo_level, parent, false);
            item.setOnClickListener(clickListener);
            final NeoLevelViewHolder vh = new NeoLevelViewHolder(item);
            vh.itemView = (NeoLevelListItem)item;
            return vh;
        }
    }


    // display state of the item at the given position
    public final int getCellState(int position)
    {
        // Returns 4 for the footer with the bonus flag and 5 for the footer without it. Levels get
        // 3, 2, 1 or 0 from their progress bits. Examples: progress 13 (low bits 1) gives 3;
        // progress 12 (low 0, bits 2-3 equal 3) gives 2; progress 6 (low 2) gives 1; progress 0
        // gives 0, except in the first row or with unlockAll.
        if(position==footerIndex)
        {
            if(BuildFlags.bonusEnabled) return 4;
        }
        else if(position<lastIndex)
        {
            // Reads the stored progress int for this level through the preference source, cast to
            // LevelProgress.
            final int progress = ((LevelProgress) ((DelegatingHandler) dataStore.preferences).source).get(position);

            if((progress&3)==1) return 3;
            if(((progress>>>2)&3)==3) return 2;
            // Levels in the first row (position < columnCount) are always 1 when neither earlier
            // test matched.
            return ((position < AppSettings.columnCount)||((progress&3)==2)||BuildFlags.unlockAll) ? 1 : 0;
        }

        // Reached for the footer when the bonus flag is off and for every non-footer position from
        // lastIndex on, which are the filler cells.
        return 5;
    }


    // binds the item at the given position
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // Must branch on getItemViewType so the cast matches the holder created for this position.
        final int viewType = getItemViewType(position);

        if(viewType == 1)
        {
            final LevelViewHolder vh = (LevelViewHolder)holder;

            // The footer takes the full-row footer params and every other position takes the cell
            // params. Each is applied only once refreshStyle has created it.
            if(position == footerIndex)
            {
                if(footerLayoutParams != null)
                    vh.itemView.setLayoutParams(footerLayoutParams);
            }
            else if(cellLayoutParams != null)
                    vh.itemView.setLayoutParams(cellLayoutParams);


            vh.itemView.position = position;
            vh.itemView.state = getCellState(position);
            // Views keep a reference to the adapter's current PaintSet; it is null before the
            // first refreshStyle.
            vh.itemView.paints = paints;
        }
        else
        {
            final NeoLevelViewHolder vh = (NeoLevelViewHolder)holder;

            if(position == footerIndex)
            {
                if(footerLayoutParams != null)
                    vh.itemView.setLayoutParams(footerLayoutParams);
            }
            else if(cellLayoutParams != null)
                vh.itemView.setLayoutParams(cellLayoutParams);

            vh.itemView.position = position;
            vh.itemView.state = getCellState(position);
            vh.itemView.paints = paints;
        }
    }


    /**
     * Rebuilds paints and layout params only when metrics.cellSize or AppSettings.neoStyle differs
     * from the cached pair. A change of theme colors or fonts alone does not trigger a rebuild.
     * Metrics and fonts are fetched before that check.
     */
    public final void refreshStyle(Context ctx)
    {
        final ScreenMetrics metrics = ScreenMetrics.get(ctx);
        final FontHolder fontHolder = FontHolder.get(ctx);

        if((cachedCellSize == metrics.cellSize)&&(cachedNeoStyle == AppSettings.neoStyle))
            return;

        cachedCellSize = metrics.cellSize;
        cachedNeoStyle = AppSettings.neoStyle;

        final PaintSet paint = new PaintSet();

        // Only the paints for the current style are created below; the other style's paints are
        // not set on this PaintSet.
        paint.levelImages = null;
        paint.lockDrawable = null;

        {
            final Paint p = new Paint();
            paint.backgroundPaint = p;
            p.setColor(defaultColor);
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
        }
        {
            final Paint p = new Paint();
            paint.borderPaint = p;
            p.setColor(Color.BLACK);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
        }
        {
            final TextPaint p = new TextPaint();
            paint.footerTextPaint = p;
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(textColor);
        }
        {
            // Copies the footer paint's antialiasing, alignment and color, then takes its own
            // color. Its size and typeface are set later in updateLayout, after the footer text
            // size.
            paint.lockTextPaint = new TextPaint(paint.footerTextPaint);
            paint.lockTextPaint.setColor(Color.parseColor("#603814"));
        }

        paint.lockDrawable = ContextCompat.getDrawable(ctx, R.drawable.lock);

        if(AppSettings.neoStyle) {
            // The decoded bitmaps are kept in a static field, so later rebuilds and other adapters
            // reuse them instead of decoding again.
            if(PuzzleEntry.levelImages == null) {
                final PuzzleEntry images = new PuzzleEntry();
                images.data = null;
                images.offsets = null;
                images.key = null;
                images.text = null;
                images.table = null;
                images.data = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.level_image_first);
                images.offsets = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.level_image_second);
                images.key = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.level_image_third);
                images.text = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.level_image_fourth);
                images.table = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.level_image_fifth);
                PuzzleEntry.levelImages = images;
            }
            paint.levelImages = PuzzleEntry.levelImages;

            {
                final Paint p = new Paint();
                paint.highlightPaint = p;
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                p.setColor(highlightColor);
            }
            {
                final Paint p = new Paint();
                paint.highlightTextPaint = p;
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                p.setColor(highlightTextColor);
            }
            {
                final Paint p = new Paint();
                paint.selectedPaint = p;
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                p.setColor(selectedColor);
            }
            {
                final Paint p = new Paint();
                paint.selectedTextPaint = p;
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                p.setColor(selectedTextColor);
            }

            {
                final TextPaint p = new TextPaint();
                paint.neoNumberPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(numberColor);
            }
            {
                final TextPaint p = new TextPaint();
                paint.neoNumberTextPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(numberTextColor);
            }
            // The small number paints copy the number paints' setup. Their sizes and typefaces are
            // set after the layout math below.
            paint.neoSmallNumberPaint = new TextPaint(paint.neoNumberPaint);
            paint.neoSmallNumberTextPaint = new TextPaint(paint.neoNumberTextPaint);
        }
        else {
            {
                final Paint p = new Paint();
                paint.lightPaint = p;
                p.setColor(lightColor);
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
            }
            {
                final Paint p = new Paint();
                paint.mediumPaint = p;
                p.setColor(mediumColor);
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
            }
            {
                final Paint p = new Paint();
                paint.darkPaint = p;
                p.setColor(darkColor);
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
            }

            {
                final TextPaint p = new TextPaint();
                paint.numberPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(textColor);
            }
            {
                final TextPaint p = new TextPaint();
                paint.smallNumberPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(textColor);
            }
            {
                final TextPaint p = new TextPaint();
                paint.accentNumberPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(accentTextColor);
            }

            {
                final TextPaint p = new TextPaint();
                paint.accentSmallNumberPaint = p;
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(accentTextColor);
            }
        }

        // Must be assigned before updateLayout runs, because updateLayout reads the paints from
        // this field.
        paints = paint;

        if(AppSettings.neoStyle)
        {
            // Example with cellSize 200, density 2 and a neo_font_size of 30: b=4, st=160,
            // iconSize=min(112,128)=112, boxSize=40, s=20, space=24,
            // blockHeight=(int)(62.4+112+30)=204, and height1=204+40+4=248.
            final int figuraSize = metrics.cellSize;
            final float density = metrics.density;
            final int b = (int)(2.f * density);
            final Resources resources = ctx.getResources();
            final int lineHeight = (int)resources.getDimension(R.dimen.neo_font_size);
            final int st = (int)(0.8f * figuraSize);
            final float stFloat = (float)st;
            // Keeps the icon at 70% of st but never closer than 8·density to either side of st.
            final int iconSize = (int)Math.min(0.7f * stFloat, stFloat - 16.f * density);
            final int boxSize = figuraSize - st;
            final int s = boxSize / 2;
            final int space = (st - iconSize) / 2;
            final int blockHeight = (int)(space*2.6f + iconSize + (float)lineHeight);
            final int height1 = blockHeight + s*2 + b;

            cellLayoutParams = new ViewGroup.LayoutParams(figuraSize, height1);

            paint.neoNumberPaint.setTypeface(fontHolder.mainFont);
            paint.neoNumberPaint.setTextSize(lineHeight);
            paint.neoNumberTextPaint.setTypeface(fontHolder.mainFont);
            paint.neoNumberTextPaint.setTextSize(lineHeight);
            paint.neoSmallNumberPaint.setTypeface(fontHolder.mainFont);
            // In the example, (0.92·160)/3.5185 ≈ 41.8, so the cap of lineHeight 30 wins.
            paint.neoSmallNumberPaint.setTextSize(Math.min((0.92f * stFloat)/3.5185f, lineHeight));
            paint.neoSmallNumberTextPaint.setTypeface(fontHolder.mainFont);
            paint.neoSmallNumberTextPaint.setTextSize(Math.min((0.92f * stFloat)/3.5185f, lineHeight));

            // Both rects span x 20..180 in the example, a width of st centered in the cell. The
            // card runs y 40..244, and the table covers the bottom 12·b = 48 px.
            paint.table = new RectF((float)boxSize/2f, height1-b*12, (float)(st + figuraSize)/2f, height1);
            paint.cardRect = new RectF((float)boxSize/2f, height1-b-blockHeight, (float)(st + figuraSize)/2f, height1-b);

            // In the example padding1≈45.7 and padding2≈8.3. The badge is a padding1 square shifted
            // up and left of the card's top-left corner.
            final float padding1 = stFloat/3.5f;
            final float padding2 = padding1/5.5f;
            paint.badgeRect = new RectF(paint.cardRect.left - padding2,
                    paint.cardRect.top - padding2,
                    paint.cardRect.left - padding2 + padding1,
                    paint.cardRect.top - padding2 + padding1);

            // In the example, the icon spans x 44..156 and y 64..176: centered horizontally,
            // starting space below the 2·s top gap.
            paint.imageRect = new RectF((float)(figuraSize - iconSize)/2f, s*2+space,
                    (float)(figuraSize + iconSize)/2f, s*2+space+iconSize);

            // In the example, the number is centered at (100, 220), space above the card's bottom
            // edge.
            paint.neoCenterX = figuraSize/2;
            paint.neoCenterY = (height1-b) - space;

            // The footer is one cell tall and as wide as the screen minus 20% of a cell.
            footerLayoutParams = new ViewGroup.LayoutParams((int)(metrics.width - 0.2*figuraSize),
                    metrics.cellSize);
            updateLayout(metrics, fontHolder);
            return;
        }

        // Classic cells are square, and the footer spans the screen width minus the padding on
        // both sides.
        cellLayoutParams = new ViewGroup.LayoutParams(metrics.cellSize, metrics.cellSize);
        footerLayoutParams = new ViewGroup.LayoutParams(metrics.width - (metrics.padding * 2), metrics.cellSize);

        updateLayout(metrics, fontHolder);
    }


    /**
     * Needs cellLayoutParams, footerLayoutParams and paints, all of which refreshStyle sets before
     * calling it. Every size derives from cellLayoutParams.width, which is figuraSize in neo style
     * and cellSize in classic.
     */
    public final void updateLayout(final ScreenMetrics metrics, final FontHolder fontHolder) {
        final int size = cellLayoutParams.width;
        final float margin = (float)size*0.1f;
        final float baseUnit = (float)size - margin*2f;

        final float scaledUnit = metrics.density * 6.f;
        // Clamps baseUnit/30 between 2·density and 6·density, then halves it. Example: size 200
        // and density 2 give margin 20, baseUnit 160, and min(12, max(4, 5.33))/2 ≈ 2.67. The
        // border is stroked at twice that, ≈ 5.33.
        final float strokeWidth = Math.min(scaledUnit, Math.max(metrics.density * 2.f, baseUnit / 30.f)) / 2.f;

        final PaintSet paint = paints;

        paint.cornerRadius = 0.09f * baseUnit;

        paint.borderPaint.setStrokeWidth(strokeWidth*2.f);
        // In neo style the footer rect runs to the footer's own width and starts one margin lower.
        // In classic style it spans columnCount cells less one margin.
        paint.footerRect = AppSettings.neoStyle ?
        new RectF(margin,
                margin * 2.f + strokeWidth + margin,
                footerLayoutParams.width - strokeWidth,
                (float)size - strokeWidth) :
        new RectF(margin,
                margin * 2.f + strokeWidth,
                AppSettings.columnCount * size - margin,
                (float)size - strokeWidth);

        paint.footerTextPaint.setTextSize(baseUnit*0.36f);
        paint.footerTextPaint.setTypeface(fontHolder.mainFont);

        // Copied from the footer paint after that paint's size is set, so the two always match.
        paint.lockTextPaint.setTextSize(paint.footerTextPaint.getTextSize());

        paint.lockTextPaint.setTypeface(fontHolder.altFont);

        if(AppSettings.neoStyle) {
            paint.footerTextX = (footerLayoutParams.width + margin - strokeWidth)/2f;
        } else  {
            paint.footerTextX = AppSettings.columnCount * size / 2f;
        }

        // Example: baseUnit 160 and margin 20 give (36.7+160)/2 + 50 ≈ 148.3.
        paint.footerTextY = (baseUnit*0.24120001f*0.95f + baseUnit)/2f + (margin*0.5f + margin*2f);

        if(AppSettings.neoStyle)
            return; // neo mode - done

        // Example: size 200 gives a cell rect of about 22.7, 6.7, 177.3, 161.3, inset by the
        // stroke so the border stays inside.
        paint.cellRect = new RectF(margin + strokeWidth,
                margin*0.2f + strokeWidth,
                margin + baseUnit - strokeWidth,
                margin*0.2f + baseUnit - strokeWidth);


        paint.numberPaint.setTextSize(baseUnit*0.6f);
        paint.numberPaint.setTypeface(fontHolder.mainFont);

        paint.accentNumberPaint.setTextSize(baseUnit*0.6f);
        paint.accentNumberPaint.setTypeface(fontHolder.mainFont);

        final float fontValuesTextSize = baseUnit*0.40200004f;
        paint.numberX = (float)size/2f - strokeWidth;
        // Example: baseUnit 160 gives fontValuesTextSize ≈ 64.3, numberX ≈ 97.3 and numberY ≈
        // (160+64.3)/2 + 4 ≈ 116.2.
        paint.numberY = (baseUnit + fontValuesTextSize)/2f + margin*0.2f;

        paint.smallNumberPaint.setTextSize(baseUnit*0.45000002f);
        paint.smallNumberPaint.setTypeface(fontHolder.mainFont);

        paint.accentSmallNumberPaint.setTextSize(baseUnit*0.45000002f);
        paint.accentSmallNumberPaint.setTypeface(fontHolder.mainFont);

        paint.smallNumberX = paint.numberX;
        paint.smallNumberY = (baseUnit + fontValuesTextSize*0.75f)/2f + margin*0.2f;

    }

}
