package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {

    private static final Object LOCK = new Object();
    private static volatile AppInitializer instance;

    final Context context;
    final Set<Class<? extends Initializer<?>>> discovered;
    final Map<Class<?>, Object> components;

    AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.components = new HashMap<>();
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     *
     * @param context The context for initializing the app.
     * @return An instance of {@link AppInitializer}
     */
    public static AppInitializer getInstance(Context context) {
        if (AppInitializer.instance == null) {
            synchronized (LOCK) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    /**
     * Discovers all components within an application that supports runtime
     * configuration using {@link androidx.startup.InitializationProvider}.
     */
    void discoverAndInitialize() {

        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(context.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo = context.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            String startup = context.getString(R.string.androidx_startup);
            if (metadata != null) {
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<Initializer<?>> component = (Class<Initializer<?>>) clazz;
                            discovered.add(component);
                            doInitialize(component, initializing);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Initializes and resolves dependencies for a {@link Initializer}.
     *
     * @param component    The component to initialize.
     * @param initializing A temporary set of components being initialized.
     *                     Used to detect circular dependencies.
     * @param <T>          The return type associated with the {@link Initializer}.
     * @return An instance of T.
     */
    <T> T doInitialize(
            Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing
    ) {
        synchronized (LOCK) {
            boolean traceEnabled = Trace.isEnabled();
            try {
                if (traceEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                if (initializing.contains(component)) {
                    String message = String.format(
                            "Cannot initialize %s. Cycle detected.", component.getName()
                    );
                    throw new IllegalStateException(message);
                }

                Object result;
                if (!components.containsKey(component)) {
                    initializing.add(component);
                    try {
                        Object instance = component.getDeclaredConstructor().newInstance();
                        Initializer<?> initializer = (Initializer<?>) instance;
                        List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazz : dependencies) {
                                if (!components.containsKey(clazz)) {
                                    doInitialize(clazz, initializing);
                                }
                            }
                        }
                        result = initializer.create(context);
                        initializing.remove(component);
                        components.put(component, result);
                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    result = components.get(component);
                }
                T typedResult = (T) result;
                return typedResult;
            } finally {
                Trace.endSection();
            }
        }
    }

    /**
     * Initializes a component given a class that implements {@link Initializer}.
     * This includes all its dependencies.
     *
     * @param component The component to initialize.
     * @param <T>       The return type associated with the {@link Initializer}.
     * @return An instance of T.
     */
    public <T> T initializeComponent(Class<? extends Initializer<T>> component) {
        return doInitialize(component, new HashSet<>());
    }
}
