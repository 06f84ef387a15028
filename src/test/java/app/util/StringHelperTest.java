/*
 * Checks StringHelper's small string helpers against exact outputs. It then checks the two that
 * act on other objects: one that removes an element through a recording proxy store, and one that
 * fills a map only after its null checks pass.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.xmlbeans.impl.values.TypeStore;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.namespace.QName;

import g.c.b.a.e.a.zz1;

public class StringHelperTest {

    @Test
    public void helpersGiveTheResultsTheirCommentsDescribe() {
        assertEquals("n=12", StringHelper.concatStringInt(4, "n=", 12));
        assertEquals("r3c4", StringHelper.concatMixedInts(0, "r", 3, "c", 4));
        StringBuffer buffer = new StringBuffer("x");
        assertEquals("xff", StringHelper.appendHexInt(255, buffer));
        assertEquals("row7", StringHelper.concatStringIntBuffer("row", 7));
        // A null prefix is printed as "null", as Java string concatenation does.
        assertEquals("null7", StringHelper.concatStringIntBuffer(null, 7));
        assertEquals(8, StringHelper.lengthPlusInt("abc", 5));
        // A null string counts as 4, the length of "null", plus 0.
        assertEquals(4, StringHelper.lengthPlusInt(null, 0));
        StringBuilder name = new StringBuilder("Quina_");
        assertEquals("Quina_01.csv", StringHelper.appendTwoAndBuild(name, "01", ".csv"));
        // The builder passed in is changed in place, so it ends up holding the returned text.
        assertEquals("Quina_01.csv", name.toString());

        List<Object[]> removed = new ArrayList<>();
        // The proxy records each call's arguments and returns null, so the test can see what the
        // helper passed to the store.
        TypeStore store = (TypeStore) Proxy.newProxyInstance(TypeStore.class.getClassLoader(),
                new Class[]{TypeStore.class}, (proxy, method, args) -> {
                    removed.add(args);
                    return null;
                });
        QName name2 = new QName("urn:x", "item");
        // The result 14 is 10 plus 4, and the removal is asked for at 2 plus 3, which is 5.
        assertEquals(14, StringHelper.removeElementAndSum(2, 3, store, name2, 10, 4));
        assertEquals(name2, removed.get(0)[0]);
        assertEquals(5, removed.get(0)[1]);
    }

    @Test
    public void putCheckedEntryAddsOnlyAfterBothChecksPass() {
        LinkedHashMap<String, zz1> map = new LinkedHashMap<>();
        zz1 value = new zz1();
        try {
            // The second value is null, so the exception carries the second message and nothing is
            // put into the map.
            StringHelper.putCheckedEntry("a", "first", null, "second missing", map, "k", value);
            fail();
        } catch (NullPointerException e) {
            assertEquals("second missing", e.getMessage());
        }
        assertTrue(map.isEmpty());
        StringHelper.putCheckedEntry("a", "first", value, "second", map, "k", value);
        assertEquals(value, map.get("k"));
    }
}
