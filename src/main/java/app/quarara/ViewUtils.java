/*
 * Static helpers shared by the capture, selector and networking code. They convert ARGB pixels
 * into planar YUV byte layouts and loosely convert decoded values to a wanted type. Others walk
 * view trees, list the app's window root views, post removals and layout work, and turn org.json
 * trees into plain lists and maps. None of the methods keeps state between calls.
 */
package app.quarara;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inspector.WindowInspector;

import io.quarara.DeviceRegistrationLoop;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Predicate;
import app.analytics.TaggedHolder;
import selection.SelectorResult;
import app.quarara.lifecycle.TaskRunner;
import utils.MapUtils;

public abstract class ViewUtils {
  public static final Object lock = new Object();
  
  public static Integer cachedSdkValue = null;
  
  // Y plane followed by one interleaved U/V plane
  public static void argbToNv12(int destWidth, int destHeight, byte[] destination, int[] source) {
    // The output holds Y for every pixel, then chroma for one pixel in each sampled block, so the
    // destination must hold width*height*3/2 bytes. A 4x2 frame needs 12 bytes, with Y in 0..7 and
    // the U/V pairs starting at 8.
    int frameLength = destWidth * destHeight;
    int expectedLength = frameLength * 3 / 2;
    if (destination.length != expectedLength)
      throw new IllegalArgumentException(MapUtils.buildMessage(expectedLength, "destination's length should be ", ". (destWidth * destHeight * 3 / 2)").toString()); 
    int yIndex = 0;
    int uvIndex = frameLength;
    for (int j = 0; j < destHeight; j++) {
      for (int i = 0; i < destWidth; i++) {
        int index = j * destWidth + i;
        // Alpha is dropped; 0xFF336699 gives R 51, G 102 and B 153.
        int R = (source[index] & 0xFF0000) >> 16;
        int G = (source[index] & 0xFF00) >> 8;
        int B = source[index] & 0xFF;
        // Each component is a weighted sum of R, G and B with a rounding term, shifted right by 8
        // and offset. The result is clamped to 0..255 before it is stored as a byte.
        int Y = (MapUtils.weightedSum(B, 25, G * 129 + R * 66, 128) >> 8) + 16;
        int U = (MapUtils.weightedSum(B, 112, R * -38 - G * 74, 128) >> 8) + 128;
        int V = ((R * 112 - G * 94 - B * 18 + 128) >> 8) + 128;
        destination[yIndex++] = (byte)((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
        // Chroma is sampled only on even rows at even indexes, writing U and then V side by side.
        if (j % 2 == 0 && index % 2 == 0) {
          destination[uvIndex++] = (byte)((U < 0) ? 0 : ((U > 255) ? 255 : U));
          destination[uvIndex++] = (byte)((V < 0) ? 0 : ((V > 255) ? 255 : V));
        } 
      } 
    } 
  }
  
  /**
   * Uses the same sizing rule as argbToNv12, but U and V go in separate planes. U starts at
   * width*height and V at width*height*5/4, so a 4x2 frame puts U in 8..9 and V in 10..11.
   */
  public static void argbToI420(int destWidth, int destHeight, byte[] destination, int[] source) {
    int frameLength = destWidth * destHeight;
    int expectedLength = frameLength * 3 / 2;
    if (destination.length != expectedLength)
      throw new IllegalArgumentException(MapUtils.buildMessage(expectedLength, "destination's length should be ", ". (destWidth * destHeight * 3 / 2)").toString()); 
    int yIndex = 0;
    int uIndex = frameLength;
    int vIndex = frameLength * 5 / 4;
    for (int j = 0; j < destHeight; j++) {
      for (int i = 0; i < destWidth; i++) {
        int R = (source[j * destWidth + i] & 0xFF0000) >> 16;
        int G = (source[j * destWidth + i] & 0xFF00) >> 8;
        int B = source[j * destWidth + i] & 0xFF;
        int Y = (MapUtils.weightedSum(B, 25, G * 129 + R * 66, 128) >> 8) + 16;
        int U = (MapUtils.weightedSum(B, 112, R * -38 - G * 74, 128) >> 8) + 128;
        int V = ((R * 112 - G * 94 - B * 18 + 128) >> 8) + 128;
        destination[yIndex++] = (byte)((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
        // Chroma is taken only at even rows and even columns.
        if (j % 2 == 0 && i % 2 == 0) {
          destination[uIndex++] = (byte)((U < 0) ? 0 : ((U > 255) ? 255 : U));
          destination[vIndex++] = (byte)((V < 0) ? 0 : ((V > 255) ? 255 : V));
        } 
      } 
    } 
  }
  
  /**
   * Returns v itself when it already fits c; otherwise it tries a numeric or map conversion and
   * returns null when none applies. For example, (Double.class, 3) gives 3.0, (Integer.class, 5L)
   * gives 5, (Long.class, 2.5) gives null, and a String target for a number gives null.
   */
  public static Object coerce(Class c, Object v) {
    boolean isDouble = false;
    if (v == null)
      return null; 
    if (c.isAssignableFrom(v.getClass()))
      return v; 
    Object result = null;
    Class<Double> clazz = Double.class;
    // Primitive targets such as double.class never pass isAssignableFrom for a boxed value, so
    // they reach these branches.
    if (c.equals(clazz) || c.equals(double.class))
      isDouble = true; 
    if (isDouble) {
      if (v instanceof Double) {
        result = v;
      } else if (v instanceof Float) {
        result = Double.valueOf(((Float)v).floatValue());
      } else {
        // A Long input goes through toInteger and is narrowed to int before it becomes a Double,
        // so 5L gives 5.0.
        Integer i = toInteger(v);
        if (i != null)
          result = Double.valueOf(i.intValue()); 
      } 
    }
    boolean isFloat = false;
    Class<Float> clazz1 = Float.class;
    if (c.equals(clazz1) || c.equals(float.class))
      isFloat = true; 
    if (isFloat) {
      if (v instanceof Double) {
        result = Float.valueOf(((Double)v).floatValue());
      } else if (v instanceof Float) {
        result = v;
      } else {
        Integer i = toInteger(v);
        if (i != null)
          result = Float.valueOf(i.intValue()); 
      } 
    }
    boolean isLong = false;
    Class<Long> clazz2 = Long.class;
    if (c.equals(clazz2) || c.equals(long.class))
      isLong = true; 
    if (isLong) {
      if (v instanceof Long) {
        result = v;
      } else if (v instanceof Integer) {
        result = Long.valueOf(((Integer)v).longValue());
      } 
    }
    boolean isInteger = false;
    Class<Integer> clazz3 = Integer.class;
    if (c.equals(clazz3) || c.equals(int.class))
      isInteger = true; 
    // An Integer target takes a Long through intValue, so values beyond the int range wrap; Double
    // and Float inputs give null.
    if (isInteger)
      result = toInteger(v); 
    boolean isMap = false;
    Class<Map> clazz4 = Map.class;
    if (c.equals(clazz4))
      isMap = true; 
    if (isMap)
      if (v instanceof Map)
        result = v;  
    if (result != null)
      return result; 
    return null;
  }
  
  /**
   * Only Long and Integer convert; any other type, including null, gives null.
   */
  public static Integer toInteger(Object v) {
    if (v instanceof Long)
      return Integer.valueOf(((Long)v).intValue()); 
    if (v instanceof Integer)
      return (Integer)v; 
    return null;
  }
  
  /**
   * Throws whenever coerce returns null, which covers a null input and any value that cannot be
   * converted.
   */
  public static Object coerceRequired(Class c, Object v) throws SelectorException {
    Object result = coerce(c, v);
    if (result == null)
      throw new SelectorException("Value required"); 
    return result;
  }
  
  /**
   * Tests the view itself before climbing, and returns null at the first parent that is not a
   * ViewGroup, such as the parent of the root view.
   */
  public static View findAncestor(View view, Predicate<View> predicate) {
    if (predicate.test(view))
      return view; 
    ViewParent parent = view.getParent();
    if (parent instanceof ViewGroup)
      return findAncestor((ViewGroup)parent, predicate); 
    return null;
  }
  
  /**
   * Walks the whole subtree depth-first; a view is added to both sets when it matches both rule
   * lists.
   */
  public static void collectViews(View view, SelectorResult selectorResult) {
    TaggedHolder owner = (TaggedHolder)selectorResult.owner;
    if (SelectorList.hasMatchingRule((SelectorList)owner.secondary, view))
      ((HashSet)selectorResult.secondaryMatches).add(view); 
    if (SelectorList.hasMatchingRule((SelectorList)owner.tertiary, view))
      ((HashSet)selectorResult.tertiaryMatches).add(view); 
    if (view instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup)view;
      for (int i = 0; i < parent.getChildCount(); i++)
        collectViews(parent.getChildAt(i), selectorResult); 
    } 
  }
  
  public static List getWindowViews() {
    List list;
    // API 29 and later use the public inspector; older releases read the mViews field of
    // WindowManagerGlobal by reflection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      return WindowInspector.getGlobalWindowViews(); 
    try {
      Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
      Object windowManagerGlobalInstance = windowManagerGlobal.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
      Field mViewsField = windowManagerGlobal.getDeclaredField("mViews");
      mViewsField.setAccessible(true);
      Object mViews = mViewsField.get(windowManagerGlobalInstance);
      boolean isList = mViews instanceof List;
      // A List field is returned as is, not copied, and an array is wrapped as a fixed-size list.
      // Any other type gives an empty list.
      if (isList)
        return (List)mViewsField.get(windowManagerGlobalInstance); 
      if (mViews instanceof View[]) {
        list = Arrays.asList((View[])mViewsField.get(windowManagerGlobalInstance));
      } else {
        list = new ArrayList();
      } 
    } catch (Exception e) {
      // Any reflection failure is logged and turned into an empty list, so callers never get null.
      io.sentry.android.core.SentryLogcatAdapter.e("QuararaIO", "Failed to obtain the list of app windows", e);
      list = new ArrayList();
    } 
    return list;
  }
  
  public static void postLayout(ViewGroup parent, View view) {
    // Posted to the view's own queue, so the work runs on a later pass of the loop, after the
    // current callbacks.
    view.post((Runnable)new TaskRunner(24, parent, view));
  }
  
  public static void scheduleRegistration(Application app, long ms, int retries) {
    String str = "QuararaIO scheduling next registration attempt (" + retries + ") in " + ms;
    io.sentry.android.core.SentryLogcatAdapter.i("QuararaIO", str);
    // The log line is written before the same app, delay and retry count are handed to the
    // registration job.
    DeviceRegistrationLoop.QuararaRegistrationJob.a(app, ms, retries);
  }
  
  /**
   * Nested arrays and objects are converted recursively; JSONObject.NULL entries are kept as that
   * sentinel, not turned into null.
   */
  public static ArrayList toList(JSONArray a) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < a.length(); i++) {
      Object v = a.opt(i);
      if (v instanceof JSONArray) {
        v = toList((JSONArray)v);
      } else if (v instanceof JSONObject) {
        v = toMap((JSONObject)v);
      } 
      list.add(v);
    } 
    return list;
  }
  
  /**
   * Uses the same recursive conversion as toList; the resulting HashMap does not keep the JSON key
   * order.
   */
  public static HashMap toMap(JSONObject o) {
    HashMap map = new HashMap();
    Iterator<String> iter = o.keys();
    while (iter.hasNext()) {
      String key = iter.next();
      Object v = o.opt(key);
      if (v instanceof JSONArray) {
        v = toList((JSONArray)v);
      } else if (v instanceof JSONObject) {
        v = toMap((JSONObject)v);
      } 
      map.put(key, v);
    } 
    return map;
  }

  public static void removeView(android.view.ViewGroup parent, android.view.View view) {
    // A null parent makes this a no-op.
    if (parent != null) {
      parent.removeView(view);
    }
  }
}
