/*
 * Looks up toothpick factories for a class, either directly by reflection or through the active
 * global configuration.
 */
package ra;

public class a_2 {

    // Instantiates the generated "$$Factory" class of the target by reflection
    @SuppressWarnings("unchecked")
    public static <T> toothpick.Factory<T> b(Class<T> target) {
        try {
            // The suffix is added to the binary name, e.g. Outer$Inner gives Outer$Inner$$Factory.
            Class<?> originator = Class.forName(target.getName() + "$$Factory");
            return (toothpick.Factory<T>) originator.newInstance();
        } catch (Exception e) {
            // A missing class, a failed construction or a failed cast is reported as
            // NoFactoryFoundException, with the cause kept.
            throw new toothpick.registries.NoFactoryFoundException(target, e);
        }
    }

    public static <T> toothpick.Factory<T> a(Class<T> target) {
        // Unlike b, the result depends on whichever configuration is installed.
        return toothpick.configuration.ConfigurationHolder.configuration.getFactory(target);
    }

}
