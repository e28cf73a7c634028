// Stand-in for the jacob COM bridge to Excel (not this project's code): the in-memory Excel.
package com.jacob.com;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An Excel held in memory. The application holds workbooks, a workbook worksheets, a worksheet
 * cells, each with a value and interior properties (Color, ColorIndex). The names it answers:
 * <ul>
 * <li>Application: Version, Build, Visible, DisplayAlerts, ScreenUpdating, Workbooks,
 * Workbooks(1-based index or name)</li>
 * <li>Workbooks: Count, Open(path) - the file must exist; opening an open file returns its
 * workbook</li>
 * <li>Workbook: Name (the file name without its extension), Worksheets(name or 1-based index).
 * A workbook has the one sheet "Sheet1"; a .csv file's lines fill it (one row per line, cells
 * split at commas)</li>
 * <li>Worksheet: Name, Range("A1"), Range("A1:B9"), Range("A:B"), Range("1:9")</li>
 * <li>Range: Value (one cell: its value; several: a 1-based array), Clear, Interior</li>
 * <li>Interior: Color, ColorIndex</li>
 * </ul>
 * A workbook, sheet or file that does not exist, a bad address or an unknown name gives a
 * ComException. Writing null or "" empties a cell. All calls are serialised.
 */
final class ExcelHost {
	private static final Logger log_ = LoggerFactory.getLogger(ExcelHost.class);
	private static final String PROG_ID = "Excel.Application";
	private static final int MAX_ROWS = 1048576;
	private static final int MAX_COLS = 16384;
	private static final Pattern REF = Pattern.compile("\\$?([A-Z]{0,3})\\$?([0-9]{0,7})");

	private static Application running_;

	private ExcelHost() {
	}

	static synchronized Node create(String progId) {
		if (!PROG_ID.equalsIgnoreCase(progId)) throw new ComException("Can't get object clsid from progid " + progId);
		Application application = new Application();
		if (running_ == null) running_ = application;
		return application;
	}

	static synchronized Node running(String progId) {
		return PROG_ID.equalsIgnoreCase(progId) ? running_ : null;
	}

	static synchronized Variant get(Node node, String name, Variant[] args) {
		return node.get(name, args);
	}

	static synchronized void put(Node node, String name, Variant value) {
		node.put(name, value);
	}

	/** An object of the host. */
	abstract static class Node {
		abstract Variant get(String name, Variant[] args);

		void put(String name, Variant value) {
			throw unknown(name);
		}

		ComException unknown(String name) {
			return new ComException("Unknown name: " + getClass().getSimpleName() + "." + name);
		}

		static Object arg(Variant[] args, String name) {
			if (args.length != 1 || args[0] == null || args[0].value() == null) throw new ComException(name + " needs one argument");
			return args[0].value();
		}

		/** The item named (case-insensitive) or numbered (from 1) by key. */
		static <T> T item(Map<String, T> items, Object key) {
			List<String> names = new ArrayList<>(items.keySet());
			if (key instanceof Number) {
				int index = ((Number) key).intValue();
				if (index >= 1 && index <= names.size()) return items.get(names.get(index - 1));
			} else {
				for (String name : names) {
					if (name.equalsIgnoreCase(key.toString())) return items.get(name);
				}
			}
			throw new ComException("Subscript out of range: " + key);
		}
	}

	static final class Application extends Node {
		private final Map<String, Workbook> workbooks_ = new LinkedHashMap<>();
		private final Map<String, Object> settings_ = new HashMap<>(Map.of("Visible", false, "DisplayAlerts", true, "ScreenUpdating", true));

		@Override
		Variant get(String name, Variant[] args) {
			switch (name) {
			// Fixed here; a real Excel reports its own version and build.
			case "Version":
				return new Variant("16.0");
			case "Build":
				return new Variant(0);
			case "Workbooks":
				return new Variant(args.length == 0 ? new Workbooks(this) : item(workbooks_, arg(args, name)));
			default:
				if (!settings_.containsKey(name)) throw unknown(name);
				return new Variant(settings_.get(name));
			}
		}

		@Override
		void put(String name, Variant value) {
			if (!settings_.containsKey(name)) throw unknown(name);
			settings_.put(name, value.value());
		}

		Workbook open(String path) {
			File file = new File(path).getAbsoluteFile();
			for (Workbook workbook : workbooks_.values()) {
				if (workbook.file_.equals(file)) return workbook;
			}
			if (!file.isFile()) throw new ComException("'" + path + "' could not be found");
			Workbook workbook = new Workbook(file);
			if (workbooks_.containsKey(workbook.name_)) throw new ComException("A workbook named '" + workbook.name_ + "' is already open");
			workbooks_.put(workbook.name_, workbook);
			log_.info("Excel stand-in opened workbook {} from {}", workbook.name_, file);
			return workbook;
		}
	}

	static final class Workbooks extends Node {
		private final Application application_;

		Workbooks(Application application) {
			application_ = application;
		}

		@Override
		Variant get(String name, Variant[] args) {
			switch (name) {
			case "Count":
				return new Variant(application_.workbooks_.size());
			case "Open":
				return new Variant(application_.open(arg(args, name).toString()));
			default:
				throw unknown(name);
			}
		}
	}

	static final class Workbook extends Node {
		private final File file_;
		private final String name_;
		private final Map<String, Worksheet> sheets_ = new LinkedHashMap<>();

		Workbook(File file) {
			file_ = file;
			// Excel's Workbook.Name keeps the extension; this one drops it.
			name_ = file.getName().replaceFirst("[.][^.]+$", "");
			// Every workbook here has only this sheet; Excel names a CSV's sheet after its file
			// and loads other files' own sheets.
			Worksheet sheet = new Worksheet("Sheet1");
			sheets_.put(sheet.name_, sheet);
			if (file.getName().toLowerCase().endsWith(".csv")) {
				try {
					List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
					for (int row = 1; row <= lines.size(); row++) {
						// A plain split that keeps empty fields, with no quote handling, and the
						// values stay text; Excel parses quoted fields and turns numbers into
						// numbers.
						String[] values = lines.get(row - 1).split(",", -1);
						for (int col = 1; col <= values.length; col++) {
							sheet.setValue(row, col, values[col - 1].trim());
						}
					}
				} catch (IOException e) {
					throw new ComException("Cannot read '" + file + "': " + e.getMessage());
				}
			}
		}

		@Override
		Variant get(String name, Variant[] args) {
			switch (name) {
			case "Name":
				return new Variant(name_);
			case "Worksheets":
				return new Variant(item(sheets_, arg(args, name)));
			default:
				throw unknown(name);
			}
		}
	}

	static final class Worksheet extends Node {
		private final String name_;
		private final Map<Long, Cell> cells_ = new HashMap<>();

		Worksheet(String name) {
			name_ = name;
		}

		@Override
		Variant get(String name, Variant[] args) {
			switch (name) {
			case "Name":
				return new Variant(name_);
			case "Range":
				return new Variant(range(arg(args, name).toString()));
			default:
				throw unknown(name);
			}
		}

		private Range range(String address) {
			String[] parts = address.trim().toUpperCase().split(":", -1);
			if (parts.length > 2) throw badAddress(address);
			int[] first = ref(parts[0], address);
			int[] last = parts.length == 1 ? first : ref(parts[1], address);
			boolean cell = first[0] > 0 && first[1] > 0;
			// one part must name a cell; two parts must be alike: cells, columns ("A:B") or rows ("1:9")
			if ((parts.length == 1 && !cell) || (first[0] == 0) != (last[0] == 0) || (first[1] == 0) != (last[1] == 0)) throw badAddress(address);
			int row1 = first[0] == 0 ? 1 : Math.min(first[0], last[0]);
			int row2 = first[0] == 0 ? MAX_ROWS : Math.max(first[0], last[0]);
			int col1 = first[1] == 0 ? 1 : Math.min(first[1], last[1]);
			int col2 = first[1] == 0 ? MAX_COLS : Math.max(first[1], last[1]);
			return new Range(this, row1, col1, row2, col2);
		}

		/** {row, column} of "B12", "B" or "12", 0 for a missing part. */
		private static int[] ref(String text, String address) {
			Matcher m = REF.matcher(text);
			if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) throw badAddress(address);
			int col = 0;
			for (char c : m.group(1).toCharArray()) {
				col = col * 26 + (c - 'A' + 1);
			}
			int row = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
			if (row > MAX_ROWS || col > MAX_COLS || (!m.group(2).isEmpty() && row == 0)) throw badAddress(address);
			return new int[] { row, col };
		}

		private static ComException badAddress(String address) {
			return new ComException("Method 'Range' failed: bad address '" + address + "'");
		}

		private static long key(int row, int col) {
			return (long) row * (MAX_COLS + 1) + col;
		}

		Cell cell(int row, int col) {
			return cells_.computeIfAbsent(key(row, col), k -> new Cell());
		}

		Object value(int row, int col) {
			Cell cell = cells_.get(key(row, col));
			return cell == null ? null : cell.value_;
		}

		void setValue(int row, int col, Object value) {
			cell(row, col).value_ = "".equals(value) ? null : value;
		}

		Object interior(int row, int col, String name) {
			Cell cell = cells_.get(key(row, col));
			return cell == null ? null : cell.interior_.get(name);
		}
	}

	static final class Cell {
		private Object value_;
		private final Map<String, Object> interior_ = new HashMap<>();
	}

	static final class Range extends Node {
		private final Worksheet sheet_;
		private final int row1_;
		private final int col1_;
		private final int row2_;
		private final int col2_;

		Range(Worksheet sheet, int row1, int col1, int row2, int col2) {
			sheet_ = sheet;
			row1_ = row1;
			col1_ = col1;
			row2_ = row2;
			col2_ = col2;
		}

		@Override
		Variant get(String name, Variant[] args) {
			switch (name) {
			case "Value":
				if (row1_ == row2_ && col1_ == col2_) return new Variant(sheet_.value(row1_, col1_));
				SafeArray values = new SafeArray(1, row2_ - row1_ + 1, 1, col2_ - col1_ + 1);
				for (int row = row1_; row <= row2_; row++) {
					for (int col = col1_; col <= col2_; col++) {
						values.set(row - row1_ + 1, col - col1_ + 1, sheet_.value(row, col));
					}
				}
				return new Variant(values);
			case "Clear":
				sheet_.cells_.keySet().removeIf(k -> contains((int) (k / (MAX_COLS + 1)), (int) (k % (MAX_COLS + 1))));
				return new Variant();
			case "Interior":
				return new Variant(new Interior(this));
			default:
				throw unknown(name);
			}
		}

		@Override
		void put(String name, Variant value) {
			if (!"Value".equals(name)) throw unknown(name);
			Object v = value == null ? null : value.value();
			if (v instanceof SafeArray) {
				// element (i, j) goes to the cell i rows, j columns from the top left, counted from the bounds
				SafeArray array = (SafeArray) v;
				for (int i = array.getLBound(1); i <= array.getUBound(1); i++) {
					for (int j = array.getLBound(2); j <= array.getUBound(2); j++) {
						int row = row1_ + i - array.getLBound(1);
						int col = col1_ + j - array.getLBound(2);
						if (contains(row, col)) sheet_.setValue(row, col, array.get(i, j));
					}
				}
			} else {
				for (int row = row1_; row <= row2_; row++) {
					for (int col = col1_; col <= col2_; col++) {
						sheet_.setValue(row, col, v);
					}
				}
			}
			log_.debug("Excel stand-in {}!R{}C{}:R{}C{} = {}", sheet_.name_, row1_, col1_, row2_, col2_, value);
		}

		boolean contains(int row, int col) {
			return row >= row1_ && row <= row2_ && col >= col1_ && col <= col2_;
		}
	}

	/** The fill of a range: Color (blue in the high byte) or ColorIndex; setting one drops the other. */
	static final class Interior extends Node {
		private static final List<String> NAMES = List.of("Color", "ColorIndex");
		private final Range range_;

		Interior(Range range) {
			range_ = range;
		}

		@Override
		Variant get(String name, Variant[] args) {
			if (!NAMES.contains(name)) throw unknown(name);
			// Reads the top-left cell only, null when it was never set; Excel gives null for a
			// mixed range and no-fill values for an unset cell.
			return new Variant(range_.sheet_.interior(range_.row1_, range_.col1_, name));
		}

		@Override
		void put(String name, Variant value) {
			if (!NAMES.contains(name)) throw unknown(name);
			for (int row = range_.row1_; row <= range_.row2_; row++) {
				for (int col = range_.col1_; col <= range_.col2_; col++) {
					Map<String, Object> interior = range_.sheet_.cell(row, col).interior_;
					// Excel keeps Color and ColorIndex in step; here the one not set reads null.
					interior.clear();
					interior.put(name, value.value());
				}
			}
		}
	}
}
