/*
 * Holds stateless static helpers, each a short fixed sequence of calls. Most join strings and ints
 * in a new or caller-supplied StringBuilder or StringBuffer and return it or its text. Others pass
 * built text to a SchemaTypeCodePrinter, set groups of fields on a POI ExtendedFormatRecord,
 * remove XMLBeans TypeStore elements, resolve a schema handle, or read a binder from a Parcel.
 * Methods that take a buffer change it in place, so the caller's buffer keeps the added text after
 * the method returns.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import g.c.b.a.b.l.d_2;
import g.c.b.a.c.a_2;
import g.c.b.a.e.a.zz1;

import java.io.PrintStream;
import java.util.LinkedHashMap;

import javax.xml.namespace.QName;

import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.util.HexDump;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter;
import org.apache.xmlbeans.impl.values.TypeStore;
import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * initCause returns Throwable, so the NoClassDefFoundError comes back with that static type,
     * carrying the ClassNotFoundException as its cause, ready for the caller to throw.
     */
    public static Throwable toNoClassDefFound(ClassNotFoundException cause) {
        return new NoClassDefFoundError().initCause(cause);
    }

    public static SchemaComponent resolveSchemaComponent(
            Class baseClass,
            String typeSystemName,
            String handle) {
        // The type system is found through baseClass's class loader, so the lookup depends on
        // which class is passed, not just on the name.
        SchemaTypeSystem schemaTypeSystem = XmlBeans.typeSystemForClassLoader(
                baseClass.getClassLoader(), typeSystemName);
        return schemaTypeSystem.resolveHandle(handle);
    }

    public static void appendHexCharString(
            int value, StringBuffer buffer, char separator, String suffix) {
        // Appends in this order: the hex text from HexDump.shortToHex, then the separator char,
        // then the suffix.
        buffer.append(HexDump.shortToHex(value));
        buffer.append(separator);
        buffer.append(suffix);
    }

    public static void appendHexStrings(
            int value, StringBuffer buffer, String prefix, String suffix) {
        // The parameter named prefix is appended after the hex text, just before suffix.
        buffer.append(HexDump.shortToHex(value));
        buffer.append(prefix);
        buffer.append(suffix);
    }

    public static void appendClassName(Class clazz, StringBuffer buffer, String prefix) {
        // The class name is the fully qualified runtime name, and the prefix parameter is appended
        // after it.
        buffer.append(clazz.getName());
        buffer.append(prefix);
    }

    public static void printStringInt(String prefix, int value, PrintStream out) {
        // String concatenation turns the int into decimal, so ("n=", 3) prints the line "n=3".
        out.println(prefix + value);
    }

    public static void putCheckedEntry(
            String checkValue1,
            String errorMsg1,
            zz1 checkValue2,
            String errorMsg2,
            LinkedHashMap map,
            String key,
            zz1 value) {
        // The map is changed only after both calls return, so if either throws, nothing is put.
        // Putting a key that is already present replaces its value but keeps its place in the
        // LinkedHashMap's order.
        d_2.p0(checkValue1, errorMsg1);
        d_2.p0(checkValue2, errorMsg2);
        map.put(key, value);
    }

    public static void emitConcatenated(
            String prefix, String value, String suffix, SchemaTypeCodePrinter out) {
        // Makes a single emit call with the joined text, unlike emitThreeStrings, which makes
        // three.
        out.emit(prefix + value + suffix);
    }

    public static a_2 readBinderInterface(Parcel parcel) {
        // The binder is read first, then the parcel is recycled, so the caller must not use the
        // parcel after this call.
        a_2 result = a_2.a_3.O1(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    public static void appendFourStrings(
            StringBuffer buffer, String first, String second, String third, String fourth) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        buffer.append(fourth);
    }

    public static void appendThreeAndEmit(
            StringBuffer buffer, String first, String second, String third, SchemaTypeCodePrinter out) {
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
        // Emits the whole buffer, so any text the buffer held before the call is emitted too.
        out.emit(buffer.toString());
    }

    public static void appendIntThreeStrings(
            StringBuilder buffer, int value, String first, String second, String third) {
        buffer.append(value);
        buffer.append(first);
        buffer.append(second);
        buffer.append(third);
    }

    public static void setFontAndFormatOptions(
            ExtendedFormatRecord record, short fontIndex, short formatIndex,
            short options, short alignment) {
        // Changes the record in place; the four values go straight to their setters unchanged.
        record.setFontIndex(fontIndex);
        record.setFormatIndex(formatIndex);
        record.setCellOptions(options);
        record.setAlignmentOptions(alignment);
    }

    public static void setIndentionAndPaletteOptions(
            ExtendedFormatRecord record, short indention, short border,
            short paletteOptions, short adtlPaletteOptions) {
        // Companion to setFontAndFormatOptions for the remaining four option fields.
        record.setIndentionOptions(indention);
        record.setBorderOptions(border);
        record.setPaletteOptions(paletteOptions);
        record.setAdtlPaletteOptions(adtlPaletteOptions);
    }

    public static void emitThreeStrings(
            SchemaTypeCodePrinter out, String first, String second, String third) {
        // Three separate emit calls, in argument order.
        out.emit(first);
        out.emit(second);
        out.emit(third);
    }

    public static String concatStringInt(int length, String prefix, int value) {
        // length is only the starting capacity; the result is never cut to it, so (2, "id", 17)
        // still gives "id17".
        return new StringBuilder(length)
                .append(prefix)
                .append(value)
                .toString();
    }

    public static String concatMixedInts(
            int length, String first, int second, String third, int fourth) {
        // For example, (0, "a", 1, "b", 2) gives "a1b2"; a too-small capacity just grows.
        return new StringBuilder(length)
                .append(first)
                .append(second)
                .append(third)
                .append(fourth)
                .toString();
    }

    public static String concatIntThreeStrings(int length, String first, String second, String third) {
        // Despite taking length, this joins only the three strings; length is the starting
        // capacity.
        return new StringBuilder(length)
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String appendHexInt(int value, StringBuffer buffer) {
        // Integer.toHexString gives lowercase hex with no prefix, for example 255 as "ff", and
        // treats negatives as unsigned, so -1 becomes "ffffffff". The whole buffer is returned.
        buffer.append(Integer.toHexString(value));
        return buffer.toString();
    }

    public static String appendExceptionLabel(RecyclerView ref, StringBuilder buffer) {
        // Returns the whole buffer text, not just the appended label.
        buffer.append(ref.exceptionLabel());
        return buffer.toString();
    }

    public static int removeElementAndSum(
            int beginIndex, int count, TypeStore store,
            QName candidate, int start, int offset) {
        // Removes the element at index beginIndex + count, so (2, 1, ...) removes index 3. The
        // returned start + offset does not depend on the removal.
        store.remove_element(candidate, beginIndex + count);
        return start + offset;
    }

    public static int removeQNameElementAndSum(
            int beginIndex, int count, TypeStore store,
            QNameSet candidate, int start, int offset) {
        // Same as removeElementAndSum, but the element is matched by a QNameSet instead of a
        // single QName.
        store.remove_element(candidate, beginIndex + count);
        return start + offset;
    }

    public static String concatStringIntBuffer(String value, int length) {
        // Gives the same text as concatStringIntPlain, for example ("row", 12) as "row12"; only
        // the way it is built differs.
        return new StringBuffer()
                .append(value)
                .append(length)
                .toString();
    }

    public static String concatStringIntPlain(String value, int length) {
        return value + length;
    }

    public static String concatStringIntString(String first, int length, String second) {
        // For example, ("a", 5, "b") gives "a5b".
        return first + length + second;
    }

    public static String concatTwoStrings(String first, String second) {
        // A null string argument is appended as the text "null", as in joinTwoStrings.
        return new StringBuffer()
                .append(first)
                .append(second)
                .toString();
    }

    public static String joinTwoStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStringsBuffer(String first, String second, String third) {
        return new StringBuffer()
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String joinThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFiveStrings(
            String first, String second, String third, String fourth, String fifth) {
        return new StringBuffer()
                .append(first)
                .append(second)
                .append(third)
                .append(fourth)
                .append(fifth)
                .toString();
    }

    /**
     * Returns the entire buffer, including any text it held before the call.
     */
    public static String appendTwoAndString(StringBuffer buffer, String first, String second) {
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    public static String appendIntAndString(StringBuilder buffer, int value, String first) {
        buffer.append(value);
        buffer.append(first);
        return buffer.toString();
    }

    public static int lengthPlusInt(String prefix, int length) {
        // String.valueOf turns a null prefix into "null", so it counts as 4 characters; ("abc",
        // 10) returns 13.
        return String.valueOf(prefix).length() + length;
    }

    /**
     * CsvExportTask uses this to finish the export file name from a builder that already holds the
     * lottery name and "_".
     */
    public static String appendTwoAndBuild(StringBuilder buffer, String first, String second) {
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    public static String appendEvalClassName(ValueEval eval, StringBuilder buffer, String first) {
        // Appends the runtime class name of the eval object, not its value.
        buffer.append(eval.getClass().getName());
        buffer.append(first);
        return buffer.toString();
    }

    public static String appendParserPosition(
            XmlPullParser parser, StringBuilder buffer, String first) {
        buffer.append(parser.getPositionDescription());
        buffer.append(first);
        return buffer.toString();
    }

    /**
     * These return the buffer itself, unconverted, so callers can keep appending before calling
     * toString.
     */
    public static StringBuffer newStringBuffer(String first) {
        return new StringBuffer().append(first);
    }

    public static StringBuffer newStringBufferTwo(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }

    public static StringBuffer newStringBufferThree(String first, String second, String third) {
        return new StringBuffer().append(first).append(second).append(third);
    }

    public static StringBuffer newStringBufferFive(
            String first, String second, String third, String fourth, String fifth) {
        return new StringBuffer().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder newStringBuilderFour(
            int length, String first, String second, String third, String fourth) {
        // length sets only the starting capacity of the returned builder.
        return new StringBuilder(length).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newStringBuilderIntString(String first, int second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static RemoteException toRemoteException(String message, Throwable cause) {
        // message and cause go only to d_2.B1; the returned RemoteException is built with no
        // arguments.
        d_2.B1(message, cause);
        return new RemoteException();
    }

    public static StringBuilder newStringBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newStringBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

}
