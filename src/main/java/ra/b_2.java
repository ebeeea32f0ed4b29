package ra;

import toothpick.MemberInjector;

public class b_2 {

    // Instantiates the generated "$$MemberInjector" class of the target by reflection, null if there is none
    @SuppressWarnings("unchecked")
    public static <T> MemberInjector<T> b(Class<T> target) {
        try {
            Class<?> originator = Class.forName(target.getName() + "$$MemberInjector");
            return (MemberInjector<T>) originator.newInstance();
        } catch (Exception e) {
            // A missing injector is not an error here, so callers must handle null.
            return null;
        }
    }

    public static <T> MemberInjector<T> a(Class<T> target) {
        return toothpick.configuration.ConfigurationHolder.configuration.getMemberInjector(target);
    }

}
