// Stand-in for the obfuscator's string holder pblk, which hides s0's strings: it decodes nothing
// and gives the empty string for every call.
package ms.bd.c.Pgl;

public class pblk {

    public static Object a(int flags, int index, long seed, String key, byte[] data) {
        return "";
    }
}
