package ra;

public class a_2 {

    // Instantiates the generated "$$Factory" class of the target by reflection
    @SuppressWarnings("unchecked")
    public static <T> oa.a_2<T> b(Class<T> target) {
        try {
            // getName already uses $ for nested classes, so nested targets resolve too.
            Class<?> originator = Class.forName(target.getName() + "$$Factory");
            return (oa.a_2<T>) originator.newInstance();
        } catch (Exception e) {
            // A missing class or failed construction is always rethrown, never returned as null.
            throw new c_2(target, e);
        }
    }

    public static <T> oa.a_2<T> a(Class<T> target) {
        return qa.b_2.a.b(target);
    }

}
