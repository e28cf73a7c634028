/*
 * Writes a CSV file from column definitions and row objects: open a writer, write the header
 * block, write the rows, then close to flush. The header block is a company-name line, a timestamp
 * line, two blank lines, optional comments on one line followed by two blank lines, and a line of
 * column names. Row cells come from the labels helper, one per column. Before any writer opens,
 * every write does nothing.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.ColumnInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvGenerator {

    private final Logger log_ = LoggerFactory.getLogger(getClass());
    private PrintWriter writer_;

    public boolean openWriter(String filename) {
	return openWriter(new File(filename));
    }

    public boolean openWriter(File file) {
	try {
	    // Passing false truncates an existing file instead of appending to it.
	    writer_ = new PrintWriter(new FileWriter(file, false));
	    return true;
	} catch (Exception e) {
	    log_.warn(e.getMessage());
	    return false;
	}
    }

    public void writeHeader(ColumnInfo[] columns) {
	writeHeader(columns, new String[0]);
    }

    public void writeHeader(ColumnInfo[] columns, String[] comments) {
	writeCell("Example Trading Company", false, true);
	writeCell(new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date()), false, true);
	writeCell("", false, true);
	writeCell("", false, true);
	if (comments != null && comments.length > 0) {
	    writeObjects(comments);
	    writeCell("", false, true);
	    writeCell("", false, true);
	}
	for (int i = 0; i < columns.length; i++) {
	    // The CSV name is used unless it is null or blank, in which case the display name is used.
	    writeCell((columns[i].getCsvName() != null && !columns[i].getCsvName().trim().isEmpty())
		    ? columns[i].getCsvName() : columns[i].getName(), i != 0, i == columns.length - 1);
	}
    }

    /**
     * Values are wrapped in double quotes; quotes inside the value are doubled.
     */
    private void writeCell(String line, boolean append, boolean newline) {
	if (writer_ == null) {
	    return;
	}
	if (append) {
	    writer_.print(",");
	}
	// String.valueOf turns a null value into the text null; e.g. He said "hi" is written as "He
	// said ""hi""".
	writer_.print("\"" + String.valueOf(line).replace("\"", "\"\"") + "\"");
	if (newline) {
	    writer_.print("\n");
	}
    }

    private void writeObjects(Object[] objects) {
	for (int i = 0; i < objects.length; i++) {
	    writeCell(objects[i].toString(), i != 0, i == objects.length - 1);
	}
    }

    public void writeHeader(ColumnInfo[] columns, String comment) {
	writeHeader(columns, new String[] { comment });
    }

    public void writeBody(JTable table, ZentaviaLabels labels, ColumnInfo[] columns) {
	for (int row = 0; row < table.getRowCount(); row++) {
	    // Column 0 of each table row holds the row object, and every cell of the line is taken
	    // from it through the labels.
	    writeObject(table.getValueAt(row, 0), labels, columns);
	}
    }

    private void writeObject(Object object, ZentaviaLabels labels, ColumnInfo[] columns) {
	for (int column = 0; column < columns.length; column++) {
	    writeCell(labels.getCsvText(object, column, 0), column != 0, column == columns.length - 1);
	}
    }

    public void writeObjects(List<?> objects, ZentaviaLabels labels, ColumnInfo[] columns) {
	for (Object object : objects) {
	    writeObject(object, labels, columns);
	}
    }

    public void close() {
	if (writer_ == null) {
	    return;
	}
	writer_.flush();
	writer_.close();
    }
}
