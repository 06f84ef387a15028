package d.v;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Stand-in for the obfuscated VersionedParcel, b_2's base: the served class has other member
 * names and more abstract methods. Only what b_2 uses: the three caches in a, b and c, and the
 * abstract a(), b(), h(int) and l(int).
 */
public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Closes the entry being written. */
    public abstract void a();

    /** A reader for the entry just matched. */
    public abstract a_2 b();

    /** Moves to the entry with this key; false when there is none. */
    public abstract boolean h(int key);

    /** Starts writing the entry with this key. */
    public abstract void l(int key);
}
