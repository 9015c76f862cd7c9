package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseManager;
import app.database.TestDatabases;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTrialTest {
    @Test
    public void trialBroadcastSetsTheCycleFlag() throws ReflectiveOperationException {
        TestDatabases.forgetManager();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, ReceiverTrial.class));
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT cycle FROM tTrialInfo", null)) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        } finally {
            DatabaseManager.getInstance().close();
        }
    }
}
