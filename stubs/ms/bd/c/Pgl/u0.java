// Stand-in for a vendor OAID client (u0) that s0 hands its listener to: it makes an id per
// instance and reports it to the listener.
package ms.bd.c.Pgl;

import android.content.Context;

import java.util.UUID;

public class u0 {

    private final String oaid = UUID.randomUUID().toString();

    public u0(Context context) {
    }

    public void a(s0.pblb listener) {
        if (listener != null) {
            listener.a(oaid);
        }
    }
}
