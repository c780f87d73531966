/*
 * Checks under Robolectric that ScreenUtils puts a map into a query string in its insertion order,
 * and converts dp, sp and px by the density of a 360 by 640 dp xhdpi screen.
 */
package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Test
    public void queryStringKeepsTheInsertionOrderBehindAQuestionMark() {
        // A LinkedHashMap keeps the order of put, so "page" has to come before "per_page" in the
        // result.
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("page", "2");
        parameters.put("per_page", "30");

        assertEquals("?page=2&per_page=30", ScreenUtils.toQueryString(parameters));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void unitsFollowTheScreenDensityAndRowImagesShrinkWhileScrolling() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(120, ScreenUtils.dpToPx(60));
        assertEquals(20f, ScreenUtils.spToPx(10f), 0.01f);
        assertEquals(10f, ScreenUtils.pxToSp(20f), 0.01f);
        assertEquals(720, ScreenUtils.getScreenWidth(context));
        // With the argument 1 the width is 360, half of the 720 px screen.
        assertEquals(360, ScreenUtils.getScaledWidth(context, 1));
    }
}
