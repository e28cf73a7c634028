/*
 * Turns a client log into CSV text on standard output. It asks for a log file, keeps only the
 * MachineStats and VitalsInfo lines, strips the log prefixes and field labels, and prints the
 * result under a fixed header row. Each MachineStats line starts a row and ends without a line
 * break, so the VitalsInfo line after it finishes that row with its origin and lag fields. Any
 * exception ends the run quietly, and then nothing is printed.
 */
package com.zentavia.client.utils;

import com.zentavia.client.gui.swing.widgets.ZentaviaFileChooser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class VitalLogAnalyzer {

	public static void main(String[] args) {
		try {
						
			// The column order must match the value order built below: TIME and the MachineStats
			// values first, then ORIGIN and LAG from the VitalsInfo line that follows.
			String header = "TIME, APPLICATION_CPU_USAGE, TOTAL_CPU_USAGE, RAM_SIZE, RAM_USED, CPU_TIME, USED_MEMORY, ALLOCATED_MEMORY, MAX_MEMORY, CORES, SCREENS, JAVA, OS, ARCHITECTURE, ORIGIN, LAG";

			
			ZentaviaFileChooser fc = new ZentaviaFileChooser(".log", "Client Log File", "");
			fc.showOpenDialog(null);
			File file = fc.getSelectedFile();
			BufferedReader br = new BufferedReader(new FileReader(file));
		       
			StringBuilder vitals = new StringBuilder();

		    String currentLine = br.readLine();
		    while(currentLine != null){
		    	if (currentLine.contains("MachineStats") || currentLine.contains("VitalsInfo")) {		    		
		    		vitals.append(currentLine).append("\n");
		    	}
		       currentLine = br.readLine();
		    }
		    
		    // strip the log prefixes and field labels so only comma separated values remain
		    String result = vitals.toString();
			result = result.replace("warning: ", "");
			result = result.replace("info: ", "");
			// The three-digit field, thread name and logger name after the timestamp become ", ",
			// so a VitalsInfo line reads "timestamp, text".
			result = result.replaceAll(" [0-9][0-9][0-9] \\[AWT-EventQueue-[0-9]] profiling\\.VitalsInfo {3}", ", ");
			// The MachineStats prefix, up to and including its first label, also becomes ", ". The
			// label removals below then leave bare values.
			result = result.replaceAll(" [0-9][0-9][0-9] \\[AWT-EventQueue-[0-9]] profiling\\.MachineStats {3}\\{APPLICATION_CPU_USAGE: ", ", ");
			result = result.replace("TOTAL_CPU_USAGE: ", "");
			result = result.replace("RAM_SIZE: ", "");
			result = result.replace("RAM_USED: ", "");
			result = result.replace("CPU_TIME: ", "");
			result = result.replace("USED_MEMORY: ", "");
			result = result.replace("ALLOCATED_MEMORY: ", "");
			result = result.replace("MAX_MEMORY: ", "");
			result = result.replace("CORES: ", "");
			result = result.replace("SCREENS: ", "");
			result = result.replace("JAVA: ", "");
			result = result.replace("OS: ", "");
			result = result.replace("ARCHITECTURE: ", "");
			// The closing brace becomes ", ", so the last stats value gets a separator before the
			// VitalsInfo fields that are appended to the same row.
			result = result.replace("}", ", ");
			result = result.replace("{", "");
			
			String[] lines = result.split("\n");

			StringBuilder writeFile = new StringBuilder(header).append("\n");
			for (String l : lines) {
				// " took " marks a VitalsInfo line. Everything up to its first ", " is dropped,
				// because the stats row already holds TIME. A quote is opened, each comma becomes
				// a quote followed by a comma, and the line ends the row.
				if (l.contains(" took ")) {
					int index = l.indexOf(", ");
					if (index >= 0) {
						l = "\""+ l.substring(index + 2).replace(",", "\",");
					}
					writeFile.append(l).append("\n");
				}
				else {
					// For a stats line, commas inside each value are removed so they cannot split
					// columns, and no newline is added, so the next line continues the row. For
					// example, "12:00:01, 3,5, 20" becomes "12:00:01, 35, 20, ".
					String[] commas = l.split(", ");
					StringBuilder lPlaceHolder = new StringBuilder();
					for (String comma : commas) {
						comma = comma.replace(",", "");
						lPlaceHolder.append(comma).append(", ");
					}
					l = lPlaceHolder.toString();
					writeFile.append(l);
				}
			}
			result = writeFile.toString();
			// Both phrases are removed only after the rows are built, because the " took " test
			// above needs them still present.
			result = result.replace(" took ", "");
			result = result.replace(" ms to execute", "");
			System.out.println(result);
			
		} catch (Exception e) {
		}

	}


}
