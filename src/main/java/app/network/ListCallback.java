/*
 * Callback interface with one method for a list becoming available and one for a list being
 * updated.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

public interface ListCallback {

    void onListAvailable(ArrayList arrayList);

    void onListUpdated(List list);
}
