// Stand-in for LitePal's ClusterQuery: select/order/find over a model's table.
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private String[] columns;
    private String orderBy;

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        List<T> result = new ArrayList<>();
        // The query reads every column and the select list only decides afterwards which fields
        // are set, whereas LitePal's own ClusterQuery puts the chosen columns into the SQL;
        // unselected fields keep their constructor values.
        Cursor c = DataSupport.database(type).query(DataSupport.table(type), null, null, null, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                T item = newInstance(type);
                for (Field f : DataSupport.columns(type)) {
                    String name = f.getName().toLowerCase();
                    if (columns != null && columns.length > 0 && !contains(columns, name)) continue;
                    int i = c.getColumnIndex(name);
                    if (i >= 0 && !c.isNull(i)) f.set(item, value(f.getType(), c.getString(i)));
                }
                ((DataSupport) item).setBaseObjId(c.getLong(c.getColumnIndex("id")));
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return result;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) if (n.equalsIgnoreCase(name)) return true;
        return false;
    }

    private static Object value(Class<?> t, String s) {
        if (t == String.class) return s;
        if (t == int.class || t == Integer.class) return Integer.valueOf(s);
        if (t == long.class || t == Long.class) return Long.valueOf(s);
        if (t == short.class || t == Short.class) return Short.valueOf(s);
        if (t == byte.class || t == Byte.class) return Byte.valueOf(s);
        if (t == float.class || t == Float.class) return Float.valueOf(s);
        if (t == double.class || t == Double.class) return Double.valueOf(s);
        if (t == boolean.class || t == Boolean.class) return "1".equals(s) || "true".equals(s);
        if (t == char.class || t == Character.class) return s.charAt(0);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : type.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        best.setAccessible(true);
        Class<?>[] p = best.getParameterTypes();
        Object[] args = new Object[p.length];
        for (int i = 0; i < p.length; i++) {
            if (p[i] == boolean.class) args[i] = false;
            else if (p[i] == char.class) args[i] = '\0';
            else if (p[i].isPrimitive()) args[i] = value(p[i], "0");
        }
        return (T) best.newInstance(args);
    }
}
