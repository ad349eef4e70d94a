/*
 * Stand-in for Google Play services' text recognition, whose engine lives only inside Play
 * services on a device. It hands the work to Debian's tesseract command: the frame's bitmap is
 * written as a PNG and read with "tesseract FILE stdout tsv", one TextBlock per tesseract block.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    private final Context context;

    private TextRecognizer(Context context) {
        this.context = context;
    }

    /** True only when the tesseract command runs on this machine. */
    public boolean isOperational() {
        try {
            return new ProcessBuilder("tesseract", "--version")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File image = File.createTempFile("frame", ".png", context.getCacheDir());
            try {
                try (OutputStream out = new FileOutputStream(image)) {
                    frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "tsv")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                BufferedReader rows = new BufferedReader(
                        new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8));
                String row;
                while ((row = rows.readLine()) != null) {
                    // level page block paragraph line word left top width height conf text;
                    // level 5 rows are words.
                    String[] column = row.split("\t", -1);
                    if (column.length < 12 || !column[0].equals("5") || column[11].trim().isEmpty()) {
                        continue;
                    }
                    int block = Integer.parseInt(column[2]);
                    int left = Integer.parseInt(column[6]);
                    int top = Integer.parseInt(column[7]);
                    Rect wordBox = new Rect(left, top, left + Integer.parseInt(column[8]),
                            top + Integer.parseInt(column[9]));
                    if (blocks.get(block) == null) {
                        blocks.put(block, new TextBlock());
                    }
                    blocks.get(block).addWord(column[3] + "." + column[4], wordBox, column[11].trim());
                }
                tesseract.waitFor();
            } finally {
                image.delete();
            }
        } catch (IOException | InterruptedException e) {
            Log.w("TextRecognizer", "tesseract could not read the frame", e);
        }
        return blocks;
    }

    public void release() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
