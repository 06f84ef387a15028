package d.v;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.util.StringHelper;

import java.lang.reflect.Method;

public class b_2 extends a_2 {

    public final Parcel e;
    public final int f;
    public final int g_4;
    public final SparseIntArray d = new SparseIntArray();
    public int i = -1;
    public int j = 0;
    public final String h;
    public int k = -1;

    /**
     * Reads from the parcel's current position up to its end, with no indent and fresh method and
     * class caches.
     */
    public b_2(final Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int startPosition, int dataSize, String indent, androidx.collection.ArrayMap<String, Method> cacheReadMethods, androidx.collection.ArrayMap<String, Method> cacheWriteMethods, androidx.collection.ArrayMap<String, Class> cacheParcelableClasses) {
        super(cacheReadMethods, cacheWriteMethods, cacheParcelableClasses);
        this.e = parcel;
        this.f = startPosition;
        this.g_4 = dataSize;
        this.j = startPosition;
        this.h = indent;
    }

    // Writes the entry length into the placeholder reserved for the current key.
    @Override
    public void a() {
        if (i >= 0) {
            int offset = d.get(i);
            int restoreAt = e.dataPosition();
            e.setDataPosition(offset);
            // The length is measured from the placeholder, so it counts the length and key ints
            // too. A placeholder at 100 with the position now at 120 stores 20.
            int size = restoreAt - offset;
            e.writeInt(size);
            // Returns to the end so later writes append after this entry.
            e.setDataPosition(restoreAt);
        }
    }

    @Override
    public a_2 b() {
        int startPosition = e.dataPosition();
        // If nothing has been read yet, the child is bounded by this reader's end. Otherwise it is
        // bounded by the end of the entry just matched.
        int dataSize = j == f ? g_4 : j;
        return new b_2(e, startPosition, dataSize, StringHelper.appendTwoAndBuild(new StringBuilder(), h, "  "), a, b, c);
    }

    // Entries are stored as [length][key] blocks; skip forward until the key is reached.
    @Override
    public boolean h(int key) {
        boolean found = false;
        while (j < g_4 && !(found = k == key)) {
            // Keys are compared as decimal strings, so entries must be written in that order: "10"
            // sorts before "9". The starting -1 never breaks, because '-' sorts below every digit.
            if (String.valueOf(k).compareTo(String.valueOf(key)) > 0) {
                break;
            }
            e.setDataPosition(j);
            int entryLength = e.readInt();
            k = e.readInt();
            j += entryLength;

        }
        return k == key;
    }

    @Override
    public void l(final int entryKey) {
        // Closes the previous entry first. The last entry stays at length 0 until a() runs again.
        a();
        i = entryKey;
        d.put(entryKey, e.dataPosition());
        e.writeInt(0);
        e.writeInt(entryKey);
    }
}
