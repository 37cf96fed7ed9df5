// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that feeds itself into a cache-key digest (Glide's Key).
 */
public interface Hasher {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
