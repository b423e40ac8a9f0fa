// Part of the Firebase Realtime Database stand-in: turns what the app writes (maps, lists, numbers, strings,
// booleans, model objects by their public getters and fields) into the stored tree, and the tree back into the
// app's classes (public fields and setters). Lists are stored as maps keyed "0", "1", ..., read back as lists.
// A node's children read back in key order, as the real database orders them.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    /** The real database's key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a), y = index(b);
        if (x != null && y != null) return Integer.compare(x, y);
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private static Integer index(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    private static List<Map.Entry<?, ?>> sorted(Map<?, ?> m) {
        List<Map.Entry<?, ?>> entries = new ArrayList<>(m.entrySet());
        entries.sort((x, y) -> KEY_ORDER.compare((String) x.getKey(), (String) y.getKey()));
        return entries;
    }

    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>(); // a HashMap, as the real one answers, in key order
            for (Map.Entry<?, ?> e : sorted((Map<?, ?>) v)) m.put((String) e.getKey(), copy(e.getValue()));
            return asListIfIndexed(m);
        }
        return v;
    }

    /** A map whose keys are 0..n-1 reads back as a list, as the real database answers arrays. */
    private static Object asListIfIndexed(Map<String, Object> m) {
        // Only keys that are exactly 0..n-1 give a list here, so {"0","1","3"} stays a map; the
        // real database also answers a list when the integer keys have gaps but more than half of
        // 0..max are filled, with null in each gap.
        if (m.isEmpty()) return m;
        for (int i = 0; i < m.size(); i++) {
            if (!m.containsKey(String.valueOf(i))) return m;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < m.size(); i++) list.add(m.get(String.valueOf(i)));
        return list;
    }

    static Object toTree(Object v) {
        if (v == null) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        Map<String, Object> out = new LinkedHashMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object child = toTree(e.getValue());
                // A map key of any type is stored by String.valueOf, so a key of 7 is stored as
                // "7"; the real mapper throws for a map whose keys are not strings.
                if (child != null) out.put(String.valueOf(e.getKey()), child);
            }
        } else if (v instanceof Iterable || v.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (v instanceof Iterable) {
                for (Object o : (Iterable<?>) v) items.add(o);
            } else {
                for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) items.add(java.lang.reflect.Array.get(v, i));
            }
            for (int i = 0; i < items.size(); i++) {
                Object child = toTree(items.get(i));
                if (child != null) out.put(String.valueOf(i), child);
            }
        } else {
            for (Method m : v.getClass().getMethods()) {
                if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)) continue;
                String name = m.getName(), prop = null;
                if (name.startsWith("get") && name.length() > 3) prop = name.substring(3);
                else if (name.startsWith("is") && name.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) prop = name.substring(2);
                if (prop == null || m.getReturnType() == void.class) continue;
                try {
                    Object child = toTree(m.invoke(v));
                    if (child != null) out.put(decapitalize(prop), child);
                } catch (Exception e) {
                    throw new DatabaseException("Failed to get " + name + " of " + v.getClass().getName(), e);
                }
            }
            for (Field f : v.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                try {
                    Object child = toTree(f.get(v));
                    if (child != null) out.put(f.getName(), child);
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Failed to read " + f.getName(), e);
                }
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static String decapitalize(String s) {
        // A property whose second letter is upper case is kept as it is, so getURL gives "URL";
        // the real mapper lowercases the whole leading run of capitals and gives "url".
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1))) return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object v, Class<T> type) {
        return (T) convert(copy(v), type);
    }

    private static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == Object.class) return v;
        if (raw == String.class) {
            if (v instanceof String) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (v instanceof Boolean) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (!(v instanceof Number)) throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getSimpleName());
            Number n = (Number) v;
            if (raw == Long.class || raw == long.class) return n.longValue();
            // intValue wraps a long outside the 32-bit range, so 4294967297 becomes 1; the real
            // mapper throws for a number outside that range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        if (raw.isEnum()) {
            for (Object c : raw.getEnumConstants()) if (((Enum<?>) c).name().equals(v)) return c;
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + v + "\"");
        }
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (List.class.isAssignableFrom(raw)) {
            List<Object> out = new ArrayList<>();
            // A stored map also fills a List field here, with its values taken in order; the real
            // mapper throws when a List is asked for and the value is not a list.
            Iterable<?> items = v instanceof List ? (List<?>) v : v instanceof Map ? ((Map<?, ?>) v).values() : null;
            if (items == null) throw new DatabaseException("Expected a List while deserializing, but got a " + v.getClass());
            for (Object o : items) out.add(convert(o, args.length == 1 ? args[0] : Object.class));
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = new LinkedHashMap<>();
            if (v instanceof List) {
                List<?> l = (List<?>) v;
                for (int i = 0; i < l.size(); i++) out.put(String.valueOf(i), convert(l.get(i), args.length == 2 ? args[1] : Object.class));
            } else if (v instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), args.length == 2 ? args[1] : Object.class));
            } else {
                throw new DatabaseException("Expected a Map while deserializing, but got a " + v.getClass());
            }
            return out;
        }
        if (!(v instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + raw.getName());
        }
        Object bean;
        try {
            Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (Exception e) {
            throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String key = (String) e.getKey();
            Method setter = null;
            String setName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method m : raw.getMethods()) {
                if (m.getName().equals(setName) && m.getParameterTypes().length == 1) setter = m;
            }
            try {
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = raw.getField(key);
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.set(bean, convert(e.getValue(), f.getGenericType()));
                }
            } catch (NoSuchFieldException ignored) {
                // a stored property the class has no field or setter for is skipped, as the real mapper does
            } catch (DatabaseException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new DatabaseException("Failed to set " + key + " on " + raw.getName(), ex);
            }
        }
        return bean;
    }
}
