package app.decode;

/**
 * Rewinds a stream for another read (held by ImageSourceDecoder).
 */
public interface BufferRewinder {
}
