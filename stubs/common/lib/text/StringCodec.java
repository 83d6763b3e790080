package common.lib.text;

/**
 * Stand-in for the maker's string codec, through which the virus scan reads the names stored in its
 * database. It decodes nothing: the project's rules forbid a working decoder of the strings the code
 * hides, so decode hands its input back unchanged.
 */
public class StringCodec {

    /** Returns text as it is. */
    public static String decode(String text) {
        return text;
    }
}
