/*
 * Drives an IV calculator screen: the user types or picks a name, then enters level, health and
 * attack, and calculate checks these fields, passes them to a PotCalculator and shows the result
 * as text plus a coloured circle. Text watchers on the fields refresh the hint ranges through
 * updateHints, and they clamp or advance entry using the maxHealth and maxAttack caps that
 * updateHints sets. A screenshot button opens a confirmation dialog and then an image picker.
 * onActivityResult decodes the chosen image, and fillFromScreenshot parses text read by
 * ScreenshotTextReader into the fields before calling calculate.
 */
package com.dratemex.questiv;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class IvCalculatorFragment extends Fragment {

    private ScreenshotTextReader textReader = new ScreenshotTextReader();

    /**
     * Caps for the health and attack fields, enforced by their text watchers. updateHints sets
     * each to the top of the hint range for a known name and back to 9999 otherwise.
     */
    private int maxHealth = 9999;
    private int maxAttack = 9999;

    private PotCalculator calculator = new PotCalculator();

    /**
     * Sorts a percentage into quarters: under 25 is red, under 50 orange, under 75 yellow, and 75
     * to 100 (100 included) green. Anything outside 0 to 100, such as the 101 that showError
     * passes, gives pink.
     */
    private int colorForPercent(float percent) {
        if(percent >= 0 && percent < 25)
            return R.color.red;
        else if(percent >= 25 && percent < 50)
            return R.color.orange;
        else if(percent >= 50 && percent < 75)
            return R.color.yellow;
        else if(percent >= 75 && percent <= 100)
            return R.color.green;
        else
            return R.color.pink;
    }

    private void updateCircle(float currentPercent, View root) {
        IVCircle circle = root.findViewById(R.id.canvas);
        circle.setPercent(currentPercent, colorForPercent(currentPercent));
        // Invalidating asks the view to redraw, so the circle shows the new percent and colour.
        circle.invalidate();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; calculate calls this once
     * a result has been shown.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void fillFromScreenshot(Bitmap bitmap) {
        final View root = getView();

        // The fields are looked up on the fragment's view, so that view must exist. A null from
        // the reader, when recognition cannot run, stops here and leaves the fields unchanged.
        StringBuilder stringBuilder = textReader.readText(bitmap, getContext());
        if (stringBuilder == null)
            return;
        String text = stringBuilder.toString();

        // Zero marks a slot as not yet filled, so a line that parses as 0 fills nothing and the
        // next number lands in that slot instead. Level stays 0 when fewer than three numbers are
        // found, and calculate then rejects it.
        int health = 0;
        int attack = 0;
        int level = 0;

        String name = "";

        // The first line is the name; the first three numbers are health, attack and level.
        int lineIndex = 0;
        // Example: the text "Pikachu\n1520\n310\n25\n" gives name Pikachu, health 1520, attack 310
        // and level 25. Lines that are not plain integers, including a text name line, fall to the
        // catch and are skipped.
        for (String line : text.split("[\\r\\n]+")) {
            if (lineIndex == 0)
                name = line;

            try {
                int value = Integer.parseInt(line);

                if (health == 0)
                    health = value;
                else if (attack == 0)
                    attack = value;
                else {
                    level = value;
                    // Stopping at the third number keeps any later numbers from overwriting the
                    // level.
                    break;
                }
            } catch (Exception ignored) {
            }

            lineIndex++;
        }

        ((EditText) root.findViewById(R.id.name)).setText(name);
        ((EditText) root.findViewById(R.id.level)).setText("" + level);
        // Runs after the level is set, so the ranges and the caps use the parsed level before the
        // health text is set, which the health watcher clamps against maxHealth.
        updateHints(name);
        ((EditText) root.findViewById(R.id.health)).setText("" + health);

        EditText attackBox = root.findViewById(R.id.attack);
        attackBox.setText("" + attack);
        // Focus lands in the attack field with the cursor at its end, ready for a manual
        // correction.
        attackBox.requestFocus();
        attackBox.setSelection(attackBox.length());

        // The message points the user to the screenshot parse as the likely cause of any failure.
        calculate(root, "(Expected) Failed to get correct data from screenshot");
    }

    /**
     * Reads and checks the fields in the order name, level, health, attack, and stops with
     * failedMessage at the first empty field or at a level below 1. The name is given a capital
     * first letter and a lower-case rest, so "pIKACHU" becomes "Pikachu", before it is passed on
     * with the numbers.
     */
    private void calculate(final View root, String failedMessage) {
        TextView field = root.findViewById(R.id.name);
        if (field.getText().length() < 1) {
            showError(root, failedMessage);
            return;
        }

        String name = field.getText().toString().substring(0, 1).toUpperCase() + field.getText().toString().substring(1).toLowerCase();

        field = root.findViewById(R.id.level);
        if (field.getText().length() < 1) {
            showError(root, failedMessage);
            return;
        }

        // Empty text is ruled out above, and the text must be an integer for parseInt to succeed.
        int level = Integer.parseInt(field.getText().toString());
        if (level < 1) {
            showError(root, failedMessage);
            return;
        }

        field = root.findViewById(R.id.health);
        if (field.getText().length() < 1) {
            showError(root, failedMessage);
            return;
        }

        int health = Integer.parseInt(field.getText().toString());

        field = root.findViewById(R.id.attack);
        if (field.getText().length() < 1) {
            showError(root, failedMessage);
            return;
        }

        int attack = Integer.parseInt(field.getText().toString());

        // A null result is handled like any other invalid input.
        IvResult result = calculator.calculate(name, level, health, attack);

        if (result == null) {
            showError(root, failedMessage);
            return;
        }

        // A result with either IV or the overall percent outside 0 to 100 is reported as an error
        // instead of being displayed.
        if (result.getHealthIv() > 100 || result.getHealthIv() < 0 || result.getAttackIv() > 100 || result.getAttackIv() < 0 || result.getIvPercent() > 100 || result.getIvPercent() < 0) {
            showError(root, failedMessage);
            return;
        }

        // BigDecimal lets trailing zeros be dropped, so a percent of 80.0 shows as "80%" and 87.5
        // as "87.5%".
        BigDecimal iv = new BigDecimal(result.getIvPercent());

        ((TextView) root.findViewById(R.id.ivvalue)).setText(calculator.potName + "\nHP: " + result.getHealthIv() + "/100\nATK: " + result.getAttackIv() + "/100");

        ((TextView) root.findViewById(R.id.actualIV)).setText(iv.stripTrailingZeros().toPlainString() + "%");

        // The same percent sets both the circle's fill and its colour band.
        updateCircle(iv.stripTrailingZeros().floatValue(), root);

        hideKeyboard(getActivity(), root);
    }

    /**
     * Clears both result texts and sets the circle to 101, which colorForPercent maps to pink,
     * then shows the message as a short toast.
     */
    private void showError(View root, String message) {
        ((TextView) root.findViewById(R.id.ivvalue)).setText("");
        updateCircle(101, root);
        ((TextView) root.findViewById(R.id.actualIV)).setText("");
        Toast.makeText(root.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets hint ranges on the health and attack fields from the base stats registered for the name
     * and updates the matching caps. An empty level counts as 100. Example: base health 120 at
     * level 20 gives the hint "140 - 540" and a maxHealth of 540. An unknown name sets both hints
     * to "0" and both caps to 9999.
     */
    private void updateHints(String name) {
        if (name.length() <= 0)
            return;

        // Uses the same capitalisation as calculate, so lookups match however the name was typed.
        String newname = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();

        // These fields are found through the activity, so this needs the fragment to be attached
        // and its views to be in the activity's hierarchy.
        TextView statFieldHealth = getActivity().findViewById(R.id.health);
        TextView statFieldAttack = getActivity().findViewById(R.id.attack);
        TextView levelField = getActivity().findViewById(R.id.level);

        int level;
        if (levelField.getText().length() < 1)
            level = 100;
        else
            level = Integer.parseInt(levelField.getText().toString());

        BaseStats stats = null;
        if ((stats = Calculator.registry.stats.get(newname)) != null) {
            int baseHealth = stats.getHealth();
            int baseAttack = stats.getAttack();
            int addHealthHint = baseHealth + 400 + level;
            statFieldHealth.setHint(baseHealth + level + " - " + addHealthHint);
            int addAttackHint = baseAttack + 400 + level;
            statFieldAttack.setHint(baseAttack + level + " - " + addAttackHint);

            maxHealth = addHealthHint;
            maxAttack = addAttackHint;
        } else {
            statFieldHealth.setHint("0");
            statFieldAttack.setHint("0");

            maxAttack = 9999;
            maxHealth = 9999;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the screen and connects the button, dropdown, text and screenshot listeners.
        final View root = inflater.inflate(R.layout.fragment_ivcalculator, container, false);

        final Button calcbutton = root.findViewById(R.id.calculate);

        calcbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate(root, "Please input valid data");
            }
        });

        // Suggestions come from the registry's name list, the same registry whose stats
        // updateHints reads.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(root.getContext(),android.R.layout.simple_dropdown_item_1line, Calculator.registry.names);

        final AutoCompleteTextView nameView = root.findViewById(R.id.name);
        nameView.setAdapter(adapter);
        // Picking a suggestion refreshes the hints and clears level, health and attack, so values
        // typed for another name are not reused. Clearing the level fires its watcher, which
        // refreshes the hints again with the default level of 100.
        nameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = nameView.getAdapter().getItem(position).toString();
                updateHints(name);

                EditText entry = getActivity().findViewById(R.id.level);
                entry.setText("");
                entry.requestFocus();

                entry = getActivity().findViewById(R.id.health);
                entry.setText("");

                entry = getActivity().findViewById(R.id.attack);
                entry.setText("");
            }
        });

        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the name down to empty skips the refresh, so the last hints and caps
                // stay in place.
                if (s.length() < 1)
                    return;

                updateHints(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final TextView levelView = root.findViewById(R.id.level);

        levelView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check keeps parseInt off empty text. Once the level passes 99 the
                // entry counts as complete and focus jumps to health, and above 100 it is set to
                // "100". That setText runs this watcher again with 100, which is not above 100, so
                // it does not repeat.
                if (levelView.length() > 0 && Integer.parseInt(s.toString()) > 99) {
                    if(Integer.parseInt(s.toString()) > 100)
                        levelView.setText("100");
                    EditText entry = getActivity().findViewById(R.id.health);
                    entry.requestFocus();
                    entry.setSelection(entry.length());
                }

                // Runs on every level edit, including the clamped one, so the hint ranges follow
                // the current level.
                updateHints(nameView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final TextView statFieldHealth = root.findViewById(R.id.health);

        statFieldHealth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching maxHealth counts as finished and moves focus to attack, and a value
                // above the cap is first replaced with the cap. Example: with a cap of 540, typing
                // 541 sets "540", and the watcher runs again on 540 and moves focus.
                if (statFieldHealth.length() > 0 && Integer.parseInt(s.toString()) > maxHealth - 1) {
                    if(Integer.parseInt(s.toString()) > maxHealth)
                        statFieldHealth.setText("" + maxHealth);
                    EditText entry = getActivity().findViewById(R.id.attack);
                    entry.requestFocus();
                    entry.setSelection(entry.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final EditText statFieldAttack = root.findViewById(R.id.attack);

        statFieldAttack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a value above maxAttack is changed: it is replaced with the cap and the
                // cursor moved to the end, since setText puts the cursor back at the start.
                if (statFieldAttack.length() > 0 && Integer.parseInt(s.toString()) > maxAttack - 1 && Integer.parseInt(s.toString()) > maxAttack) {
                    statFieldAttack.setText("" + maxAttack);
                    statFieldAttack.setSelection(statFieldAttack.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageButton screenshotButton = root.findViewById(R.id.screenshot);
        // The picker starts only after the user accepts the dialog; declining just shows a toast.
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                        .setTitle("EXPERIMENTAL FEATURE")
                        .setMessage("This option will try automatically fill the IV Calculator for you based on the screenshot you pick.\nOnly screenshots in the internal storage are shown.\nYour buddies can't have custom names.\nThe algorithm currently does a moderately poor job at identifying the game's font.\nAbsolutely no data is stored or transmitted by the app.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 0 routes the picked image to the matching branch in
                                // onActivityResult.
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 0);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getContext(), "Operation aborted", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        return root;
    }

    /**
     * Acts only on request code 0 with RESULT_OK, so other codes and a cancelled pick do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if(data == null) {
                    Toast.makeText(getContext(), "Operation failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                InputStream stream = null;
                try {
                    // A missing file leaves stream null, which is reported below as a failed
                    // operation.
                    stream = getContext().getContentResolver().openInputStream(data.getData());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if(stream == null){
                    Toast.makeText(getContext(), "Operation failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The image is decoded fully before the stream is closed, then handed to
                // fillFromScreenshot.
                Bitmap screenshot = BitmapFactory.decodeStream(stream);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fillFromScreenshot(screenshot);
            }
        }
    }
}
