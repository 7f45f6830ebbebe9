/*
 * Checks that the launcher activity, once Robolectric has set it up, acts as the game's
 * ActionResolver and answers its tuning values from its resources.
 */
package com.fenrotia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void answersTheSettingsFromItsResources() {
        ActionResolver settings = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(200, settings.getBasketSpeed());
        assertEquals(20, settings.getScoreTextSize());
        assertEquals(40, settings.getGameOverTextSize());
        // These two pairs bound where a new fruit appears, which GameTest checks after a catch.
        assertEquals(20, settings.getMinHorizontalSpawn());
        assertEquals(410, settings.getMaxHorizontalSpawn());
        assertEquals(400, settings.getMinVerticalSpawn());
        assertEquals(560, settings.getMaxVerticalSpawn());
    }
}
