package util;

import java.util.Objects;

public class Preconditions {

    /**
     * Ensures that an object is not null.
     */
    public static <T> T checkNotNull(T obj) {
        return Objects.requireNonNull(obj);
    }
}
