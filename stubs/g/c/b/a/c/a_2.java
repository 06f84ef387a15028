/*
 * O1 maps null to null, and otherwise returns the local a_2 or a lambda wrapping the binder.
 */
package g.c.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for an obfuscated play-services binder interface that no registry serves under this
 * name. Only the member that StringHelper calls: a_3.O1 turns a binder into an a_2.
 */
public interface a_2 extends IInterface {
    class a_3 {
        public static a_2 O1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(a_2.class.getName());
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return () -> binder;
        }
    }
}
