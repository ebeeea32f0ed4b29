package app.db;

import java.lang.reflect.Field;

/**
 * DatabaseHelper is a process-wide singleton, and Robolectric gives each test a new application:
 * tests that open the database drop the helper afterwards, so the next test opens its own.
 */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    public static void reset() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((DatabaseHelper) instance.get(null)).close();
        instance.set(null, null);
    }
}
