/*
 * Binds the rows of a two-level consent list. Each group and each child is a ListItem whose type
 * picks a layout. getGroupView and getChildView both route through getView, which inflates and
 * wires a layout on first use, then rebinds text, tags, switch states and backgrounds on every
 * call. Switch states come from the shared ConsentState through bindSwitch. Every click and switch
 * change is sent through ActionClickListener or SwitchListener, built around the same handler.
 * childrenByGroup holds, at each group index, that group's child list, and getChildrenCount treats
 * a null entry as no children.
 */
package app.consent.adapter;

import config.Thresholds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.mcp.consent.Layouts.PurposesPageLayout;
import com.solmevel.mcp.consent.R;
import com.solmevel.mcp.consent.Utils.URLSpanWithoutUnderline;
import com.google.android.gms.internal.ads.Sj;

import data.ConsentConfig;
import data.PurposeInfo;
import data.SpanUtils;

import handlers.SwitchListener;
import links.ConsentLinkMovement;
import state.ConsentState;
import views.PurposesListView;

import java.util.ArrayList;
import java.util.Locale;

/** Expandable list adapter for the consent purposes and vendors pages. */
public final class PurposesAdapter extends BaseExpandableListAdapter {

    /**
     * Id sets passed to applyTypefaceToAll when a layout is first inflated; every id must exist in
     * that layout, since each lookup result is used directly.
     */
    public static final int[] headerIds = {R.id.header_text};
    public static final int[] expandSwitchIds = {R.id.expand_switch_text};
    public static final int[] groupTitleIds = {R.id.group_title_text};
    public static final int[] legitimateInterestIds = {R.id.leg_int_title_text, R.id.leg_int_text, R.id.leg_int_vendor_cnt, R.id.leg_int_counter};
    public static final int[] onlyOptionIds = {R.id.only_option_title, R.id.only_option_variable_title};
    public static final int[] footerIds = {R.id.footer_text};
    public static final int[] vendorIds = {R.id.vendor_count, R.id.vendor_title_text, R.id.vendor_total_count};
    public static final int[] purposeTextIds = {R.id.purpose_title_text, R.id.purpose_desc_text, R.id.purpose_illus_text, R.id.purpose_enable_text,
        R.id.purpose_desc_leg_title, R.id.purpose_desc_leg_text, R.id.purpose_desc_spec_text};
    /**
     * Views shown or hidden together in a type 9 row, depending on whether the vendor's
     * optionalPurposesMask is non-zero.
     */
    public static final int[] purposeLinkIds = {R.id.purpose_enable_text, R.id.purpose_desc_leg_title, R.id.purpose_remember, R.id.purpose_desc_leg_text};
    /**
     * Views hidden once when a type 11 row is inflated, so the shared details layout shows little
     * more than its close button.
     */
    public static final int[] rowIds = {R.id.purpose_desc_text, R.id.purpose_title_text, R.id.purpose_illus_text, R.id.purpose_enable_text,
        R.id.purpose_desc_leg_title, R.id.purpose_remember, R.id.purpose_desc_leg_text, R.id.purpose_desc_spec_text, R.id.purpose_details_button, R.id.purpose_link_button};
    /**
     * Cast back to ActionHandler wherever a listener is built; every click and switch listener
     * reports to this object.
     */
    public final PurposesListView clickHandler;
    /**
     * Queried with isGroupExpanded to choose the background of group rows.
     */
    public final PurposesListView listenerHolder;
    /**
     * groups holds one ListItem per group; childrenByGroup holds, at the same index, an ArrayList
     * of that group's child ListItems.
     */
    public final ArrayList groups, childrenByGroup;
    /**
     * May be null; when set, it receives the only-option switch and text views and is told to
     * refresh them.
     */
    public final PurposesPageLayout pageLayout;
    public final LayoutInflater inflater;
    /**
     * Name tables indexed by bit position in the vendor masks read by type 9 rows.
     */
    public final PurposeInfo[] purposes, legitimateInterests, features;
    /**
     * Indexed by bit position of a vendor's dataCategoriesMask when type 9 rows list data
     * categories.
     */
    public final Sj[] dataCategories;
    /**
     * Read by bindSwitch to decide whether each switch starts checked.
     */
    public final ConsentState consentBits;
    /**
     * Pixels per dp, used to size type 10 spacer rows.
     */
    public final float density;
    /**
     * Attached only while a row is being inflated, so it reaches only views created after it is
     * set.
     */
    public ConsentLinkMovement linkMovementMethod = null;

    public PurposesAdapter (Context ctx, ActionHandler ch, PurposesListView lh, PurposesPageLayout pl, ConsentConfig cfg, ArrayList gr, ArrayList cl) {
        // The handler is stored as a PurposesListView and cast back to ActionHandler when
        // listeners are built, so the object passed must be both.
        this.clickHandler = (PurposesListView) ch;
        this.listenerHolder = lh;
        this.pageLayout = pl;
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Example: densityDpi 480 / 160 gives 3.0, so one dp becomes three pixels; 160 dpi maps to
        // a factor of 1.0.
        this.density = dm.densityDpi / 160f;
        this.inflater = LayoutInflater.from(ctx);
        this.purposes = cfg.purposes;
        this.legitimateInterests = cfg.legIntPurposes;
        this.features = cfg.features;
        this.dataCategories = cfg.dataCategories;
        this.consentBits = cfg.consentState;
        this.groups = gr;
        this.childrenByGroup = cl;
    }

    /**
     * Applies the shared typeface only when one is configured; otherwise the layout's own font
     * stays.
     */
    public static void setupButton (AppCompatButton btn, int textId, View.OnClickListener cl) {
        btn.setText(textId);
        btn.setOnClickListener(cl);
        Typeface tf = Thresholds.typeface;
        if (tf != null) btn.setTypeface(tf);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so a hidden view takes no space in the row.
     */
    public static void bindTag (TextView tv, Object tag, boolean visible) {
        tv.setTag(tag);
        tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns before any lookup when no shared typeface is set.
     */
    public static void applyTypefaceToAll (View v, int[] ids) {
        if (Thresholds.typeface == null) return;
        for (int id : ids) {
            TextView tv = v.findViewById(id);
            tv.setTypeface(Thresholds.typeface);
        }
    }

    /**
     * A null text hides the view. Otherwise the view is made visible again, because a recycled row
     * may have hidden it for a previous item.
     */
    public static void setSpannableText (View detail, int infoTextId, SpannableStringBuilder txt) {
        TextView infoText = detail.findViewById(infoTextId);
        if (txt == null) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(txt);
        }
    }

    // Inflates (when needed) and binds the row view for the item, depending on its type
    public final View getView (View convertView, ListItem cd, int pos, boolean expanded) {
        // Each case inflates only when convertView is null, so listeners and typefaces are
        // attached once per view. Content is rebound on every call because a recycled view still
        // shows its previous item.
        LayoutInflater ltm = this.inflater;
        PurposesListView lh = this.listenerHolder;
        View v = convertView;
        // The list passes a convertView only of the same type, since getGroupType and getChildType
        // report it, so each case can rely on its own layout. Types with no case, including 0,
        // yield null.
        switch (cd.type) {
            case 1: {
                if (v == null) {
                    v = ltm.inflate(R.layout.consent_list_header, null);
                    applyTypefaceToAll(v, headerIds);
                }
                TextView htv = v.findViewById(R.id.header_text);
                htv.setText(cd.text);
                break;
            }
            case 2: {
                if (v == null) {
                    v = ltm.inflate(R.layout.consent_list_group, null);
                    applyTypefaceToAll(v, groupTitleIds);
                }
                // A group row takes the last-item background only when it is marked last and its
                // group is collapsed; pos is the group position.
                v.setBackgroundResource((cd.last && !lh.isGroupExpanded(pos)) ? R.drawable.sub_purpose_last_item_background :
                        R.drawable.sub_purpose_background);
                ImageView gtiv = v.findViewById(R.id.group_icon);
                // The arrow follows expanded, which getChildView always passes as false.
                gtiv.setImageResource(expanded ? R.drawable.expand_down : R.drawable.expand_right);
                TextView gtv = v.findViewById(R.id.group_title_text);
                gtv.setText(cd.title);
                break;
            }
            // Uses titleTypeface, not the shared typeface used by the other cases.
            case 3: {
                if (v == null) {
                    v = ltm.inflate(R.layout.consent_list_expand, null);
                    TextView xtv = v.findViewById(R.id.expand_switch_title);
                    if (Thresholds.titleTypeface != null) xtv.setTypeface(Thresholds.titleTypeface);
                }
                TextView extv = v.findViewById(R.id.expand_switch_title);
                extv.setText(cd.title);
                break;
            }
            case 4: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_expand_switch, null);
                    applyTypefaceToAll(v, expandSwitchIds);
                    // A click on the row sends action 1; the switch reports its changes separately
                    // through SwitchListener.
                    v.setOnClickListener(new ActionClickListener((ActionHandler) clickHandler, 1));
                    SwitchCompat sw = v.findViewById(R.id.expand_switch_switch);
                    sw.setOnCheckedChangeListener(new SwitchListener((ActionHandler) clickHandler));
                }
                // The row is re-tagged with its group position on every bind, so a recycled row
                // carries the current group.
                v.setTag(pos);
                v.setBackgroundResource((cd.last && !lh.isGroupExpanded(pos)) ? R.drawable.sub_purpose_last_item_background :
                        R.drawable.sub_purpose_background);
                ImageView eiv = v.findViewById(R.id.expand_switch_icon);
                eiv.setImageResource(expanded ? R.drawable.expand_down : R.drawable.expand_right);
                TextView stv = v.findViewById(R.id.expand_switch_text);
                stv.setText(cd.title);
                SwitchCompat esw = v.findViewById(R.id.expand_switch_switch);
                // A value of 0 means no consent command: the switch is hidden with INVISIBLE,
                // keeping its space, and is not rebound. Otherwise it is bound to that command.
                esw.setVisibility(cd.value == 0 ? View.INVISIBLE : View.VISIBLE);
                if (cd.value != 0) bindSwitch(esw, cd.value);
                break;
            }
            case 5: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_vendor, null);
                    TextView vtv = v.findViewById(R.id.vendor_title_text);
                    setupLinkText(vtv, R.string.consent_vendor_title);
                    TextView btv = v.findViewById(R.id.vendor_total_count);
                    btv.setOnClickListener(new ActionClickListener((ActionHandler) clickHandler, 3));
                    applyTypefaceToAll(v, vendorIds);
                }
                setRowBackground(v, cd, pos);
                TextView ctv = v.findViewById(R.id.vendor_count);
                ctv.setText(cd.text);
                TextView vtv = v.findViewById(R.id.vendor_title_text);
                // The title is shown only when the item has entries, and it is tagged with the
                // item itself.
                bindTag(vtv, cd, cd.entries.length != 0);
                TextView btv = v.findViewById(R.id.vendor_total_count);
                // Locale.ENGLISH keeps the number formatting independent of the device locale. The
                // total is shown only for a non-zero itemId, which also becomes its tag.
                if (cd.itemId != 0 && cd.counts != null) btv.setText(String.format(Locale.ENGLISH,
                        v.getResources().getString(R.string.consent_vendor_count), cd.counts.vendorCount));
                bindTag(btv, cd.itemId, cd.itemId != 0);
                break;
            }
            case 6: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_leg_int, null);
                    applyTypefaceToAll(v, legitimateInterestIds);
                    SwitchCompat lswi = v.findViewById(R.id.leg_int_switch);
                    lswi.setOnCheckedChangeListener(new SwitchListener((ActionHandler) clickHandler));
                    SwitchCompat lirnd = v.findViewById(R.id.leg_int_remember);
                    lirnd.setOnCheckedChangeListener(new SwitchListener((ActionHandler) clickHandler));
                    // Both links send action 3 through setupLinkText; their labels are fixed, so
                    // they are set once.
                    setupLinkText(v.findViewById(R.id.leg_int_vendors_link), R.string.consent_vendor_title);
                    setupLinkText(v.findViewById(R.id.leg_int_details_link), R.string.consent_leg_int_vendor_counter);
                    TextView itv = v.findViewById(R.id.leg_int_counter);
                    // The counter's "(?)" link responds to taps only when a movement method was
                    // set before this row was inflated.
                    if (linkMovementMethod != null) {
                        itv.setLinksClickable(true);
                        itv.setMovementMethod(linkMovementMethod);
                    }
                }
                v.setBackgroundResource(R.drawable.sub_purpose_background);
                TextView ltv = v.findViewById(R.id.leg_int_title_text);
                ltv.setText(cd.title);
                TextView itv = v.findViewById(R.id.leg_int_text);
                itv.setText(cd.text);
                TextView vctv = v.findViewById(R.id.leg_int_vendor_cnt);
                // Type 6 rows need non-null counts, because vendorCount is read here before any
                // check.
                int vendorCount = cd.counts.vendorCount;
                if (vctv != null) {
                    vctv.setText(String.format(Locale.ENGLISH,
                            vctv.getResources().getString(R.string.consent_purposes_detail_vendrs), vendorCount));
                }
                // The main switch is bound to value and the remember switch to secondValue, each
                // as a consent command.
                bindSwitch(v.findViewById(R.id.leg_int_switch), cd.value);
                bindSwitch(v.findViewById(R.id.leg_int_remember), cd.secondValue);
                // The vendors link is tagged with the item and the details link with its itemId.
                bindTag(v.findViewById(R.id.leg_int_vendors_link), cd, true);
                bindTag(v.findViewById(R.id.leg_int_details_link), cd.itemId, true);
                // A secondValue of 0 hides both the counter and the remember switch. Otherwise the
                // counter reads as the formatted legitimate-interest count, a space, then a "(?)"
                // link added by SpanUtils.
                if (cd.secondValue == 0) {
                    v.findViewById(R.id.leg_int_counter).setVisibility(View.GONE);
                    v.findViewById(R.id.leg_int_remember).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.leg_int_counter).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.leg_int_remember).setVisibility(View.VISIBLE);
                    TextView lictv = v.findViewById(R.id.leg_int_counter);
                    Resources res = v.getResources();
                    int iCnt = cd.counts.legIntVendorCount;
                    SpannableStringBuilder cntBuilder = new SpannableStringBuilder();
                    String str = String.format(Locale.ENGLISH, res.getString(R.string.consent_leg_int_counter), iCnt);
                    cntBuilder.append(str);
                    cntBuilder.append(" ");
                    SpanUtils.appendLink(cntBuilder, "(?)", "https://consent.example/legitimate_interest", null, false);
                    lictv.setText(cntBuilder);
                    // Called after setText, so it acts on the text that now holds the link span.
                    SpanUtils.enableLinks(lictv);
                }
                break;
            }
            case 7: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purposes_only_option, null);
                    applyTypefaceToAll(v, onlyOptionIds);
                    TextView ovtv = v.findViewById(R.id.only_option_variable_title);
                    SwitchCompat oosw = v.findViewById(R.id.only_option_switch);
                    // A click on the variable title sends action 0, and switch changes go through
                    // SwitchListener.
                    ovtv.setOnClickListener(new ActionClickListener((ActionHandler) clickHandler, 0));
                    oosw.setOnCheckedChangeListener(new SwitchListener((ActionHandler) clickHandler));
                    // References are handed over only when a row is inflated, so a later type 7
                    // inflation replaces them.
                    if (pageLayout != null) {
                        pageLayout.onlySwitch = oosw;
                        pageLayout.onlyText = ovtv;
                    }
                }
                v.setBackgroundResource(R.drawable.sub_purpose_background);
                SwitchCompat oosw = v.findViewById(R.id.only_option_switch);
                // Bound before the visibility branch, so the switch carries its command and state
                // even when it is hidden.
                bindSwitch(oosw, cd.value);
                TextView ootv = v.findViewById(R.id.only_option_title);
                TextView oovtv = v.findViewById(R.id.only_option_variable_title);
                // When Thresholds.mode is 3 and the item text is "ONLY", the variable title
                // replaces the fixed one, the switch is hidden, and pageLayout refreshes the
                // option. Otherwise the fixed title shows cd.title next to a visible switch.
                if (Thresholds.mode == 3 && cd.text.equals("ONLY")) {
                    ootv.setVisibility(View.GONE);
                    oovtv.setVisibility(View.VISIBLE);
                    oosw.setVisibility(View.INVISIBLE);
                    if (pageLayout != null) pageLayout.updateOnlyOption();
                } else {
                    ootv.setVisibility(View.VISIBLE);
                    oovtv.setVisibility(View.GONE);
                    oosw.setVisibility(View.VISIBLE);
                    ootv.setText(cd.title);
                }
                break;
            }
            case 9: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_details, null);
                    TextView ltv = v.findViewById(R.id.purpose_desc_leg_title);
                    // Labels and button listeners are fixed for this layout, so they are set only
                    // at inflation.
                    ltv.setText(R.string.consent_purposes_leg_def);
                    AppCompatButton dtbtn = v.findViewById(R.id.purpose_details_button);
                    // The details button sends action 3; the link and close buttons both send
                    // action 2.
                    setupButton(dtbtn, R.string.consent_custom_accept, new ActionClickListener((ActionHandler) clickHandler, 3));
                    AppCompatButton asbtn = v.findViewById(R.id.purpose_link_button);
                    setupButton(asbtn, R.string.consent_accept_all, new ActionClickListener((ActionHandler) clickHandler, 2));
                    AppCompatButton dsbtn = v.findViewById(R.id.close_leginfo_button);
                    setupButton(dsbtn, R.string.consent_close_leginfo, new ActionClickListener((ActionHandler) clickHandler, 2));
                    SwitchCompat ensw = v.findViewById(R.id.purpose_remember);
                    ensw.setOnCheckedChangeListener(new SwitchListener((ActionHandler) clickHandler));

                    TextView itv = v.findViewById(R.id.purpose_desc_spec_text);
                    if (linkMovementMethod != null) {
                        itv.setLinksClickable(true);
                        itv.setMovementMethod(linkMovementMethod);
                    }
                    // Applied after the listeners so the typeface reaches all the purpose text
                    // views once.
                    applyTypefaceToAll(v, purposeTextIds);
                }
                setRowBackground(v, cd, pos);
                // Three lists come from the vendor masks. Legitimate-interest purposes go to
                // purpose_title_text, purposes to purpose_desc_text, and features to
                // purpose_illus_text. A null result hides its view through setSpannableText.
                SpannableStringBuilder lrawdata = SpanUtils.buildList(v.getResources().getString(R.string.consent_features_vend_list_c),
                        cd.vendor.legIntPurposesMask, legitimateInterests);
                setSpannableText(v, R.id.purpose_title_text, lrawdata);
                lrawdata = SpanUtils.buildList(v.getResources().getString(R.string.consent_features_vend_list),
                        cd.vendor.purposesMask, purposes);
                setSpannableText(v, R.id.purpose_desc_text, lrawdata);
                SpannableStringBuilder lfldata = SpanUtils.buildList(v.getResources().getString(R.string.consent_features_d_a),
                        cd.vendor.featuresMask, features);
                setSpannableText(v, R.id.purpose_illus_text, lfldata);
                String advertDataTitle = v.getResources().getString(R.string.consent_purposes_data_adv);
                // Holds the vendor id, not a mask; the id is appended to the details link.
                int advertMask = cd.vendor.id;
                int dataMask = cd.vendor.dataCategoriesMask;
                SpannableStringBuilder advertText;
                // Bit i of dataMask selects dataCategories[i]. Example: mask 5 (binary 101) lists
                // entries 0 and 2, joined by " | ", after the bold title and ": ". Bits at or
                // beyond the table length are ignored. A mask of 0 leaves the text null, which
                // hides the view.
                if (dataMask != 0) {
                    advertText = new SpannableStringBuilder();
                    advertText.append(advertDataTitle);
                    // The span is set before ": " is appended, and its exclusive end keeps
                    // appended text out of it, so only the title is bold.
                    advertText.setSpan(new StyleSpan(Typeface.BOLD), 0, advertText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    advertText.append(": ");
                    boolean first = true;
                    for (int i = 0; i < dataCategories.length; ++i) {
                        if ((dataMask & (1 << i)) != 0) {
                            if (!first) advertText.append(" | ");
                            first = false;
                            advertText.append(dataCategories[i].f);
                        }
                    }
                    advertText.append("  ");
                    // Marks where the details label starts, so the link span covers only that
                    // label.
                    int advertStart = advertText.length();
                    advertText.append(v.getResources().getString(R.string.consent_checkbox_details));
                    String url = "https://consent.example/vendor/" + advertMask;
                    advertText.setSpan(new URLSpanWithoutUnderline(url), advertStart, advertText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else advertText = null;

                setSpannableText(v, R.id.purpose_desc_spec_text, advertText);

                // A zero optionalPurposesMask hides all four views in purposeLinkIds. A non-zero
                // mask shows them and fills them below.
                int aType = cd.vendor.optionalPurposesMask;
                int aViewVisibility = aType == 0 ? View.GONE : View.VISIBLE;
                for (int id : purposeLinkIds)
                    v.findViewById(id).setVisibility(aViewVisibility);

                if (cd.vendor.optionalPurposesMask != 0) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    SpanUtils.appendHeading(sb, v.getResources().getString(R.string.consent_leg_int_prefix), 1.1f);
                    // The vendor name is wrapped in guillemets between the heading and the
                    // purposes label.
                    sb.append('\u00AB');
                    sb.append(cd.vendor.name);
                    sb.append("\u00BB ");
                    sb.append(v.getResources().getString(R.string.consent_leg_int_purposes));
                    setSpannableText(v, R.id.purpose_enable_text, sb);

                    sb = new SpannableStringBuilder();
                    SpanUtils.appendNames(sb, cd.vendor.optionalPurposesMask, purposes);
                    setSpannableText(v, R.id.purpose_desc_leg_text, sb);
                    // The remember switch is rebound only when the vendor has optional purposes,
                    // since it is hidden otherwise.
                    bindSwitch(v.findViewById(R.id.purpose_remember), cd.value);
                }
                // primaryLink and secondaryLink must be non-null, because isEmpty is called on
                // them; an empty string hides its button.
                v.findViewById(R.id.purpose_details_button).setTag(cd.vendor.detailsTag);
                TextView pstv = v.findViewById(R.id.purpose_link_button);
                pstv.setTag(cd.vendor.primaryLink);
                pstv.setVisibility(cd.vendor.primaryLink.isEmpty() ? View.GONE : View.VISIBLE);
                pstv = v.findViewById(R.id.close_leginfo_button);
                pstv.setTag(cd.vendor.secondaryLink);
                pstv.setVisibility(cd.vendor.secondaryLink.isEmpty() ? View.GONE : View.VISIBLE);

                break;
            }
            case 11: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_details, null);
                    AppCompatButton crrBtn = v.findViewById(R.id.close_leginfo_button);
                    setupButton(crrBtn, R.string.consent_close_leginfo,
                            new ActionClickListener((ActionHandler) clickHandler, 2));
                    applyTypefaceToAll(v, purposeTextIds);
                    // The hiding happens once, at inflation; recycling by type means this view is
                    // only ever reused for another type 11 row.
                    for (int id : rowIds) v.findViewById(id).setVisibility(View.GONE);
                }
                setRowBackground(v, cd, pos);
                // The close button sends action 2, with this item's tag.
                v.findViewById(R.id.close_leginfo_button).setTag(cd.tag);
                break;
            }
            case 8: {
                if (v == null) {
                    v = ltm.inflate(R.layout.purpose_custom_footer, null);
                    applyTypefaceToAll(v, footerIds);
                    // A click anywhere on the footer row sends action 2.
                    v.setOnClickListener(new ActionClickListener((ActionHandler) clickHandler, 2));
                }
                v.setBackgroundResource(R.drawable.sub_purpose_background);
                TextView ftv = v.findViewById(R.id.footer_text);
                ftv.setText(cd.title);
                break;
            }
            case 10: {
                if (v == null)
                    v = ltm.inflate(R.layout.consent_purpose_empty, null);
                View lyt = v.findViewById(R.id.consent_empty_layout);
                ViewGroup.LayoutParams params = lyt.getLayoutParams();
                // Example: value 24 at density 3.0 gives a height of 72 pixels; the cast drops any
                // fraction.
                params.height = ((int) ((float) cd.value * density));
                lyt.setLayoutParams(params);
                break;
            }
            default:
                return null;
        }
        return v;
    }

    // Uses the last-item background when both the item and its group are marked as last
    public final void setRowBackground (View v, ListItem cd, int pos) {
        // pos must be a valid group index. A child row takes the last-item background only when it
        // and its group are both marked last.
        v.setBackgroundResource((cd.last && ((ListItem) groups.get(pos)).last) ? R.drawable.sub_purpose_last_item_background :
                R.drawable.sub_purpose_background);
    }

    public final void setupLinkText (TextView tv, int resId) {
        // Every link set up here sends action 3.
        tv.setOnClickListener(new ActionClickListener((ActionHandler) clickHandler, 3));
        tv.setText(resId);
        Typeface tf = Thresholds.typeface;
        if (tf != null) tv.setTypeface(tf);
    }

    public final void bindSwitch (SwitchCompat ensw, long cmd) {
        // The tag is set before setChecked, so if setChecked fires the change listener on a
        // recycled switch, the tag already holds this row's command.
        ensw.setTag(cmd);
        boolean c = consentBits.isEnabled(cmd);
        ensw.setChecked(c);
    }

    @Override
    public final Object getChild (int gP, int cP) {
        // No null check is made here, unlike getChildrenCount; gP must have a child list.
        ArrayList ch = (ArrayList) childrenByGroup.get(gP);
        return ch.get(cP);
    }

    @Override
    public final long getChildId (int gPosition, int childPosition) {
        // Example: group 0, child 0 gives 50001; group 2, child 3 gives 150004. Ids stay distinct
        // while a group has fewer than 49999 children.
        return 50000L * (gPosition + 1) + childPosition + 1;
    }

    @Override
    public final int getChildType (int gP, int cP) {
        ArrayList ch = (ArrayList) childrenByGroup.get(gP);
        ListItem cd = (ListItem) ch.get(cP);
        return cd.type;
    }

    @Override
    public final int getChildTypeCount () {
        // Allows type values 0 to 11, matching every case in getView.
        return 12;
    }

    @Override
    public final View getChildView (int gP, int cP, boolean isLastChild, View cv, ViewGroup parent) {
        ArrayList ch = (ArrayList) childrenByGroup.get(gP);
        // Children always pass expanded as false, and pass their group position as pos.
        return getView(cv, (ListItem) ch.get(cP), gP, false);
    }

    @Override
    public final int getChildrenCount (int gP) {
        ArrayList ch = (ArrayList) childrenByGroup.get(gP);
        // A null child list counts as an empty group.
        return ch == null ? 0 : ch.size();
    }

    @Override
    public final Object getGroup (int gPosition) {
        return groups.get(gPosition);
    }

    @Override
    public final int getGroupCount () {
        return groups.size();
    }

    @Override
    public final long getGroupId (int groupPosition) {
        // Group ids run from 1 upward in list order.
        return groupPosition + 1;
    }

    @Override
    public final int getGroupType (int groupPosition) {
        ListItem cd = (ListItem) groups.get(groupPosition);
        return cd.type;
    }

    @Override
    public final int getGroupTypeCount () {
        return 12;
    }

    @Override
    public final View getGroupView (int gPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListItem ch = (ListItem) groups.get(gPosition);
        return getView(convertView, ch, gPosition, isExpanded);
    }

    @Override
    public final boolean hasStableIds () {
        // Ids are derived from positions, not from the items, so they change when items move.
        return false;
    }

    @Override
    public final boolean isChildSelectable (int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
