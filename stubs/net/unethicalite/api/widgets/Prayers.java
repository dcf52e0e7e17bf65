// Stands in for the game client: prayer points and the prayers that are on.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Prayers {
	public static int points = 99;
	public static final Set<String> ACTIVE = new HashSet<>();

	public static int getPoints() {
		return points;
	}

	public static List<String> getMeleePrayer() {
		return Arrays.asList("Protect from Magic", "Piety");
	}

	public static List<String> getRangePrayers() {
		return Arrays.asList("Protect from Magic", "Rigour");
	}

	public static List<String> getMagePrayers() {
		return Arrays.asList("Protect from Magic", "Augury");
	}

	/**
	 * Turns the prayers on even at zero points, which the game refuses.
	 */
	public static boolean flick(List<String> prayers) {
		ACTIVE.addAll(prayers);
		return true;
	}

	public static boolean anyActive() {
		return !ACTIVE.isEmpty();
	}

	public static void disableAll() {
		ACTIVE.clear();
	}
}
