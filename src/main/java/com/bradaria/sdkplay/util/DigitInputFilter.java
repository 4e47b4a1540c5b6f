/*
 * Input filter that removes every non-digit character from text as it is typed or pasted.
 */
package com.bradaria.sdkplay.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter that keeps only digits.
 */
final class DigitInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // Returning null keeps the input unchanged when every character was a digit. Otherwise the
        // digits alone replace it, so pasting "a1b2" inserts "12".
        return digits.length() == end - start ? null : digits;
    }
}
