// Stands in for the default FirebaseApp's component lookup (FirebaseApp.getInstance().get(type)): the app holds
// no Firebase project settings, and the components it asks for (Remote Config) are stand-ins themselves.
package firebase;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAppHelper {
    private static FirebaseAppHelper instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static synchronized FirebaseAppHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseAppHelper();
        }
        return instance;
    }

    /** One component of each type for the app, made on first use. */
    public synchronized Object getComponent(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No component " + type.getName(), e);
            }
            components.put(type, component);
        }
        return component;
    }
}
