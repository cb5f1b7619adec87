/*
 * Validates required string arguments. Both overloads reject null or whitespace-only input with an
 * IllegalArgumentException that names the value, and otherwise return the input with leading and
 * trailing blanks removed.
 */
package de.norvavio.ant.freshmeat;

/**
 * Checks for the values handed to the task and its remote methods.
 */
public class Util {

    /**
     * Checks that a value is given and trims it.
     * @param value the value to check
     * @return the trimmed value
     * @throws IllegalArgumentException If the value is null or blank.
     */
    public static String checkAndTrim(String value) throws IllegalArgumentException {
        // Uses the generic name "value" in the message, so callers that want their field named in
        // the error must use the two-argument form.
        return checkAndTrim(value, "value");
    }

    /**
     * Checks that a value is given and trims it.
     * @param value the value to check
     * @param name the name of the value, used in the error message
     * @return the trimmed value
     * @throws IllegalArgumentException If the value is null or blank.
     */
    public static String checkAndTrim(String value, String name) throws IllegalArgumentException {
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException(name + " must not be empty.");
        }
        return value.trim();
    }
}
