/*
 * Builds a field-by-field reader and writer for class types. a() returns null when the raw type is
 * not assignable to Object. Otherwise it pairs the constructor object obtained from c with the
 * name-to-binding map from e() and wraps them in a b_2. e() walks from the requested class up
 * through its superclasses and keeps each field that c(Field, boolean) allows in at least one
 * direction. For every name that f() gives such a field, e() adds one c_2 built by b(). b_2 then
 * uses that one map both ways: reading looks entries up by name, and writing walks them in
 * insertion order.
 */
package c3;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import z2.r_2;
import z2.t_2;
import z2.u_2;

/**
 * Type adapter factory that binds the declared fields of a class by reflection.
 */
public final class i_2 implements u_2 {
  /**
   * Used twice: passed on to f.b for annotation-driven adapters, and asked in a() for the
   * constructor object that b_2 calls before reading each object.
   */
  private final b3.c_2 c;
  private final z2.d_2 d;
  /**
   * g.b(field) runs on every kept field in e(), before the binding built for it can call field.get
   * or field.set.
   */
  private final e3.b_2 g = e3.b_2.a();
  private final b3.d_2 e;
  /**
   * Consulted in b() only when the field carries an a3.b_2 annotation.
   */
  private final d_2 f;

  public i_2(b3.c_2 constructorConstructor,
      z2.d_2 fieldNamingStrategy, b3.d_2 excluder,
      d_2 jsonAdapterFactory) {
    this.c = constructorConstructor;
    this.d = fieldNamingStrategy;
    this.e = excluder;
    this.f = jsonAdapterFactory;
  }

  /**
   * Builds the binding for one field under one name. Writing reads the field with field.get and
   * passes the value to the adapter. Reading takes a value from the adapter and stores it with
   * field.set.
   */
  private c_2 b(
      final z2.e_2 gson, final Field field, final String name,
      final f3.a_2<?> type, boolean serialize, boolean deserialize) {
    // Used only when reading: if true, a null read is not stored, so the field keeps the value the
    // constructed instance gave it.
    final boolean isPrimitive = b3.j_2.b(type.c());

    a3.b_2 annotation = field.getAnnotation(a3.b_2.class);
    t_2<?> mapped = null;
    if (annotation != null) {
      mapped = f.b(c, gson, type, annotation);
    }
    // Captured before the fallback below, so it is true only when f.b returned an adapter, not
    // merely when the annotation exists.
    final boolean jsonAdapterPresent = mapped != null;
    if (mapped == null) mapped = gson.k(type);

    final t_2<?> typeAdapter = mapped;
    return new c_2(name, serialize, deserialize) {
      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override void b(g3.c_2 writer, Object value)
              throws IOException, IllegalAccessException {
        Object fieldValue = field.get(value);
        // Without an annotation adapter, each write wraps the adapter in a new m_2 with gson and
        // type.e(). An annotation adapter is used as is.
        t_2 t = jsonAdapterPresent ? typeAdapter
                : new m_2(gson, typeAdapter, type.e());
        t.d(writer, fieldValue);
      }

      @Override void a(g3.a_2 reader, Object object)
              throws IOException, IllegalAccessException {
        Object fieldValue = typeAdapter.b(reader);
        if (fieldValue != null || !isPrimitive) {
          field.set(object, fieldValue);
        }
      }

      @Override public boolean c(Object o) throws IllegalAccessException {
        // b is false for alternate names (see e()), so only the first name of a field is ever
        // written.
        if (!b) return false;
        return field.get(o) != o; // skip fields that refer to the object itself
      }
    };
  }

  @Override
  public <T> t_2<T> a(z2.e_2 gson, f3.a_2<T> type) {
    Class<? super T> raw = type.c();

    // isAssignableFrom is false for primitive classes such as int.class, so this factory declines
    // them.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    b3.h_2<T> constructor = c.a(type);
    return new b_2<T>(constructor, e(gson, type, raw));
  }

  private Map<String, c_2> e(z2.e_2 context, f3.a_2<?> type, Class<?> raw) {
    Map<String, c_2> result = new LinkedHashMap<String, c_2>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.e();
    f3.a_2<?> currentType = type;
    // walk up the class hierarchy until Object
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();

      for (Field field : fields) {
        // Each direction is checked on its own. A field excluded in just one direction still gets
        // entries, with that flag false.
        boolean serialize = c(field, true);
        boolean deserialize = c(field, false);
        if (!serialize && !deserialize) {
          continue;
        }
        g.b(field);
        Type fieldType = b3.b_2.p(currentType.e(), raw, field.getGenericType());
        List<String> fieldNames = f(field);
        c_2 previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          // Example: names ["id", "ident"] give "id" with both flags and "ident" with serialize
          // false, so "ident" is accepted when reading but never written.
          if (i != 0) serialize = false; // only serialize the default name
          c_2 boundField = b(context, field, name,
                  f3.a_2.b(fieldType), serialize, deserialize);
          // put returns the entry the name already had, whether it came from another name of this
          // field or from a field met earlier, such as a subclass field.
          c_2 replaced = result.put(name, boundField);
          if (previous == null) previous = replaced;
        }
        if (previous != null) {
          // Example: a subclass and its superclass that both bind "x" throw here while the
          // superclass is scanned, with previous.a equal to "x".
          throw new IllegalArgumentException(declaredType
                  + " declares multiple JSON fields named " + previous.a);
        }
      }
      // The walk moves to the superclass type built with b3.b_2.p, and it ends when the raw class
      // becomes Object.
      currentType = f3.a_2.b(b3.b_2.p(currentType.e(), raw, raw.getGenericSuperclass()));
      raw = currentType.c();
    }
    return result;
  }

  /**
   * With no a3.c_2 annotation, the single name comes from d.b. With one, value() comes first and
   * alternate() follows, e.g. value "id" with alternates {"ident"} gives ["id", "ident"].
   */
  private List<String> f(Field f) {
    a3.c_2 annotation = f.getAnnotation(a3.c_2.class);
    if (annotation == null) {
      String name = d.b(f);
      return Collections.singletonList(name);
    }

    String serializedName = annotation.value();
    String[] alternates = annotation.alternate();
    if (alternates.length == 0) {
      return Collections.singletonList(serializedName);
    }

    List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
    fieldNames.add(serializedName);
    for (String alternate : alternates) {
      fieldNames.add(alternate);
    }
    return fieldNames;
  }

  /**
   * One binding per JSON name: a is the name, b whether it is written, c whether it is read.
   */
  static abstract class c_2 {
    final String a;
    final boolean b;
    final boolean c;

    protected c_2(String name, boolean serialized, boolean deserialized) {
      this.a = name;
      this.b = serialized;
      this.c = deserialized;
    }

    abstract boolean c(Object value) throws IllegalAccessException;
    abstract void b(g3.c_2 writer, Object value)
        throws IOException, IllegalAccessException;
    abstract void a(g3.a_2 reader, Object value)
        throws IOException, IllegalAccessException;
  }

  public static final class b_2<T> extends t_2<T> {
    private final b3.h_2<T> a;
    private final Map<String, c_2> b;

    b_2(b3.h_2<T> constructor, Map<String, c_2> boundFields) {
      this.a = constructor;
      this.b = boundFields;
    }

    /**
     * A NULL token is consumed with in.P() and yields null without constructing anything.
     * Otherwise the instance is created through a.a() first. Each name from in.N() then goes to
     * its binding, or to in.d0() when it is unknown or not readable. A repeated name sets the
     * field again, so the last value wins.
     */
    @Override public T b(g3.a_2 in) throws IOException {
      if (in.T() == g3.b_2.NULL) {
        in.P();
        return null;
      }

      T instance = a.a();

      try {
        in.q();

        while (in.F()) {
          String name = in.N();
          c_2 field = b.get(name);
          if (field == null || !field.c) {
            in.d0();
          } else {
            field.a(in, instance);
          }
        }
      } catch (IllegalStateException e) {
        // IllegalStateException becomes r_2 and IllegalAccessException an AssertionError. In both
        // cases in.D() below is not reached.
        throw new r_2(e);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      in.D();
      return instance;
    }

    /**
     * A null value writes only out.J(). A binding whose c(value) is false emits neither its name
     * nor a value.
     */
    @Override public void d(g3.c_2 out, T value) throws IOException {
      if (value == null) {
        out.J();
        return;
      }

      out.A();
      try {
        for (c_2 boundField : b.values()) {
          if (boundField.c(value)) {
            out.H(boundField.a);
            boundField.b(out, value);
          }
        }
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
      out.D();
    }
  }

  public boolean c(Field f, boolean serialize) {
    return d(f, serialize, e);
  }

  /**
   * Returns true if neither the type of {@code field} nor {@code field} itself is excluded
   * by {@code excluder} for serialization or deserialization.
   */
  static boolean d(Field field, boolean serialize, b3.d_2 excluder) {
    // The declared type is checked first, and the field itself only when its type is not excluded.
    return !excluder.c(field.getType(), serialize) && !excluder.h(field, serialize);
  }
}
