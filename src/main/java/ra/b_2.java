package ra;

import oa.e_2;

public class b_2 {

    // Instantiates the generated "$$MemberInjector" class of the target by reflection, null if there is none
    @SuppressWarnings("unchecked")
    public static <T> e_2<T> b(Class<T> target) {
        try {
            Class<?> originator = Class.forName(target.getName() + "$$MemberInjector");
            return (e_2<T>) originator.newInstance();
        } catch (Exception e) {
            // A missing injector is not an error here, so callers must handle null.
            return null;
        }
    }

    public static <T> e_2<T> a(Class<T> target) {
        return qa.b_2.a.d(target);
    }

}
