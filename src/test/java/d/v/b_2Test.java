package d.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    @Test
    public void entriesWrittenByKeyAreReadBackByKeyWithSubReaders() {
        Parcel parcel = Parcel.obtain();
        b_2 writer = new b_2(parcel);
        writer.l(1);
        parcel.writeInt(11);
        writer.l(2);
        a_2 child = writer.b();
        child.l(5);
        parcel.writeString("inner");
        child.a();
        writer.l(4);
        parcel.writeString("last");
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.h(1));
        assertEquals(11, parcel.readInt());
        assertTrue(reader.h(2));
        // The sub-reader ends with entry 2, so entry 4 is not found through it.
        a_2 sub = reader.b();
        assertFalse(sub.h(4));
        assertTrue(sub.h(5));
        assertEquals("inner", parcel.readString());
        // Key 3 is not there; looking for it stops on entry 4, which is then read.
        assertFalse(reader.h(3));
        assertTrue(reader.h(4));
        assertEquals("last", parcel.readString());
        parcel.recycle();
    }
}
