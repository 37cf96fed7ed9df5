package com.bumptech.glide.load;

/**
 * How a loaded resource is cached (EncodeStrategy), as app.options.OptionsLoader names it.
 */
public enum c_2 {
}
