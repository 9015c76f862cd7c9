package c3;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import z2.r_2;
import z2.t_2;
import z2.u_2;

/**
 * Adapter for {@link java.sql.Date}. Although this class appears stateless, it is not.
 */
public final class j_2 extends t_2<java.sql.Date> {
  public static final u_2 b = new u_2() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> t_2<T> a(z2.e_2 gson, f3.a_2<T> typeToken) {
      return typeToken.c() == Date.class ? (t_2<T>) new j_2() : null;
    }
  };

  /**
   * SimpleDateFormat keeps mutable state between calls. Both methods share this one instance, so
   * they are synchronized. The month text follows the default locale.
   */
  private final DateFormat a = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public synchronized Date b(g3.a_2 in) throws IOException {
    if (in.T() == g3.b_2.NULL) {
      in.P();
      return null;
    }
    try {
      // Parsing yields midnight of that day in the default time zone.
      long utilDate = a.parse(in.R()).getTime();
      return new Date(utilDate);
    } catch (ParseException e) {
      throw new r_2(e);
    }
  }

  @Override public synchronized void d(g3.c_2 out, Date value) throws IOException {
    out.W(value == null ? null : a.format(value));
  }
}
