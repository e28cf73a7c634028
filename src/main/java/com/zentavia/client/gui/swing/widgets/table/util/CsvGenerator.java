/*
 * Builds CSV text from table columns, labels and rows in an in-memory buffer and writes it to a
 * file only when close() is called. openWriter must succeed first: writeCell, which every cell
 * path goes through, drops cells while no writer is open. Rows come from writeObjects, writeObject
 * and writeBody, each putting a comma before every cell but the first and a newline after the
 * last.
 */
package com.zentavia.client.gui.swing.widgets.table.util;

import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvGenerator<I> {

    private final Logger log_ = LoggerFactory.getLogger(getClass());
    private PrintWriter   writer_;
    private StringBuilder csvText_ = new StringBuilder();

    public CsvGenerator() {}

    public boolean openWriter(String filename) {
        return openWriter(new File(filename));
    }

    public boolean openWriter(File file) {
        try {
            // FileWriter with append false truncates any existing file as soon as the writer
            // opens, before any CSV has been built.
            writer_ = new PrintWriter(new FileWriter(file, false));
            return true;
        } catch (Exception e) {log_.warn(e.getMessage()); }
        return false;
    }

    public void writeHeader(ZentaviaTableColumn[] row) {
        writeHeader(row, new String[]{});
    }
    public void writeHeader(ZentaviaTableColumn[] row, String[] comments) {

        if (comments != null && comments.length > 0) {
            writeObjects(comments);
            // Each call writes an empty quoted cell on its own line, so two lines holding only ""
            // separate the comment row from the column names.
            writeCell("", false, true);
            writeCell("", false, true);
        }

        writeObjects(ZentaviaTableColumn.getColumnNames(row));
    }

    public void writeCell(String line, boolean addComma, boolean addNewline) {

        if (writer_ == null) {
            return;
        }

        if (addComma) {
            write(",");
        }

        // Every cell is wrapped in double quotes, and quotes inside the value are doubled.
        write("\"" + String.valueOf(line).replace("\"", "\"\"") + "\"");

        if (addNewline) {
            write("\n");
        }
    }

    public void writeObjects(Object[] objects) {
        for (int i = 0; i < objects.length; i++) {
            // For three objects the cells come out as "a","b","c" followed by a newline; an empty
            // array writes nothing, not even the newline.
            writeCell(objects[i].toString(), i != 0, i == objects.length-1);
        }
    }

    public void writeHeader(ZentaviaTableColumn[] columns, String header_comment) {
        writeHeader(columns, new String[]{header_comment});
    }
    public void writeBody(ZentaviaTable<I> t, ZentaviaTableLabels<I> labels, ZentaviaTableColumn[] columns) {

        for (int i = 0; i < t.getRowCount(); i++) {

            writeObject(t.getValueAt(i), labels, columns);
        }

    }

    private void writeObject(I object, ZentaviaTableLabels<I> labels, ZentaviaTableColumn[] columns) {

        for (int j = 0; j < columns.length; j++) {
            // Only columns.length is used here, as the count of label indexes 0 to length-1 passed
            // to getCsvText.
            writeCell(labels.getCsvText(object, j), j != 0, j == columns.length-1);
        }
    }

    public void writeObjects(List<I> objects, ZentaviaTableLabels<I> labels, ZentaviaTableColumn[] columns) {

        for (I order: objects) {
            writeObject(order, labels, columns);
        }

    }

    public void write(String line) {
        csvText_.append(line);
    }
    public void close() {
        // The buffer is not cleared here, and nothing reaches the file when openWriter was never
        // called or failed.
        if (writer_ == null || csvText_ == null) {
            return;
        }
        writer_.print(csvText_.toString());
        writer_.flush();
        writer_.close();
    }
}
