package c3;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import z2.r_2;
import z2.t_2;
import z2.u_2;

/**
 * Adapter for {@link java.sql.Time}. Although this class appears stateless, it is not.
 */
public final class k_2 extends t_2<Time> {
  public static final u_2 b = new u_2() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> t_2<T> a(z2.e_2 gson, f3.a_2<T> typeToken) {
      return typeToken.c() == Time.class ? (t_2<T>) new k_2() : null;
    }
  };

  /**
   * This is a 12-hour clock with an AM/PM marker, for example "03:15:00 PM". Parsed values carry
   * the epoch date, 1970-01-01, in the default time zone. Shared state means both methods are
   * synchronized.
   */
  private final DateFormat a = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public synchronized Time b(g3.a_2 in) throws IOException {
    if (in.T() == g3.b_2.NULL) {
      in.P();
      return null;
    }
    try {
      Date date = a.parse(in.R());
      return new Time(date.getTime());
    }
    catch (ParseException e) {
      throw new r_2(e);
    }
  }

  @Override public synchronized void d(g3.c_2 out, Time value) throws IOException {
    out.W(value == null ? null : a.format(value));
  }
}
