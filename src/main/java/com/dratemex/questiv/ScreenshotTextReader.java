package com.dratemex.questiv;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.a.b;
import com.google.android.gms.vision.a.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScreenshotTextReader {
    public StringBuilder readText(Bitmap bitmap, Context context){
        c detector = new c.a(context).a();

        try {
            // When the recognizer is unavailable, a dialog is shown and null is returned, which
            // callers treat as aborting the fill.
            if (!detector.b()) {
                new androidx.appcompat.app.a.a_2(context)
                        .b("Failed to initialize text recognizer")
                        .c();

                Log.w("ContentValues", "Detector dependencies are not yet available.");
                return null;
            }

            SparseArray<b> textBlocks = detector.a(
                    new com.google.android.gms.vision.b.a()
                            .a(bitmap)
                            .a());

            // The blocks are copied into a list so they can be reordered by position.
            List<b> sortedTextBlocks = new ArrayList<>();
            for(int i = 0; i < textBlocks.size(); i++)
                sortedTextBlocks.add(textBlocks.valueAt(i));

            // Reading order: top to bottom, then left to right.
            Collections.sort(sortedTextBlocks, new Comparator(){
                public int compare(b o1, b o2) {
                    int topDiff = o1.c().top - o2.c().top;
                    int sidediff = o1.c().left - o2.c().left;

                    if (topDiff != 0) {
                        return topDiff;
                    }

                    return sidediff;
                }
                @Override
                public int compare(Object o1, Object o2) {
                    return compare((b)o1, (b)o2);
                }
            });

            StringBuilder sb = new StringBuilder();

            for (b textBlock : sortedTextBlocks) {
                // Each block ends with a newline, which the caller splits on.
                if (textBlock != null && textBlock.b() != null) {
                    sb.append(textBlock.b());
                    sb.append("\n");
                }
            }

            return sb;
        } finally {
            // The finally block runs on every exit, including the early null return.
            detector.a();
        }
    }
}
