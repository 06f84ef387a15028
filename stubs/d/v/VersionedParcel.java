/*
 * The constructor sets the three reflection caches once, and they stay public final fields that
 * subclasses share.
 */
package d.v;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Stand-in for androidx's VersionedParcel, VersionedParcelParcel's base: the served 1.0.0 class
 * takes no caches and has many more abstract methods. Only what VersionedParcelParcel uses: the
 * three caches and the abstract closeField(), createSubParcel(), readField(int) and
 * setOutputField(int).
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** Closes the entry being written. */
    public abstract void closeField();

    /** A reader for the entry just matched. */
    public abstract VersionedParcel createSubParcel();

    /** Moves to the entry with this key; false when there is none. */
    public abstract boolean readField(int key);

    /** Starts writing the entry with this key. */
    public abstract void setOutputField(int key);
}
