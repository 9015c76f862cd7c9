package c3;

import java.io.IOException;

import z2.p_2;
import z2.q_2;
import z2.t_2;
import z2.u_2;

/**
 * Adapts a tree-style serializer and deserializer as a streaming adapter. When either
 * of them is missing, a delegate adapter is looked up on demand instead.
 */
public final class l_2<T> extends t_2<T> {
  private final q_2<T> a;
  private final z2.i_2<T> b;
  final z2.e_2 c;
  private final f3.a_2<T> d;
  private final u_2 e;
  private final b_2 f = new b_2();
  private t_2<T> g;

  public l_2(q_2<T> serializer, z2.i_2<T> deserializer,
                         z2.e_2 gson, f3.a_2<T> typeToken, u_2 skipFactory) {
    this.a = serializer;
    this.b = deserializer;
    this.c = gson;
    this.d = typeToken;
    this.e = skipFactory;
  }

  @Override public T b(g3.a_2 in) throws IOException {
    // With no deserializer, reading falls through to the delegate adapter.
    if (b == null) {
      return e().b(in);
    }

    z2.j_2 value = b3.k_2.a(in);
    // When value.i() holds, null is returned without calling the deserializer.
    if (value.i()) {
      return null;
    }
    return b.a(value, d.e(), f);
  }

  @Override public void d(g3.c_2 out, T value) throws IOException {
    // With no serializer, the delegate writes everything, including null.
    if (a == null) {
      e().d(out, value);
      return;
    }

    if (value == null) {
      out.J();
      return;
    }

      b3.k_2.b(a.a(value, d.e(), f), out);
  }

  /**
   * The delegate is looked up once and cached in g. There is no lock, so concurrent first calls
   * may each look it up, and the last assignment is kept.
   */
  private t_2<T> e() {
    t_2<T> delegate = g;
    return delegate != null ? delegate : (g = c.m(e, d));
  }

  /** Context passed to the serializer and the deserializer. */
  private final class b_2 implements p_2, z2.h_2 {
  }
}
