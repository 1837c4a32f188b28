// Replacement for ro.andob.rapidroid, which is not served here: only what DecodingTask calls.
package ro.andob.rapidroid;

/** Work that gives a value or fails. */
public interface Supplier<T> {
    T get() throws Exception;
}
