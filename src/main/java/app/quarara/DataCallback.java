/*
 * Callback that receives a map of decoded event data.
 */
package app.quarara;

import java.util.HashMap;

public interface DataCallback {
    void onData(HashMap data);
}
