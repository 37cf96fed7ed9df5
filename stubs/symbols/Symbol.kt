// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package symbols

/**
 * A unique marker object.
 */
class Symbol(val symbol: String, val id: Int)
