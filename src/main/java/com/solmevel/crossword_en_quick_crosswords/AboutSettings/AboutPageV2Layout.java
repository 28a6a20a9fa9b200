/*
 * Lays out the about screen by hand: a header with an icon and image, a card holding the app icon
 * and three right-aligned texts, two stacked button groups, a settings panel under the header, and
 * a policy link pinned near the bottom. Each button group has dividers, side spacers and a footer
 * sized to cover the rows. bindViews finds and styles every child once and wires the click, link
 * and switch listeners; onMeasure, onLayout and onClick all call it first. onMeasure sizes the
 * children only when the offered width or height changes, and onLayout places them from those
 * cached measurements. Clicks either open pages through AppSettings.openUrl or drive the settings
 * panel and its ToggleTransition back callbacks.
 */
package com.solmevel.crossword_en_quick_crosswords.AboutSettings;

import android.util.DisplayMetrics;
import androidx.core.content.res.ResourcesCompat;
import util.AppActions;

import aboutpage.SettingsIds;
import aboutpage.SwitchChangeListener;
import aboutpage.ToggleTransition;
import aboutpage.TransitionCallback;
import aboutpage.ViewAction;

import transitions.Thresholds;

import display.ScreenMetrics;

import consent.AdConsent;

import links.LinkClickListener;
import links.LinkMovementHandler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdItem;
import timing.Clock;

import app.work.FontHolder;

import pages.PageSetup;

import settings.AppSettings;

import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * Acts as the click listener for the five grouped buttons and as the link listener for the
 * settings panel texts; bindViews registers it for both.
 */
public class AboutPageV2Layout extends ViewGroup implements View.OnClickListener, LinkClickListener
{
    // view ids of the button rows
    public static final int[] topButtonIds = {
        R.id.about_page_2_button_more_apps,
        R.id.about_page_2_button_website
    };
    /**
     * bindViews copies each id array into a view array by index, so an id array must not be longer
     * than the array it fills: two top ids go to firstButtons and three middle ids to
     * secondButtons.
     */
    public static final int[] middleButtonIds = {
        R.id.about_page_2_button_privacy_policy,
        R.id.about_page_2_button_settings,
        R.id.about_page_2_button_licenses
    };
    public static final int[] singleButtonIds = {
        R.id.about_page_2_button_rate
    };
    public static final int[] firstDividerIds = {
        R.id.about_page_2_details_divider_1,
        R.id.about_page_2_details_divider_2
    };
    public static final int[] secondDividerIds = {
        R.id.about_page_2_settings_divider_1,
        R.id.about_page_2_settings_divider_2
    };
    public static final int[] thirdDividerIds = {
        R.id.about_page_2_main_divider_1,
        R.id.about_page_2_main_divider_2,
        R.id.about_page_2_main_divider_3
    };

    /**
     * Set by AboutPageV2.onCreate right after the page is created.
     */
    public AboutPageV2 page = null;

    /**
     * Taken from AdConsent.needsConsent() in the constructor; when it is false, bindViews hides
     * four consent views in the settings panel.
     */
    public boolean showExtras = false;
    /**
     * Size from the last measure pass; starting at -1 makes the first onMeasure compute
     * everything, while later passes with the same width and height go straight to
     * setMeasuredDimension.
     */
    public int lastWidth = -1, lastHeight = -1;

    /**
     * Computed in onMeasure: sideMargin and padding are both 16dp, and contentWidth is the
     * centered column shared by the card, buttons, settings panel and policy link.
     */
    public int contentWidth = 0, sideMargin = 0, padding = 0;

    /**
     * Every child reference stays null until bindViews runs; headerView also serves as the flag
     * that binding has happened.
     */
    public View headerView = null, headerIconView = null, iconView = null;
    public View cardView = null, firstSectionFooter = null, secondSectionFooter = null;
    public ImageView appIconImage = null;
    public TextView titleText = null, subtitleText = null, descriptionText = null;
    public View settingsPanel = null;
    public TextView policyLink = null;
    /**
     * Sizes follow the row counts that layoutRows expects: each button needs a spacer at the same
     * index, and a group has one divider fewer than its buttons, one between each pair.
     */
    public final AppCompatButton[] firstButtons = new AppCompatButton[2];
    public final AppCompatButton[] secondButtons = new AppCompatButton[3];
    public final View[] firstDividers = new View[1], secondDividers = new View[2];
    public final View[] firstSpacers = new View[2], secondSpacers = new View[3];

    /**
     * Its density and header and icon sizes drive every dp conversion here; onMeasure refreshes it
     * whenever the size changes.
     */
    public final ScreenMetrics screenMetrics;

    public AboutPageV2Layout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.screenMetrics = ScreenMetrics.get(context);
        this.showExtras = AdConsent.needsConsent();
    }

    // handle back gesture
    public final ToggleTransition expandTransition = new ToggleTransition(this, 0);
    /**
     * These transitions are the back callbacks that the activity registers. Instance initializers
     * like these and linkMovement run after super() and before the rest of the constructor body,
     * so they exist before any measure or bindViews call.
     */
    public final ToggleTransition collapseTransition = new ToggleTransition(this, 1);
    public final SwitchChangeListener switchListener = new SwitchChangeListener(this);
    /**
     * Passed together with collapseTransition to Thresholds.startTransition in tryStartTransition.
     */
    public final TransitionCallback transitionCallback = new TransitionCallback(this, 0);
    /**
     * Starts an ad transition and returns true only when AdConsent.instance exists and its holder
     * has a current ad; otherwise it returns false and changes nothing.
     */
    public final boolean tryStartTransition()
    {
        AdConsent adHolder = AdConsent.instance;
        AdItem nextAd = adHolder != null ? adHolder.adHolder.current() : null;
        if (nextAd != null) {
            AdConsent currentHolder = AdConsent.instance;
            if (currentHolder != null) {
                currentHolder.cooldownUntil = Clock.now() + 300L;
            }
            Context context = getContext();
            // Requires the parent to be a ConstraintLayout; any other parent throws
            // ClassCastException at this cast.
            ConstraintLayout parentLayout = (ConstraintLayout) getParent();
            Thresholds.startTransition(context, this.collapseTransition, this.transitionCallback, parentLayout, 3, nextAd);
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(View v)
    {
        // Only the five grouped buttons get this listener; an id that matches no branch is
        // ignored.
        int id = v.getId();
        if (id == R.id.about_page_2_button_more_apps) {
            AppSettings.openUrl(getContext(), "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        }
        else if (id == R.id.about_page_2_button_website) {
            AppSettings.openUrl(getContext(), "https://studio.example");
        }
        else if (id == R.id.about_page_2_button_privacy_policy) {
            AppSettings.openUrl(getContext(), "https://studio.example/privacy_policy?hl=en");
        }
        else if (id == R.id.about_page_2_button_settings) {
            // Calling bindViews first guarantees settingsPanel is set; once the views are bound it
            // returns at once.
            bindViews();
            settingsPanel.setVisibility(View.VISIBLE);
            // The panel is made visible before expandTransition is switched to expanded; the
            // activity registered this same object as a back callback.
            expandTransition.setExpanded(true);
        }
        else if (id == R.id.about_page_2_button_licenses) {
            AppSettings.openUrl(getContext(), "https://studio.example/license_compliance?hl=en");
        }
    }

    /**
     * Stacks the buttons from y, each centered in width and followed by the divider with the same
     * index when one exists, and pins spacer i to the right edge of button i. It returns the y
     * just below the last row. Spacers need at least as many entries as buttons, and every view
     * must already be measured.
     */
    public static int layoutRows(AppCompatButton[] buttons, View[] dividers, View[] spacers,
                                 View footer, int width, int y)
    {
        int spacerWidth = spacers[0].getMeasuredWidth();
        // All spacers share the first one's size, because onMeasure gives each of them the same
        // exact specs.
        int spacerHeight = spacers[0].getMeasuredHeight();

        // footer panel lies behind the rows
        layoutCentered(footer, width, y);

        // buttons
        for (int i = 0; i < buttons.length; ++i) {
            y = layoutCentered(buttons[i], width, y);
            if (i < dividers.length) y = layoutCentered(dividers[i], width, y);

            // spacer at the right edge of the button, centered vertically
            int buttonTop = buttons[i].getTop();
            int buttonRight = buttons[i].getRight();
            int buttonHeight = buttons[i].getMeasuredHeight();
            // Centers the spacer vertically on its button: a 96px button and a 76px spacer give an
            // offset of 10px.
            int yOffset = (buttonHeight - spacerHeight) / 2;
            spacers[i].layout(buttonRight - spacerWidth, buttonTop + yOffset,
                              buttonRight, buttonTop + yOffset + spacerHeight);
        }
        return y;
    }
    /**
     * Places a measured view centered horizontally within width with its top at y, and returns its
     * bottom so calls can be chained: width 1080 and a view 800 wide give x = 140.
     */
    public static int layoutCentered(View view, int width, int y)
    {
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int x = (width - viewWidth) / 2;
        view.layout(x, y, x + viewWidth, y + viewHeight);
        return y + viewHeight;
    }
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Layout relies only on measurements cached by onMeasure; bindViews is still called first
        // in case layout runs before any measure, and it returns at once after the first binding.
        bindViews();
        int layoutWidth = right - left;
        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerHeight);

        int iconWidth = iconView.getMeasuredWidth();
        // The square icon is centered vertically in the header, with a left inset 1.2 times its
        // top inset: header 300 and icon 210 give iconY 45 and iconX 54.
        int iconY = (headerHeight - iconWidth) / 2;
        int iconX = (int) (iconY * 1.2f);
        iconView.layout(iconX, iconY, iconX + iconWidth, iconY + iconWidth);
        int imageWidth = headerIconView.getMeasuredWidth();
        int imageHeight = headerIconView.getMeasuredHeight();
        // imageX adds iconX to the icon's right edge, so iconX 54 and a right edge of 264 start
        // the image at 318.
        int imageX = iconX + iconView.getRight();
        int imageY = (headerHeight - imageHeight) / 2;
        // On tablets the image moves up by 5% of its own height.
        if (PageSetup.isTablet()) {
            imageY -= (int) (imageHeight * 0.05f);
        }
        headerIconView.layout(imageX, imageY, imageX + imageWidth, imageY + imageHeight);

        // settings panel
        int panelX = (layoutWidth - contentWidth) / 2;
        // The settings panel is centered like the content column, starts right under the header
        // and takes the height measured for it.
        settingsPanel.layout(panelX, headerHeight, panelX + settingsPanel.getMeasuredWidth(),
                             headerHeight + settingsPanel.getMeasuredHeight());

        // first card layout
        int y = headerHeight + (int) (24 * this.screenMetrics.density);
        // The card starts 24dp below the header; x is the icon's left edge, inset by sideMargin
        // and padding from the column's left edge.
        int x = (layoutWidth - contentWidth) / 2 + this.padding + sideMargin;
        int width = this.appIconImage.getMeasuredWidth();
        int height = this.appIconImage.getMeasuredHeight();
        int cardX = (layoutWidth - contentWidth) / 2 + sideMargin;
        cardView.layout(cardX, y, cardX + cardView.getMeasuredWidth(),
                        y + cardView.getMeasuredHeight());
        this.appIconImage.layout(x, y + padding, x + width, y + padding + height);
        // rightX is the column's right edge minus padding and sideMargin; the three texts stack
        // down from the card top plus padding and are right-aligned to rightX.
        int rightX = (layoutWidth - contentWidth) / 2 + contentWidth - padding - sideMargin;
        y += padding;
        width = this.titleText.getMeasuredWidth();
        height = this.titleText.getMeasuredHeight();
        this.titleText.layout(rightX - width, y, rightX, y + height);
        y += height;
        width = this.subtitleText.getMeasuredWidth();
        height = this.subtitleText.getMeasuredHeight();
        this.subtitleText.layout(rightX - width, y, rightX, y + height);
        y += height;
        width = this.descriptionText.getMeasuredWidth();
        height = this.descriptionText.getMeasuredHeight();
        this.descriptionText.layout(rightX - width, y, rightX, y + height);
        // first buttons
        y = cardView.getBottom() + (int) (16 * this.screenMetrics.density);
        // The button groups start 16dp below the card and sit 16dp apart; the y returned by the
        // first group feeds the second.
        y = layoutRows(firstButtons, firstDividers, firstSpacers, firstSectionFooter, layoutWidth, y);
        // second buttons
        y += (int) (16 * this.screenMetrics.density);
        layoutRows(secondButtons, secondDividers, secondSpacers, secondSectionFooter, layoutWidth, y);

        // policy link
        y = bottom - top - (int) (20 * this.screenMetrics.density) - policyLink.getMeasuredHeight();
        // The policy link is centered horizontally with its bottom 20dp above this view's bottom,
        // whatever the content above it.
        x = (layoutWidth - policyLink.getMeasuredWidth()) / 2;
        policyLink.layout(x, y, x + policyLink.getMeasuredWidth(),
                          y + policyLink.getMeasuredHeight());
    }

    /**
     * Measures every button and divider with the given specs, sums their heights and measures the
     * footer exactly to that sum, so the footer covers the rows that layoutRows stacks from the
     * same start y.
     */
    public static void measureRows(AppCompatButton[] buttons, int buttonWidthSpec, int buttonHeightSpec,
                                   View[] dividers, int dividerWidthSpec, int dividerHeightSpec,
                                   View footer, int footerWidthSpec)
    {
        // measure buttons
        int height = 0;
        for (int i = 0, length = buttons.length; i < length; ++i) {
            final View button = buttons[i];
            button.measure(buttonWidthSpec, buttonHeightSpec);
            height += button.getMeasuredHeight();
        }

        // measure dividers
        for (View view : dividers) {
            view.measure(dividerWidthSpec, dividerHeightSpec);
            height += view.getMeasuredHeight();
        }

        // footer covers all rows
        int footerHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        footer.measure(footerWidthSpec, footerHeightSpec);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The views must be bound before any child is measured.
        bindViews();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Children are re-measured only when the offered size changes, so a content change at the
        // same size keeps the old measurements.
        if (this.lastWidth != width || this.lastHeight != height) {
            this.lastWidth = width;
            this.lastHeight = height;
            // determine layout parameters
            this.screenMetrics.update(getContext(), width, height);
            // Both margins are 16dp, for example 32px at density 2.
            this.sideMargin = this.padding = (int) (16 * this.screenMetrics.density);
            // In landscape with a height over 590dp, the column width equals the height. Otherwise
            // it is at least 80% of the width, reaches 700dp when that is larger, and never
            // exceeds the full width. At density 2, 1080x1920 gives max(864, min(1080, 1400)) =
            // 1080, 2400x1080 gives max(1920, 1400) = 1920, and 2400x1200 gives 1200.
            this.contentWidth = (width > height && height > (590 * this.screenMetrics.density))
                              ? height : Math.max((int) (width * 0.8f),
                                  Math.min(width, (int) (700 * this.screenMetrics.density)));

            // header image layout
            final int headerHeight = (int) (this.screenMetrics.aboutHeaderHeight * 0.7f);
            // The header takes the full width at aboutHeaderHeight, while the square icon gets 70%
            // of that height.
            final int headerMeasureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            final int headerMeasureHeight = View.MeasureSpec.makeMeasureSpec(this.screenMetrics.aboutHeaderHeight, View.MeasureSpec.EXACTLY);
            headerView.measure(headerMeasureWidth, headerMeasureHeight);
            final int iconSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
            iconView.measure(iconSpec, iconSpec);
            final int imageMeasureWidth = View.MeasureSpec.makeMeasureSpec(this.screenMetrics.iconWidth, View.MeasureSpec.EXACTLY);
            final int imageMeasureHeight = View.MeasureSpec.makeMeasureSpec(this.screenMetrics.iconHeight, View.MeasureSpec.EXACTLY);
            this.headerIconView.measure(imageMeasureWidth, imageMeasureHeight);

            // first panel layout
            int layoutWidth = this.contentWidth;
            int phoneImageWidth = (int) (75 * this.screenMetrics.density);
            int tabletImageWidth = (int) (92 * this.screenMetrics.density);
            // The icon is 92dp when the column is wider than 599dp and 75dp otherwise; a 1080px
            // column at density 2 is below 1198px, so the icon is 150px.
            int imageWidth = layoutWidth > (599 * this.screenMetrics.density) ? tabletImageWidth : phoneImageWidth;
            final int horizontalPadding = 2 * (this.sideMargin + this.padding);
            // The texts get what remains after both margins, both paddings and the icon, for
            // example 1080 - 128 - 150 = 802px at density 2; their height may grow up to the
            // column width.
            final int textWidth = layoutWidth - horizontalPadding - imageWidth;
            final int textMeasureWidth = View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY);
            final int textMeasureHeight = View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.AT_MOST);
            this.titleText.measure(textMeasureWidth, textMeasureHeight);
            this.subtitleText.measure(textMeasureWidth, textMeasureHeight);
            this.descriptionText.measure(textMeasureWidth, textMeasureHeight);

            final int iconMeasureSpec = View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY);
            this.appIconImage.measure(iconMeasureSpec, iconMeasureSpec);

            final int textHeight = this.titleText.getMeasuredHeight() + this.subtitleText.getMeasuredHeight()
                                 + this.descriptionText.getMeasuredHeight();
            // The card is as tall as the taller of the icon and the stacked texts, plus padding
            // above and below.
            final int firstCardHeight = 2 * this.padding + Math.max(imageWidth, textHeight);

            final int cardMeasureWidth = layoutWidth - 2 * this.sideMargin;
            final int cardMeasureWidthSpec = View.MeasureSpec.makeMeasureSpec(cardMeasureWidth, View.MeasureSpec.EXACTLY);
            final int cardMeasureHeightSpec = View.MeasureSpec.makeMeasureSpec(firstCardHeight, View.MeasureSpec.EXACTLY);
            this.cardView.measure(cardMeasureWidthSpec, cardMeasureHeightSpec);

            // footers
            // first footer
            final int footerWidthSpec = layoutWidth - 2 * this.sideMargin;
            final int footerMeasureWidth = View.MeasureSpec.makeMeasureSpec(footerWidthSpec, View.MeasureSpec.EXACTLY);
            // Buttons are inset by margin and padding on each side, dividers by margin on both
            // sides plus one padding, and footers by margin only: for a 1080px column at density 2
            // that gives 952, 984 and 1016px.
            final int buttonWidth = layoutWidth - 2 * (this.sideMargin + this.padding);
            final int buttonWidthSpec = View.MeasureSpec.makeMeasureSpec(buttonWidth, View.MeasureSpec.EXACTLY);
            final int buttonHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            final int rowWidth = layoutWidth - 2 * this.sideMargin - this.padding;
            final int rowWidthSpec = View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY);
            // The divider height is the density truncated to whole pixels but never below 1, so
            // density 0.75 still gives 1px.
            final int dividerHeight = View.MeasureSpec.makeMeasureSpec(Math.max(1, (int) this.screenMetrics.density),
                                                                       View.MeasureSpec.EXACTLY);
            measureRows(this.firstButtons, buttonWidthSpec, buttonHeight, this.firstDividers,
                        rowWidthSpec, dividerHeight, this.firstSectionFooter, footerMeasureWidth);
            // second footer
            measureRows(this.secondButtons, buttonWidthSpec, buttonHeight, this.secondDividers,
                        rowWidthSpec, dividerHeight, this.secondSectionFooter, footerMeasureWidth);

            // measure spacers
            final int spacerWidthSpec = View.MeasureSpec.makeMeasureSpec((int) (this.screenMetrics.density * 38.0f * 43.0f / 128.0f),
                                                                         View.MeasureSpec.EXACTLY);
            // Spacers are 38dp tall and 43/128 of that wide, which at density 2 is 76 by 25px
            // after truncation.
            final int spacerHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (38 * this.screenMetrics.density),
                                                                          View.MeasureSpec.EXACTLY);
            for (View view : this.firstSpacers) {
                view.measure(spacerWidthSpec, spacerHeightSpec);
            }
            for (View view : this.secondSpacers) {
                view.measure(spacerWidthSpec, spacerHeightSpec);
            }
            // The settings panel fills the column width and everything below the header.
            int settingsPanelHeight = height - headerView.getMeasuredHeight();
            this.settingsPanel.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.EXACTLY),
                                       View.MeasureSpec.makeMeasureSpec(settingsPanelHeight, View.MeasureSpec.EXACTLY));
            // policy link
            final int policyWidthSpec = View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST);
            // The link may take up to the column width and the full height and wraps its text
            // within them.
            final int policyHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            this.policyLink.measure(policyWidthSpec, policyHeightSpec);
        }
        // Always reports the cached size, including when nothing was re-measured.
        setMeasuredDimension(this.lastWidth, this.lastHeight);
    }

    @Override
    public final void onLinkClick(String url)
    {
        // The branches are tried in order and the first that passes either starts feedback or
        // opens a page; a url that passes none does nothing.
        if ("https://solmevel.com/contact".startsWith(url)) {
            AppActions.sendFeedback(getContext());
        }
        else if ("https://solmevel.com/privacy_policy".startsWith(url)) {
            AppSettings.openUrl(getContext(), "https://studio.example/privacy_policy?hl=en");
        }
        else if ("https://solmevel.com/ad_technology".startsWith(url)) {
            AppSettings.openUrl(getContext(), "https://support.google.com/admob/answer/9012903?hl=en");
        }
        else if ("https://solmevel.com/app_info".startsWith(url)) {
            AppSettings.openUrl(getContext(), "https://policies.google.com/technologies/partner-sites?hl=en");
        }
    }

    /**
     * The body runs only once per view, because the headerView check makes later calls return at
     * once. It finds every child, puts the app version into the subtitle, sets fonts, wires
     * listeners and loads the icon.
     */
    public final void bindViews()
    {
        if (this.headerView != null) {
            return; // views already bound
        }
        headerView = findViewById(R.id.about_header_image);
        headerIconView = findViewById(R.id.about_header_image_icon);
        iconView = findViewById(R.id.about_page_panel_game_image);
        cardView = findViewById(R.id.about_page_panel_game_rect);
        firstSectionFooter = findViewById(R.id.about_page_2_details_spaces_footer);
        secondSectionFooter = findViewById(R.id.about_page_2_settings_spaces_footer);
        appIconImage = findViewById(R.id.about_page_panel_icon_image);
        titleText = findViewById(R.id.about_page_panel_title_text);
        subtitleText = findViewById(R.id.about_page_panel_subtitle_text);
        descriptionText = findViewById(R.id.about_page_panel_description_text);
        settingsPanel = findViewById(R.id.about_page_2_settings);
        policyLink = findViewById(R.id.about_v2_privacy_policy_link_text);

        for (int i = 0, length = topButtonIds.length; i < length; ++i) {
            this.firstButtons[i] = findViewById(topButtonIds[i]);
        }
        for (int i = 0, length = middleButtonIds.length; i < length; ++i) {
            this.secondButtons[i] = findViewById(middleButtonIds[i]);
        }
        this.firstDividers[0] = findViewById(singleButtonIds[0]);
        for (int i = 0, length = firstDividerIds.length; i < length; ++i) {
            this.secondDividers[i] = findViewById(firstDividerIds[i]);
        }
        for (int i = 0, length = secondDividerIds.length; i < length; ++i) {
            this.firstSpacers[i] = findViewById(secondDividerIds[i]);
        }
        for (int i = 0, length = thirdDividerIds.length; i < length; ++i) {
            this.secondSpacers[i] = findViewById(thirdDividerIds[i]);
        }

        Context context = getContext();
        Resources resources = context.getResources();
        String format = String.format(resources.getString(R.string.about_page_panel_subtitle), resources.getString(R.string.app_version));
        subtitleText.setText(format);

        final FontHolder fonts = FontHolder.get(context);
        TextView[] titles = {titleText, subtitleText, descriptionText};
        for (final TextView title : titles) {
            title.setTypeface(fonts.regular);
        }
        this.policyLink.setTypeface(fonts.bold);
        // OR-ing in the underline flag keeps the paint flags that are already set.
        this.policyLink.setPaintFlags(policyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        for (AppCompatButton button : this.firstButtons) {
            button.setTypeface(fonts.regular);
        }
        for (AppCompatButton button : this.secondButtons) {
            button.setTypeface(fonts.regular);
        }

        boolean hideExtras = !this.showExtras;
        View parentView = this.settingsPanel;
        final FontHolder panelFonts = FontHolder.get(parentView.getContext());
        Typeface regularFont = panelFonts.regular;
        Typeface boldFont = panelFonts.bold;
        // The loop counts are fixed at 4, 4 and 5, so each SettingsIds array must hold at least
        // that many ids, and each id must resolve to a TextView inside the settings panel.
        for (int i = 0; i < 4; ++i) {
            TextView text = parentView.findViewById(SettingsIds.boldTextIds[i]);
            text.setTypeface(boldFont);
        }
        for (int i = 0; i < 4; ++i) {
            TextView text = parentView.findViewById(SettingsIds.regularTextIds[i]);
            text.setTypeface(regularFont);
        }
        for (int i = 0; i < 5; ++i) {
            TextView text = parentView.findViewById(SettingsIds.linkTextIds[i]);
            text.setTypeface(regularFont);
            text.setLinksClickable(true);
            // Link taps in these texts go through linkMovement, which was created with this view
            // as its listener and so reaches onLinkClick.
            text.setMovementMethod(this.linkMovement);
        }
        AppCompatButton permissionInfoButton = parentView.findViewById(R.id.about_dropdown_button_permission_info);
        // Codes 2 to 4 are passed here and codes 0 and 1 below; ViewAction decides what each code
        // runs.
        ViewAction permissionInfoClickListener = new ViewAction(this, 2);
        permissionInfoButton.setTypeface(regularFont);
        permissionInfoButton.setOnClickListener(permissionInfoClickListener);
        AppCompatButton personalizedAdsButton = parentView.findViewById(R.id.about_dropdown_button_change_personalized_ads);
        ViewAction adsClickListener = new ViewAction(this, 3);
        personalizedAdsButton.setTypeface(regularFont);
        personalizedAdsButton.setOnClickListener(adsClickListener);
        AppCompatButton resetAdsButton = parentView.findViewById(R.id.about_dropdown_button_reconsent);
        ViewAction resetAdsClickListener = new ViewAction(this, 4);
        resetAdsButton.setTypeface(regularFont);
        resetAdsButton.setOnClickListener(resetAdsClickListener);
        SwitchCompat personalizedAdsSwitch = parentView.findViewById(R.id.about_dropdown_switch_ads_personalized);
        // The switch shows personalized ads as on when AppSettings.nonPersonalizedAds is false;
        // switchListener is attached after setChecked, so setting the initial state does not reach
        // it.
        personalizedAdsSwitch.setChecked(!AppSettings.nonPersonalizedAds);
        personalizedAdsSwitch.setOnCheckedChangeListener(this.switchListener);
        // Without a consent requirement, four consent views in the panel are set to GONE and take
        // no space.
        if (hideExtras) {
            for (int i = 0; i < 4; ++i) {
                parentView.findViewById(SettingsIds.consentViewIds[i]).setVisibility(View.GONE);
            }
        }

        this.iconView.setOnClickListener(new ViewAction(this, 0));
        this.policyLink.setOnClickListener(new ViewAction(this, 1));
        for (AppCompatButton button : this.firstButtons) {
            button.setOnClickListener(this);
        }
        for (AppCompatButton button : this.secondButtons) {
            button.setOnClickListener(this);
        }

        // set app icon image
        // The icon is always loaded at density 640, whatever the device density.
        this.appIconImage.setImageDrawable(ResourcesCompat.getDrawableForDensity(getResources(), R.mipmap.app_icon_about_page, DisplayMetrics.DENSITY_XXXHIGH, null));
    }
    /**
     * Created during construction with getContext() and this view as the link listener, so it is
     * ready before bindViews hands it to the link texts.
     */
    public final LinkMovementHandler linkMovement = new LinkMovementHandler(getContext(), this);
}
