package `fun`.harshit.keeltrends.logic

import java.util.Locale

object Counts {
	/**
	 * plural(1, "clip") gives "1 clip"; plural(2, "clip") gives "2 clips".
	 */
	fun plural(n: Int, one: String, many: String = one + "s"): String =
		if (n == 1) "$n $one" else "$n $many"

	fun tokens(n: Long): String = when {
		// 1500 gives "1.5k"; 2000 gives "2.0k", trimmed to "2k".
		n >= 1_000 -> String.format(Locale.US, "%.1fk", n / 1000.0).replace(".0k", "k")
		else -> n.toString()
	}
}
