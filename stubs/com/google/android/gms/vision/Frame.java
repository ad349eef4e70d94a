/*
 * Stand-in for Google Play services' vision Frame, which no registry serves with a working text
 * recognizer behind it. It only carries the bitmap to this folder's TextRecognizer, which hands
 * the work to Debian's tesseract.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
