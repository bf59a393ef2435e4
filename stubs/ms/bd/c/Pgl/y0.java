// Stand-in for a vendor OAID client (y0) that s0 reads directly: it makes an id per instance and
// returns it.
package ms.bd.c.Pgl;

import android.content.Context;

import java.util.UUID;

public class y0 {

    private final String oaid = UUID.randomUUID().toString();

    public y0(Context context) {
    }

    public String a() {
        return oaid;
    }
}
