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
