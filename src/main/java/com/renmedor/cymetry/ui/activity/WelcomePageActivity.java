/*
 * Asks the user what kind of learner they are and passes the answer to HowToUseTheAppActivity as
 * the programmeName extra. Four preset buttons and a free-text field form a single choice.
 * selectedChoice holds the preset as 1 to 4, and otherChoiceChosen marks a confirmed typed answer;
 * picking either one clears the other. The label beside the skip button doubles as state: it reads
 * "Skip" when nothing is chosen and "Proceed" once something is. onClick branches on that text,
 * either confirming the skip in a dialog or sending the chosen answer.
 */
package com.renmedor.cymetry.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmedor.cymetry.R;

import java.util.HashMap;
import java.util.Map;

public class WelcomePageActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Maps the 1-based choice number to its button, so the previously chosen button can be reset
     * to the plain shape.
     */
    private Map<Integer, Button> choiceButtons = new HashMap<>();

    /**
     * Indexed by selectedChoice - 1, so the order must match the numbers onClick passes to
     * handleChoice; for example, choice 3 sends "Middle-school student".
     */
    private String[] choices = {"High-school student", "University student", "Middle-school student", "Teacher"};

    private Button choiceHssBtn, choiceUsBtn, choiceMssBtn, choiceTBtn, skipBtn, choiceOtherBtn;
    private EditText choiceOtherEt;
    private TextView skipTv;

    /**
     * Preset number 1 to 4, or 0 before any preset is picked and after a typed answer replaces it.
     */
    private int selectedChoice = 0;

    /**
     * True once a non-empty typed answer is confirmed with the done action; handleChoice clears
     * it, along with the text, when a preset is picked.
     */
    private boolean otherChoiceChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        findViews();
        setListeners();

        // The map is filled after findViews so it holds the inflated buttons rather than nulls.
        choiceButtons.put(1, choiceHssBtn);
        choiceButtons.put(2, choiceUsBtn);
        choiceButtons.put(3, choiceMssBtn);
        choiceButtons.put(4, choiceTBtn);
    }


    private void findViews() {

        choiceHssBtn = findViewById(R.id.activity_welcome_hss_btn);
        choiceUsBtn = findViewById(R.id.activity_welcome_us_btn);
        choiceMssBtn = findViewById(R.id.activity_welcome_mss_btn);
        choiceTBtn = findViewById(R.id.activity_welcome_t_btn);

        choiceOtherBtn = findViewById(R.id.activity_welcome_choice_other_btn);
        choiceOtherEt = findViewById(R.id.activity_welcome_choice_other_et);

        skipBtn = findViewById(R.id.activity_welcome_skip_logo_btn);
        skipTv = findViewById(R.id.activity_welcome_skip_tv);

    }

    private void setListeners() {
        choiceOtherBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        choiceOtherEt.setOnEditorActionListener(this);
        choiceHssBtn.setOnClickListener(this);
        choiceUsBtn.setOnClickListener(this);
        choiceMssBtn.setOnClickListener(this);
        choiceTBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.activity_welcome_hss_btn: {
                handleChoice(v, 1);
            }
            break;
            case R.id.activity_welcome_us_btn: {
                handleChoice(v, 2);
            }
            break;
            case R.id.activity_welcome_mss_btn: {
                handleChoice(v, 3);
            }
            break;
            case R.id.activity_welcome_t_btn: {
                handleChoice(v, 4);
            }
            break;
            // Only swaps the button for the text field; the typed answer counts once it is
            // confirmed in onEditorAction.
            case R.id.activity_welcome_choice_other_btn: {
                choiceOtherBtn.setVisibility(View.GONE);
                choiceOtherEt.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.activity_welcome_skip_logo_btn: {
                final Intent intent = new Intent(WelcomePageActivity.this, HowToUseTheAppActivity.class);
                // The label text decides the branch, so handleChoice and onEditorAction must keep
                // it in step with the selection.
                if (skipTv.getText().equals("Skip")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setMessage("Are you sure you want to skip the question?")
                            .setPositiveButton("Skip", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A confirmed skip sends the literal "Skip" as the programme
                                    // name.
                                    intent.putExtra("programmeName", "Skip");
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancel", null);
                    final AlertDialog dialog = builder.create();

                    // getButton returns the dialog's buttons only once it is shown, so their
                    // colours are set in the show listener.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(WelcomePageActivity.this, R.color.textColor));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(WelcomePageActivity.this, R.color.textColor));
                        }
                    });

                    dialog.show();
                } else {
                    // With no preset selected, the label can read Proceed only after a typed
                    // answer, so the field's current text is sent.
                    if (selectedChoice != 0) {
                        intent.putExtra("programmeName", choices[selectedChoice - 1]);
                    } else {
                        intent.putExtra("programmeName", choiceOtherEt.getText().toString());
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Picking a different preset moves the highlight to it and sets Proceed. Tapping the selected
     * preset again toggles its highlight and the label but keeps selectedChoice. For example,
     * tapping 2 then 2 leaves selectedChoice at 2 with the label on Skip, and a third tap on 2
     * brings back Proceed.
     */
    private void handleChoice(final View v, int position) {
        // A preset replaces any typed answer, so the field is emptied, restyled and swapped back
        // for its button.
        if (otherChoiceChosen) {
            choiceOtherEt.setText("");
            choiceOtherEt.setBackgroundResource(R.drawable.welcome_page_button_shape);
            choiceOtherEt.setVisibility(View.GONE);
            choiceOtherBtn.setVisibility(View.VISIBLE);
            otherChoiceChosen = false;
        }
        if (selectedChoice == position) {
            if (skipTv.getText().equals("Skip")) {
                v.setBackgroundResource(R.drawable.welcome_page_chosen_button_shape);
                skipTv.setText("Proceed");
            } else {
                v.setBackgroundResource(R.drawable.welcome_page_button_shape);
                skipTv.setText("Skip");
            }
        } else {
            // choiceButtons has no entry for 0, so the reset is skipped when nothing was picked
            // before.
            if (selectedChoice != 0) {
                choiceButtons.get(selectedChoice).setBackgroundResource(R.drawable.welcome_page_button_shape);
            }
            v.setBackgroundResource(R.drawable.welcome_page_chosen_button_shape);
            selectedChoice = position;
            skipTv.setText("Proceed");
        }
    }


    /**
     * Acts only on the done action. It hides the keyboard and rejects an empty field with a toast;
     * otherwise it makes the typed answer the selection and clears any preset.
     */
    @Override
    public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (v.getText().toString().matches("")) {
                Toast.makeText(this, "You did not specify your programme", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedChoice != 0) {
                    choiceButtons.get(selectedChoice).setBackgroundResource(R.drawable.welcome_page_button_shape);
                    selectedChoice = 0;
                }
                choiceOtherEt.setBackgroundResource(R.drawable.welcome_page_chosen_button_shape);
                skipTv.setText("Proceed");
                otherChoiceChosen = true;
            }
            // The done action is consumed even when the field is empty, so the keyboard's default
            // done handling does not run.
            handled = true;
        }
        return handled;
    }
}
