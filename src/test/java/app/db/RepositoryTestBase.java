package app.db;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;

/** The database tests' shared setup: the app's state and a repository, and a fresh database after each test. */
public abstract class RepositoryTestBase {

    protected Context ctx;
    protected ProviderRepository repo;
    protected AppHelper helper = new AppHelper();

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppState.getInstance().loadState(ctx);
        repo = new ProviderRepository(ctx);
    }

    @After
    public void tearDown() throws Exception {
        FreshDatabase.reset();
    }
}
