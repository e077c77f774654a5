package com.sy4399.ttlq;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU figures read from the system files; "N/A" where the file or line is missing.
 */
public class CpuManager {
	private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

	public static String GetMaxCpuFreq() {
		return read(CPUFREQ + "cpuinfo_max_freq");
	}

	public static String GetMinCpuFreq() {
		return read(CPUFREQ + "cpuinfo_min_freq");
	}

	public static String GetCurCpuFreq() {
		return read(CPUFREQ + "scaling_cur_freq");
	}

	public static String GetCpuName() {
		// Names are tried against each line in turn; the first line matching any of them wins.
		return read("/proc/cpuinfo", "Hardware", "Processor", "model name");
	}

	/** The file's first line, or with names the value of its first line that starts with one. */
	private static String read(String path, String... names) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (names.length == 0) {
					return line.trim();
				}
				for (String name : names) {
					if (line.startsWith(name)) {
						// With no ':' indexOf gives -1, so the whole line is kept.
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			}
		} catch (IOException e) {
		}
		// Also reached for an empty file or when no line matches.
		return "N/A";
	}
}
