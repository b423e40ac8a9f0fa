package apartments;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The app-wide holder of the signed-in renter's apartments, kept by MyApp (its component) and
 * reached from screens through BaseActivity.getApartmentStore().
 */
public class ApartmentStore {
    public static ApartmentStore instance;

    public final ArrayList<ApartmentInfo> apartments = new ArrayList<>();
    public int selectedIndex;
    public String defaultPropertyId;

    /** The last store made (MyApp's component) is the one getInstance() hands out. */
    public ApartmentStore() {
        instance = this;
    }

    public static synchronized ApartmentStore getInstance() {
        if (instance == null) {
            new ApartmentStore();
        }
        return instance;
    }

    public boolean hasApartmentAt(int index) {
        return index >= 0 && index < apartments.size();
    }

    public ApartmentInfo getSelectedApartment() {
        return hasApartmentAt(selectedIndex) ? apartments.get(selectedIndex) : null;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Remembers the property and selects the apartment that carries it, if one does. */
    public void selectProperty(String propertyId) {
        this.defaultPropertyId = propertyId;
        for (int i = 0; i < apartments.size(); i++) {
            if (Objects.equals(apartments.get(i).getPropertyID(), propertyId)) {
                selectedIndex = i;
                return;
            }
        }
    }
}
