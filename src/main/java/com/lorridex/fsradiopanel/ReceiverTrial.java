package com.lorridex.fsradiopanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

public class ReceiverTrial extends BroadcastReceiver {
    private void initDatabase(Context context){
        DatabaseManager.initializeInstance(new NavDatabaseHelper(context));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager keeps the first helper it was given. The update has no WHERE clause, so
        // cycle becomes '1' on every row of tTrialInfo.
        initDatabase(context);
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE tTrialInfo SET cycle ='1'");
        DatabaseManager.getInstance().close();
    }
}
