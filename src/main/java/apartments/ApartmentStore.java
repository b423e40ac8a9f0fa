package apartments;

/**
 * The app-wide holder of the signed-in renter's apartments, kept by MyApp (its component) and
 * reached from screens through BaseActivity.getApartmentStore().
 */
public class ApartmentStore {
}
