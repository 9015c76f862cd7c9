package app.database;

import java.lang.reflect.Field;

/** Test support: DatabaseManager keeps its first helper for the whole process, so each test starts without one. */
public final class TestDatabases {
    private TestDatabases() {
    }

    public static void forgetManager() throws ReflectiveOperationException {
        for (String name : new String[] {"instance", "helper"}) {
            Field field = DatabaseManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
