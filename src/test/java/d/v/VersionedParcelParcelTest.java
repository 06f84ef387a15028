/*
 * Writes nested keyed entries into one Parcel and reads them back by key. Entry 2 holds child
 * entry 5, written through a sub-writer. Each writer closes its last entry itself, because a
 * length is filled in only by the next setOutputField or an explicit closeField.
 */
package d.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelParcelTest {

    @Test
    public void entriesWrittenByKeyAreReadBackByKeyWithSubReaders() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        writer.setOutputField(1);
        parcel.writeInt(11);
        writer.setOutputField(2);
        VersionedParcel child = writer.createSubParcel();
        child.setOutputField(5);
        parcel.writeString("inner");
        child.closeField();
        writer.setOutputField(4);
        parcel.writeString("last");
        writer.closeField();

        // Rewinds so a fresh reader sees the frames from position 0.
        parcel.setDataPosition(0);
        VersionedParcelParcel reader = new VersionedParcelParcel(parcel);
        assertTrue(reader.readField(1));
        assertEquals(11, parcel.readInt());
        assertTrue(reader.readField(2));
        // The sub-reader ends with entry 2, so entry 4 is not found through it.
        VersionedParcel sub = reader.createSubParcel();
        assertFalse(sub.readField(4));
        // Key 5 was already read during the failed search for 4, so this matches without moving,
        // leaving the parcel at its payload.
        assertTrue(sub.readField(5));
        assertEquals("inner", parcel.readString());
        // Key 3 is not there; looking for it stops on entry 4, which is then read.
        assertFalse(reader.readField(3));
        // The search for 3 read entry 4's frame and then hit the end of the data, so 4 now matches
        // without moving.
        assertTrue(reader.readField(4));
        assertEquals("last", parcel.readString());
        parcel.recycle();
    }
}
