/*
 * Stand-in for Google Play services' text recognition TextBlock: one block of the words that
 * Debian's tesseract read, as this folder's TextRecognizer hands them on.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextBlock {
    private final Rect boundingBox = new Rect();
    /** Keyed on tesseract's paragraph and line numbers, in the order it read them. */
    private final Map<String, StringBuilder> lines = new LinkedHashMap<>();

    void addWord(String lineKey, Rect wordBox, String word) {
        boundingBox.union(wordBox);
        StringBuilder line = lines.get(lineKey);
        if (line == null) {
            lines.put(lineKey, new StringBuilder(word));
        } else {
            line.append(' ').append(word);
        }
    }

    public Rect getBoundingBox() {
        return new Rect(boundingBox);
    }

    public String getValue() {
        return String.join("\n", lines.values());
    }
}
