/*
 * Maps each supported Priority to a fixed int and back: DEFAULT to 0, VERY_LOW to 1 and HIGHEST to
 * 2. The static block fills the forward map first and builds the reverse array from it, so both
 * always agree.
 */
package priority;

import android.util.SparseArray;

import app.support.GraphicsUtilsKt;

import java.util.HashMap;
import java.util.Set;

import transport.Priority;

public abstract class PriorityMapping {
  public static final HashMap<Priority, Integer> valueByPriority;
  public static final SparseArray<Priority> priorityByValue;

  static {
    priorityByValue = new SparseArray<Priority>();
    valueByPriority = new HashMap<Priority, Integer>();
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // Now add the back mapping
    Set<Priority> keys = valueByPriority.keySet();
    for (Priority key : keys) {
      // SparseArray.append falls back to a sorted insert when keys arrive out of order, so HashMap
      // iteration order does not matter.
      priorityByValue.append(valueByPriority.get(key), key);
    }
  }

  public static int toValue(Priority priority) {
    Integer value = valueByPriority.get(priority);

    // A Priority not listed in the static block throws instead of returning a default.
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    } else {
      return value;
    }
  }

  public static Priority toPriority(int value) {
    Priority priority = priorityByValue.get(value);

    // A value with no mapping, such as 5, throws; toPriority(2) returns HIGHEST.
    if (priority == null) {
      throw new IllegalArgumentException(GraphicsUtilsKt.appendInt(value, "Unknown Priority for value "));
    } else {
      return priority;
    }
  }
}
