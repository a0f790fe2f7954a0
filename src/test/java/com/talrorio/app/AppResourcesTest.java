/*
 * Checks under Robolectric that the app's resources hold the expected values: manifest entries,
 * theme attributes, dev server settings, a bundled image and font, and resource names. Every test
 * reads through the shared Resources of the test application. The last test walks every nested
 * class of R by reflection, so new resources are covered with no edits.
 */
package com.talrorio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Builds a fresh theme on each call, so styles never stack between checks; returns the
     * resource id the style gives the one attribute, or 0 when the style leaves it unset.
     */
    private int themeValue(int style, int attr) {
        return res.newTheme().obtainStyledAttributes(style, new int[] {attr}).getResourceId(0, 0);
    }

    @Test
    public void applicationHasItsLabelIconAndTheme() {
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    }

    @Test
    public void appThemeSetsColorAndEditTextBackground() {
        assertEquals(R.color.colorPrimary, themeValue(R.style.AppTheme, android.R.attr.colorPrimary));
        assertEquals(R.drawable.rn_edit_text_material, themeValue(R.style.AppTheme, android.R.attr.editTextBackground));
    }

    @Test
    public void splashThemeSetsItsWindowBackground() {
        assertEquals(R.color.splashscreen_background,
                themeValue(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
    }

    @Test
    public void devServerIsThisMachine() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void navigationIconIsTheRealImage() {
        int icon = R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon;
        // Decodes the actual bitmap rather than only checking the id, so the width comes from the
        // image data.
        assertEquals(96, BitmapFactory.decodeResource(res, icon).getWidth());
    }

    @Test
    public void iconFontIsTrueType() throws Exception {
        int font = R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons;
        // Reads only the first four bytes, the font header's version field, which TrueType files
        // set to 0x00010000.
        assertArrayEquals(new byte[] {0, 1, 0, 0}, res.openRawResource(font).readNBytes(4));
    }

    @Test
    public void everyIdInRResolvesToItsOwnTypeAndName() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Dots in style names become underscores in R, so Theme_App_SplashScreen must be
                // matched as Theme.App.SplashScreen.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // Static fields are read with a null receiver; getResourceName yields
                // package:type/entry, e.g. com.talrorio.app:string/app_name.
                assertEquals("com.talrorio.app:" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
            }
        }
    }
}
