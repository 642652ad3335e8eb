package galsavio.background_changer_photos;

/** State the first editor keeps across its saves. */
public class SessionFlags {
    /** True while a SaveTask runs; a second save waits for it. */
    static boolean saveStarted;
}
