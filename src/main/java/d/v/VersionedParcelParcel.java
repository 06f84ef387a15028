/*
 * Reads and writes keyed entries in an Android Parcel, each framed as a length int, a key int and
 * the payload. For writing, setOutputField reserves a zero length and records its position in
 * positionLookup, and closeField later fills that length in. For reading, readField walks the
 * frames from nextRead until the key matches or the end bound is reached; after a match the parcel
 * sits just past the key, at the payload. createSubParcel makes another instance over the same
 * parcel, sharing the caches, for a nested object.
 */
package d.v;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.util.StringHelper;

import java.lang.reflect.Method;

public class VersionedParcelParcel extends VersionedParcel {

    public final Parcel parcel;
    public final int start;
    /**
     * Exclusive bound for reading: readField stops scanning once nextRead reaches it.
     */
    public final int end;
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * Key of the entry being written. It stays -1 until setOutputField runs, so closeField does
     * nothing before then.
     */
    public int currentField = -1;
    /**
     * Parcel offset of the next unread frame. It starts at start and moves forward by each frame's
     * stored length.
     */
    public int nextRead = 0;
    public final String prefix;
    /**
     * Key of the last frame read, -1 before any read. A later readField for the same key matches
     * it without moving.
     */
    public int fieldId = -1;

    /**
     * Reads from the parcel's current position up to its end, with no indent and fresh method and
     * class caches.
     */
    public VersionedParcelParcel(final Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel, int startPosition, int dataSize, String indent, androidx.collection.ArrayMap<String, Method> cacheReadMethods, androidx.collection.ArrayMap<String, Method> cacheWriteMethods, androidx.collection.ArrayMap<String, Class> cacheParcelableClasses) {
        super(cacheReadMethods, cacheWriteMethods, cacheParcelableClasses);
        this.parcel = parcel;
        this.start = startPosition;
        this.end = dataSize;
        this.nextRead = startPosition;
        this.prefix = indent;
    }

    // Writes the entry length into the placeholder reserved for the current key.
    @Override
    public void closeField() {
        if (currentField >= 0) {
            // If a key is written twice, only its latest placeholder position is kept.
            int offset = positionLookup.get(currentField);
            int restoreAt = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The length is measured from the placeholder, so it counts the length and key ints
            // too. A placeholder at 100 with the position now at 120 stores 20.
            int size = restoreAt - offset;
            parcel.writeInt(size);
            // Returns to the end so later writes append after this entry.
            parcel.setDataPosition(restoreAt);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        int startPosition = parcel.dataPosition();
        // If nothing has been read yet, the child is bounded by this reader's end. Otherwise it is
        // bounded by the end of the entry just matched.
        int dataSize = nextRead == start ? end : nextRead;
        return new VersionedParcelParcel(parcel, startPosition, dataSize, StringHelper.appendTwoAndBuild(new StringBuilder(), prefix, "  "), readCache, writeCache, parcelizerCache);
    }

    // Entries are stored as [length][key] blocks; skip forward until the key is reached.
    @Override
    public boolean readField(int key) {
        boolean found = false;
        // The loop is skipped when the previous call already matched this key. It also ends when
        // the frames run out.
        while (nextRead < end && !(found = fieldId == key)) {
            // Keys are compared as decimal strings, so entries must be written in that order: "10"
            // sorts before "9". The starting -1 never breaks, because '-' sorts below every digit.
            if (String.valueOf(fieldId).compareTo(String.valueOf(key)) > 0) {
                break;
            }
            parcel.setDataPosition(nextRead);
            int entryLength = parcel.readInt();
            fieldId = parcel.readInt();
            // Adding the stored length lands on the next frame, because the length counts its own
            // int and the key int.
            nextRead += entryLength;

        }
        return fieldId == key;
    }

    @Override
    public void setOutputField(final int entryKey) {
        // Closes the previous entry first. The last entry stays at length 0 until closeField() runs
        // again.
        closeField();
        currentField = entryKey;
        // Remembers where the length placeholder goes, so closeField can seek back to it.
        positionLookup.put(entryKey, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(entryKey);
    }
}
