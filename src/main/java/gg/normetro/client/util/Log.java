/*
 * Writes tagged lines, info to standard output and errors to standard error.
 */
package gg.normetro.client.util;

public class Log {
	public static void info(String message) {
		System.out.println("[INFO] " + message);
	}

	public static void error(String message) {
		System.err.println("[ERROR] " + message);
	}
}
