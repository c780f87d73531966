/*
 * Looks up each pinned resource by its raw integer id through the application's Resources, not
 * through R fields. It then compares the entry name, the string or colour value, or the target of
 * a theme attribute with what the reading code expects. A pinned id that points at a different
 * resource fails here.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource ids that res/values/public.xml pins (the numbers of R$color.java and R$raw.java, and
 * those behind the R names that ScrollPositionRestorer, LogoutClickListener, WallpaperLoadCallback
 * and CollectionActivity read) name the resources meant.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void numberedStringsAreTheCategoryNamesAndTheLogoutDialog() {
        // ScrollPositionRestorer checks R.string.people (2131296352) before R.string.objects (2131296351)
        assertEquals("Buildings", resources.getString(2131296348));
        assertEquals("Food & Drink", resources.getString(2131296349));
        assertEquals("Objects", resources.getString(2131296351));
        assertEquals("People", resources.getString(2131296352));
        assertEquals("Technology", resources.getString(2131296353));
        // For the two logout entries only the resource names are checked, not their text.
        assertEquals("logout_confirm", resources.getResourceEntryName(2131296373));
        assertEquals("logout_message", resources.getResourceEntryName(2131296374));
        assertEquals("Log out?", resources.getString(2131296375));
    }

    @Test
    public void numberedColorsRawsDrawableAndThemeAttrsResolve() {
        assertEquals("blue", resources.getResourceEntryName(2131689487));
        // The colour value is an ARGB int: alpha FF, so fully opaque, and RGB 2196F3.
        assertEquals(0xFF2196F3, resources.getColor(2131689487));
        assertEquals("ucrop_scale_text_view_selector", resources.getResourceEntryName(2131689934));
        assertEquals("joda_africa_abidjan", resources.getResourceEntryName(0x7f070001));
        assertEquals("no_avatar", resources.getResourceEntryName(2130837712));

        // CollectionActivity: R.attr.colorAccent 2130771972 and colorPrimary 2130771971 give colour resources
        Resources.Theme theme = resources.newTheme();
        // Theme attributes only resolve against a theme, so AppTheme_Light is applied to a fresh
        // theme first.
        theme.applyStyle(R.style.AppTheme_Light, true);
        TypedValue accent = new TypedValue();
        TypedValue primary = new TypedValue();
        // With resolveRefs set to true, the attribute is followed to the colour it references, so
        // resourceId holds a colour id that can be compared with R.color.
        theme.resolveAttribute(2130771972, accent, true);
        theme.resolveAttribute(2130771971, primary, true);
        assertEquals(R.color.colorAccentLightTheme, accent.resourceId);
        assertEquals(R.color.primaryColorLightTheme, primary.resourceId);
    }
}
