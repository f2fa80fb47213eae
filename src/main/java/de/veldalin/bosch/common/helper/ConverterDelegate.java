package de.veldalin.bosch.common.helper;

/**
 * A delegate that contains methods to support the converter activity.
 */
public class ConverterDelegate {

    /**
     * Limits both the digits accepted by hasDigitsAvailable and the width used by format.
     */
    private static final int MAX_DIGITS = 10;

    /**
     * Static and mutable: setRadixPoint changes it for every caller at once.
     */
    public static char RADIX_POINT = ',';

    public static String normalize(String input) {
        // Input must not be empty, or charAt throws. A trailing radix point is dropped, e.g. "12,"
        // becomes "12".
        if (input.charAt(input.length()-1) == RADIX_POINT) {
            input = input.substring(0, input.length()-1);
        }
        // The radix point becomes '.' so Double.parseDouble accepts the value.
        input = input.replace(RADIX_POINT, '.');
        if (isFraction(input)) {
            String[] result = getFraction(input);
            // split drops trailing empty parts, so "3/" yields only "3". "3/4" yields "0.75";
            // "1/0" yields "Infinity".
            if (result.length == 1) {
                input = result[0];
            } else {
                String numerator = result[0];
                String denominator = result[1];

                double value = Double.parseDouble(numerator)
                        / Double.parseDouble(denominator);
                input = Double.toString(value);
            }
        }
        return input;
    }

    public static void setRadixPoint(char radixPoint) {
        ConverterDelegate.RADIX_POINT = radixPoint;
    }

    /**
     * @return true if the string value is 0.
     */
    public static boolean isZero(String value) {
        // Only the single character "0" counts; "00" or "0,0" do not.
        return value.length() == 1 && value.charAt(0) == '0';
    }

    /**
     * @return true if the string value starts with -.
     */
    public static boolean isMinus(String value) {
        return value.length() >= 1 && value.charAt(0) == '-';
    }

    /**
     * @return true if the string value contains a '/' character.
     */
    public static boolean isFraction(String value) {
        return value.indexOf('/') != -1;
    }

    /**
     * @return the parts of the string split at '/'.
     */
    public static String[] getFraction(String value) {
        return value.split("/");
    }

    /**
     * Replaces all kind of radix points with the configured one.
     * 
     * @param original
     *            a string that contains one or no radix point.
     * @return the original string with the configured radix point.
     */
    private static String replaceRadixPoint(String original) {
        return original.replace(',', RADIX_POINT).replace('.',
                RADIX_POINT);
    }

    /**
     * Checks if the string contains less than N digits. Other characters
     * don't matter. N described by MAX_DIGITS
     * 
     * @param value
     *            the string that should be checked
     * @return true if the string has less than N digits.
     */
    public static boolean hasDigitsAvailable(final String value) {
        int digitCount = 0;
        // Only digits count; radix points and the minus sign are free.
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (Character.isDigit(ch)) {
                digitCount++;
            }
        }
        return digitCount < MAX_DIGITS;
    }

    /**
     * Format a value with up to N digits and at least 3 digits after the radix
     * point. Then replace . and , with the configured radix point.
     * 
     * @param value
     *            the value that should be converted into a string.
     * @return a string that represents the formated value.
     */
    public static String format(final double value) {
        String result;
        if (Math.abs(value) % 1 > 0) {
            // Rounded, e.g. 12.5 gives "13", 2 chars, leaving 8 decimals.
            String naturalNumber = String.format("%.0f", Math.abs(value));
            int digits = MAX_DIGITS - naturalNumber.length();

            // At least 3 decimals, e.g. 123456789.5 has 9 integer digits, so 10 - 9 = 1 is raised
            // to 3.
            digits = digits > 3 ? digits : 3;
            // String.format uses the default locale, so the separator here is ',' or '.' depending
            // on the device.
            result = String.format("%." + digits + "f", value);
            result = stripZeros(result);
        } else {
            result = String.format("%.0f", value);
        }

        // %f output has no grouping, so the only '.' or ',' is the decimal separator.
        return replaceRadixPoint(result);
    }

    /**
     * Remove all trailing zeros, and then a trailing radix point, if the
     * string contains a ',' or a '.'.
     * 
     * @param formatted
     *            a string that should be stripped
     * @return the string without trailing zeros
     */
    private static String stripZeros(final String formatted) {
        String stripped = formatted;
        // The default-locale format used ',' or '.', e.g. "3,500" gives "3,5" and "3.000"
        // gives "3".
        if (stripped.indexOf(',') != -1 || stripped.indexOf('.') != -1) {
            while (stripped.endsWith("0")) {
                stripped = stripped.substring(0, stripped.length() - 1);
            }
            if (stripped.endsWith(",") || stripped.endsWith(".")) {
                stripped = stripped.substring(0, stripped.length() - 1);
            }
        }
        return stripped;
    }
}
