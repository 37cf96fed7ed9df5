package symbols

/**
 * A unique marker object.
 */
class Symbol(val symbol: String, val id: Int)
