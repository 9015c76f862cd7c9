/*
 * Checks, under Robolectric, that a broadcast sent to ReceiverTrial leaves AppHarness.trialCycle()
 * at "1", after first calling TestDatabases.forgetManager().
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.TestDatabases;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTrialTest {
    @Test
    public void trialBroadcastSetsTheCycleFlag() throws ReflectiveOperationException {
        TestDatabases.forgetManager();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, ReceiverTrial.class));
        // sendBroadcast only queues delivery on the main looper, so idling the looper runs the
        // receiver before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", AppHarness.trialCycle());
    }
}
