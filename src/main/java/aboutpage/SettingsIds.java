/*
 * Holds four static arrays of view ids from the generated R class. The consent title, text and
 * link appear both in a styling array and in consentViewIds, so hiding the consent views does not
 * stop them from being styled.
 */
package aboutpage;

import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * View ids of the about page's settings panel, grouped by how AboutPageV2Layout.bindViews styles
 * them.
 */
public final class SettingsIds {
    /**
     * Title ids, one for each section of the panel: contact, permissions, ads and consent.
     */
    public static final int[] boldTextIds = {
        R.id.about_dropdown_title_contact,
        R.id.about_dropdown_title_permissions,
        R.id.about_dropdown_title_ads,
        R.id.about_dropdown_title_consent
    };
    /**
     * Body texts, with no contact entry; the contact section has only a title and a link.
     */
    public static final int[] regularTextIds = {
        R.id.about_dropdown_text_permissions,
        R.id.about_dropdown_text_ads,
        R.id.about_dropdown_text_switch,
        R.id.about_dropdown_text_consent
    };
    /** Texts whose links go through AboutPageV2Layout.onLinkClick. */
    public static final int[] linkTextIds = {
        R.id.about_dropdown_link_contact,
        R.id.about_dropdown_link_privacy_policy,
        R.id.about_dropdown_link_ad_technology,
        R.id.about_dropdown_link_app_info,
        R.id.about_dropdown_link_consent
    };
    /** Views that only matter where ad consent is needed. */
    public static final int[] consentViewIds = {
        R.id.about_dropdown_title_consent,
        R.id.about_dropdown_text_consent,
        R.id.about_dropdown_link_consent,
        R.id.about_dropdown_button_reconsent
    };
}
