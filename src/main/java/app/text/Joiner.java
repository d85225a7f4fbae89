/*
 * Concatenates any values into one string, each by its string form.
 */
package app.text;

/**
 * String building helper.
 */
public final class Joiner {

    private Joiner() {
    }

    /**
     * The parts one after another, with no separator; null parts give "null".
     */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) uses String.valueOf, so join("a", 1, null) gives "a1null", and no
            // parts give "".
            sb.append(part);
        }
        return sb.toString();
    }
}
