/*
 * Each emitted line accumulates, newline-terminated, in the public output buffer.
 */
package org.apache.xmlbeans.impl.schema;

/**
 * Stand-in for xmlbeans' SchemaTypeCodePrinter, whose emit(String) is package-private in every
 * served version. Only the member that StringHelper calls: emit appends the line to the output
 * this printer holds.
 */
public class SchemaTypeCodePrinter {
    public final StringBuilder output = new StringBuilder();

    public void emit(String line) {
        output.append(line).append('\n');
    }
}
