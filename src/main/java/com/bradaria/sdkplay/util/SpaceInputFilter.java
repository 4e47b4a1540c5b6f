/*
 * Strips every space from text being inserted into a field; returning null when there is no space
 * keeps the inserted text, spans included, unchanged.
 */
package com.bradaria.sdkplay.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter for disabling space.
 */
public final class SpaceInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence sequence, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        String text = sequence.subSequence(start, end).toString();
        return text.contains(" ") ? text.replace(" ", "") : null;
    }
}
