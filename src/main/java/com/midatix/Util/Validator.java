package com.midatix.Util;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Form checks. The meaning of doValidate's result depends on the Type: EMAIL answers "is it
 * valid", while EMPTY, PASSWORD and PHONE_NO answer "is it wrong" (empty, too short, not a phone
 * number). Every caller relies on this.
 */
public class Validator {
    private static final int MIN_PASSWORD_LENGTH = 3;
    private static final int MIN_PHONE_DIGITS = 6;
    private static final int MAX_PHONE_DIGITS = 15;

    public enum Type {
        EMPTY, EMAIL, PASSWORD, PHONE_NO
    }

    /**
     * EMPTY: true when the text is empty after trimming. EMAIL: true when it is a valid address.
     * PASSWORD: true when it is shorter than 3 characters. PHONE_NO: true when it is not a phone
     * number (digits and spaces, an optional leading +, 6 to 15 digits).
     */
    public static boolean doValidate(EditText editText, Type type) {
        String text = editText.getText().toString();
        switch (type) {
            case EMPTY:
                return text.trim().length() == 0;
            case EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
            case PASSWORD:
                return text.length() < MIN_PASSWORD_LENGTH;
            case PHONE_NO:
                return !isPhoneNumber(text.trim());
        }
        throw new IllegalArgumentException("Unknown type " + type);
    }

    /**
     * True when both fields hold the same text.
     */
    public static boolean Match(EditText first, EditText second) {
        return first.getText().toString().equals(second.getText().toString());
    }

    private static boolean isPhoneNumber(String text) {
        if (!text.matches("\\+?[0-9 ]+")) {
            return false;
        }
        int digits = text.replaceAll("[^0-9]", "").length();
        return digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS;
    }
}
