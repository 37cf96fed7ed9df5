// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package com.bumptech.glide.load;

/**
 * How a loaded resource is cached (EncodeStrategy), as app.options.OptionsLoader names it.
 */
public enum c_2 {
}
