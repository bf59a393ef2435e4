// Stand-in for a vendor OAID client (w0) that s0 reads directly: it makes an id per instance and
// returns it.
package ms.bd.c.Pgl;

import android.content.Context;

import java.util.UUID;

public class w0 {

    private final String oaid = UUID.randomUUID().toString();

    public w0(Context context) {
    }

    public String a() {
        return oaid;
    }
}
