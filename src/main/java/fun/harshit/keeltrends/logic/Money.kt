package `fun`.harshit.keeltrends.logic

import java.util.Locale

/** Rupee amounts for cost lines. */
object Money {

    /** Two decimals under ten rupees, whole rupees from ten up: "₹1.40", "₹12". */
    fun rs(inr: Double): String =
        if (inr >= 10) "₹${Math.round(inr)}" else "₹${String.format(Locale.US, "%.2f", inr)}"
}
