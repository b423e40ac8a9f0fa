package core;

import apartments.ApartmentStore;

/**
 * The application-wide component that MyApp creates once in onCreate; screens reach it through
 * BaseActivity.getApartmentStore(), as the shared apartment store.
 */
public class AppComponent extends ApartmentStore {
    public static AppComponent create() {
        return new AppComponent();
    }
}
