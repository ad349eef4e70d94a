/*
 * Robolectric tests of the calculator tab. They fill in name, level, health and attack and press
 * calculate, then read the pot text, the percent and the ring. Other tests cover rejected input,
 * hints worked out from name and level, the name suggestions, recreation and field capping. The
 * calculate helper sets all four fields in a fixed order, clicks and idles the looper. Each test
 * gets its own launched activity from the field initializers.
 */
package com.dratemex.questiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IvCalculatorFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so these initializers launch a fresh
     * activity every time.
     */
    private ActivityController<Calculator> controller = CalculatorTest.launch();
    private Calculator activity = controller.get();

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void calculate(String name, String level, String health, String attack) {
        field(R.id.name).setText(name);
        field(R.id.level).setText(level);
        field(R.id.health).setText(health);
        field(R.id.attack).setText(attack);
        activity.findViewById(R.id.calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float ring() {
        // The percent is read straight from the IVCircle view, not from its drawing.
        return ((IVCircle) activity.findViewById(R.id.canvas)).percent;
    }

    @Test
    public void calculateShowsPotIvsAndPercent() {
        // The expected IVs 55 and 80 give (55 + 80) / 2 = 67.5, as IvResult.getIvPercent works it
        // out.
        calculate("pikachu", "50", "475", "560");

        assertEquals("Gold Pot\nHP: 55/100\nATK: 80/100", text(R.id.ivvalue));
        assertEquals("67.5%", text(R.id.actualIV));
        assertEquals(67.5f, ring(), 0f);
    }

    @Test
    public void badInputClearsResultsAndToasts() {
        // Each row changes the good input Bulbasaur, 10, 200, 180 in one field: empty name,
        // unknown name, level 0, empty attack, or attack 120.
        String[][] bad = {
                {"", "10", "200", "180"},
                {"Missingno", "10", "200", "180"},
                {"Bulbasaur", "0", "200", "180"},
                {"Bulbasaur", "10", "200", ""},
                {"Bulbasaur", "10", "200", "120"},
        };
        for (String[] input : bad) {
            // A valid calculation first shows 30%, so the checks below prove that bad input wipes
            // an existing result instead of merely showing none.
            calculate("Bulbasaur", "10", "200", "180");
            assertEquals("30%", text(R.id.actualIV));
            ShadowToast.reset();

            calculate(input[0], input[1], input[2], input[3]);
            assertEquals("", text(R.id.ivvalue));
            assertEquals("", text(R.id.actualIV));
            assertEquals(101f, ring(), 0f);
            assertEquals("Please input valid data", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void nameSetsHintsAndChoosingASuggestionClearsTheFields() throws Exception {
        // Without a level the hints are 225 - 625 and 175 - 575; level 10 lowers both ends by 90,
        // to 135 - 535 and 85 - 485.
        field(R.id.name).setText("bulbasaur");
        assertEquals("225 - 625", field(R.id.health).getHint().toString());
        assertEquals("175 - 575", field(R.id.attack).getHint().toString());
        field(R.id.level).setText("10");
        assertEquals("135 - 535", field(R.id.health).getHint().toString());
        assertEquals("85 - 485", field(R.id.attack).getHint().toString());
        field(R.id.health).setText("200");
        field(R.id.attack).setText("180");

        AutoCompleteTextView name = activity.findViewById(R.id.name);
        name.setText("Bulb");
        // Filtering finishes off the main thread, so the loop sleeps and idles up to 100 times,
        // about two seconds, until only one match for "Bulb" remains.
        for (int i = 0; i < 100 && name.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A user taps the one suggestion in the drop-down.
        name.showDropDown();
        // Idling lets the drop-down show before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(name, "mPopup")).performItemClick(0);

        // Choosing the suggestion writes the capitalised name, empties the other three fields,
        // focuses level, and brings back the hints that apply with no level.
        assertEquals("Bulbasaur", name.getText().toString());
        assertEquals("", field(R.id.level).getText().toString());
        assertEquals("", field(R.id.health).getText().toString());
        assertEquals("", field(R.id.attack).getText().toString());
        assertTrue(field(R.id.level).isFocused());
        assertEquals("225 - 625", field(R.id.health).getHint().toString());
    }

    @Test
    public void recreatingTheActivityDoesNotRepeatSuggestions() {
        // Recreation builds a new activity and fragment, and the adapter must then hold exactly
        // one entry per registry.stats entry, not a second copy.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        AutoCompleteTextView name = controller.get().findViewById(R.id.name);
        assertEquals(Calculator.registry.stats.size(), name.getAdapter().getCount());
    }

    @Test
    public void fieldsAreCappedAndMoveFocusOn() {
        // Level 150 is cut to 100 and focus jumps to health; health and attack are cut to 625 and
        // 575, the tops of Bulbasaur's hint ranges.
        field(R.id.name).setText("Bulbasaur");
        field(R.id.level).setText("150");
        assertEquals("100", field(R.id.level).getText().toString());
        assertTrue(field(R.id.health).isFocused());

        field(R.id.health).setText("700");
        assertEquals("625", field(R.id.health).getText().toString());
        assertTrue(field(R.id.attack).isFocused());

        field(R.id.attack).setText("700");
        assertEquals("575", field(R.id.attack).getText().toString());
    }
}
