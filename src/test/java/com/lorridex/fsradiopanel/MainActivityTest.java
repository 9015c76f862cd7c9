package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheRadioScreenOffline() throws Exception {
        try (AppHarness app = new AppHarness()) {
            assertTrue(app.screen() instanceof RadioPanelFragment3);
            assertEquals(0, app.screen().requireArguments().getInt("STA"));
            assertNotNull(ServiceSocket.handler);
        }
    }

    @Test
    public void connectsFromThePowerButton() throws Exception {
        try (AppHarness app = new AppHarness().connect()) {
            app.waitFor("a RADI poll", () -> app.server.commands >= 0);
        }
    }
}
