/*
 * Robolectric tests of the screenshot flow. The screenshot button opens a dialog: its negative
 * button aborts, and its positive button starts an ACTION_PICK for a result. tapDialogButton
 * clicks through the dialog and pick() returns the started intent, so that a test can feed a
 * result back with receiveResult. A picked image is read through the content resolver, its text is
 * recognised, and the fields are filled and calculated.
 */
package com.dratemex.questiv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    private Calculator activity = CalculatorTest.launch().get();

    private void tapDialogButton(int which) {
        activity.findViewById(R.id.screenshot).performClick();
        // The latest dialog is the one the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker through the dialog, as a user does, and hands back its intent. */
    private ShadowActivity.IntentForResult pick() {
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogAbortsOrOpensThePicker() {
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Operation aborted", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult pick = pick();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The fragment's own request code sits in the low 16 bits.
        assertEquals(0, pick.requestCode & 0xffff);
    }

    @Test
    public void pickedScreenshotFillsTheFieldsAndCalculates() {
        // The four values are drawn black on white, 80 px apart, in the order name, health,
        // attack, level, and the assertions below expect that mapping.
        Bitmap screenshot = Bitmap.createBitmap(400, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        String[] lines = {"Bulbasaur", "200", "180", "10"};
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 30, 70 + i * 80, paint);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/internal/images/media/1");
        // The PNG bytes are registered under a content URI, so that the activity's resolver opens
        // them as the picked image.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        // The result carries the intent that pick() started, plus data pointing at the registered
        // image.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bulbasaur", text(R.id.name));
        assertEquals("10", text(R.id.level));
        assertEquals("200", text(R.id.health));
        assertEquals("180", text(R.id.attack));
        // These are the same inputs as the valid case in the fragment tests, giving Bronze Pot, HP
        // 15 and ATK 45, and (15 + 45) / 2 = 30%.
        assertEquals("Bronze Pot\nHP: 15/100\nATK: 45/100", text(R.id.ivvalue));
        assertEquals("30%", text(R.id.actualIV));
    }

    @Test
    public void pickWithNoImageFails() {
        // An OK result with no data intent carries no image, and the test expects a failure toast.
        shadowOf(activity).receiveResult(pick().intent, Activity.RESULT_OK, null);

        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
    }
}
