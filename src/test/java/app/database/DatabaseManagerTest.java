/*
 * Checks DatabaseManager's shared, counted database. Nested opens return one SQLiteDatabase, it
 * closes only once every open has been closed, and the manager throws until it is initialised.
 */
package app.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    @Before
    public void freshManager() throws ReflectiveOperationException {
        // DatabaseManager keeps its helper in static fields, so they are cleared and set again
        // before each test.
        TestDatabases.forgetManager();
        DatabaseManager.initializeInstance(new NavDatabaseHelper(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void nestedOpensShareOneDatabaseUntilTheLastClose() {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase outer = manager.openDatabase();
        SQLiteDatabase inner = manager.openDatabase();
        assertSame(outer, inner);
        manager.close();
        assertTrue(outer.isOpen());
        manager.close();
        assertFalse(outer.isOpen());

        // After the last close, a new open gives a new database object that is open.
        SQLiteDatabase again = manager.openDatabase();
        assertNotSame(outer, again);
        assertTrue(again.isOpen());
        manager.close();
    }

    @Test(expected = IllegalStateException.class)
    public void managerRefusesUseBeforeInitialisation() throws ReflectiveOperationException {
        // Cleared again after freshManager initialised it, so getInstance finds no instance.
        TestDatabases.forgetManager();
        DatabaseManager.getInstance();
    }
}
