/*
 * Runs on-device text recognition over a bitmap and returns the detected text blocks joined with
 * newlines, in order from top to bottom and then left to right. A recognizer is built for each
 * call and released in the finally block on every path, including the early null return.
 */
package com.dratemex.questiv;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScreenshotTextReader {
    public StringBuilder readText(Bitmap bitmap, Context context){
        TextRecognizer detector = new TextRecognizer.Builder(context).build();

        try {
            // When recognition cannot run, a dialog tells the user and null is returned, which
            // callers must handle.
            if (!detector.isOperational()) {
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setMessage("Failed to initialize text recognizer")
                        .show();

                Log.w("ContentValues", "Detector dependencies are not yet available.");
                return null;
            }

            SparseArray<TextBlock> textBlocks = detector.detect(
                    new Frame.Builder()
                            .setBitmap(bitmap)
                            .build());

            List<TextBlock> sortedTextBlocks = new ArrayList<>();
            for(int i = 0; i < textBlocks.size(); i++)
                sortedTextBlocks.add(textBlocks.valueAt(i));

            // Reading order: top to bottom, then left to right.
            Collections.sort(sortedTextBlocks, new Comparator<TextBlock>(){
                @Override
                public int compare(TextBlock o1, TextBlock o2) {
                    // Example: two blocks that both have top 40, with lefts 300 and 20, are
                    // ordered by left, so the one at 20 comes first; when the tops differ, the
                    // tops alone decide.
                    int topDiff = o1.getBoundingBox().top - o2.getBoundingBox().top;
                    int sideDiff = o1.getBoundingBox().left - o2.getBoundingBox().left;

                    if (topDiff != 0) {
                        return topDiff;
                    }

                    return sideDiff;
                }
            });

            StringBuilder sb = new StringBuilder();

            for (TextBlock textBlock : sortedTextBlocks) {
                // Each block is followed by a newline, so every block becomes at least one line
                // when the caller splits the text.
                if (textBlock != null && textBlock.getValue() != null) {
                    sb.append(textBlock.getValue());
                    sb.append("\n");
                }
            }

            return sb;
        } finally {
            detector.release();
        }
    }
}
