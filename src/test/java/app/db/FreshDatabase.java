package app.db;

import java.lang.reflect.Field;

/**
 * DatabaseHelper is a process-wide singleton, and Robolectric gives each test a new application:
 * tests that open the database drop the helper afterwards, so the next test opens its own. FileProvider
 * keeps each authority's roots, made from one test's files folders, for the process: they are dropped too.
 */
public final class FreshDatabase {

    private FreshDatabase() {
    }

    public static void reset() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((DatabaseHelper) instance.get(null)).close();
        instance.set(null, null);
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}
