package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hace de puntero único para el acceso a la base de datos.
 * Usa un contador para que se cierre por completo cuando todos los accesos de cliente
 *   hayan acabado.
 */

public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;

    private final AtomicInteger openCount = new AtomicInteger();

    private SQLiteDatabase database;


    public static synchronized DatabaseManager getInstance() {
        if (instance == null)
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");

        return instance;
    }

    /**
     * Only the first call has any effect. Later calls, even with a different helper, are ignored,
     * so the first helper is used for the whole process.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper h) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = h;
        }
    }

    /**
     * The database is closed only when the last matching caller releases it.
     */
    public synchronized void close() {
        if (openCount.decrementAndGet() == 0)
            database.close();
    }

    /**
     * The first opener gets the writable database, and later callers share it. Each call must be
     * matched by one close().
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1)
            database = helper.getWritableDatabase();

        return database;
    }
}
