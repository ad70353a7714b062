/*
 * A fixed-size stepper with minus and plus buttons around a number display. Every change goes
 * through updateNumber, which asks the NumberInputChecker to clamp the new value and its two
 * neighbours. A button is enabled only when its neighbour survives clamping unchanged, and the
 * clamped value is shown and reported back to the checker. Button clicks start from the displayed
 * text, while setNumber and reset take the same path with the toast flag off.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Widget for increasing and decreasing numbers.
 */
public class NumberStepper extends RelativeLayout implements TextWatcher,
        View.OnClickListener {

    /**
     * An interface to interact with checking number change.
     */
    public interface NumberInputChecker {
        /**
         * Checks the given number.
         *
         * @param newNumber New number.
         * @param toast     True when the change comes from a button click.
         * @return checked number.
         */
        int clampQuantity(final int newNumber, final boolean toast);

        /**
         * Invoked when number is changed.
         *
         * @param number New number.
         */
        void onQuantityChanged(final int number);
    }

    /**
     * A fixed pixel size set in the constructor and forced in onMeasure; all three children are
     * sized from it.
     */
    private final int layoutWidth;
    private final int layoutHeight;

    /**
     * Passed as is to the stroke drawables and also used to widen the middle view.
     */
    private int borderWidth = 2;

    private CharSequence currentText;

    /**
     * Until a checker is set, updateNumber changes nothing, so the display stays empty.
     */
    private NumberInputChecker inputChecker;

    private TextView minusButton;
    private TextView plusButton;
    private TextView numberView;

    /**
     * constructor.
     *
     * @param context Activity.
     */
    public NumberStepper(final Context context) {

        super(context);

        layoutWidth = UiHelper.Dimens.dpToPx(150.0f);
        layoutHeight = UiHelper.Dimens.dpToPx(36.0f);

        initViews(context);
    }

    private void initViews(final Context context) {

        // View size
        final int subViewWidth = (int) Math.ceil(layoutWidth / 3.0);

        // Minus button
        minusButton = createButton(context, "-");
        // Each button takes a third of the width, rounded up; a width of 451 px gives 151 px per
        // view.
        LayoutParams leftParams = new LayoutParams(subViewWidth, layoutHeight);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        addView(minusButton, leftParams);

        // Plus button
        plusButton = createButton(context, "+");
        LayoutParams rightParams = new LayoutParams(subViewWidth, layoutHeight);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        addView(plusButton, rightParams);

        // Number view
        numberView = createNumberView(context);
        numberView.setClickable(false);
        // The middle view is borderWidth << 2 wider than a third (8 px with the default of 2) and
        // centered, so it overlaps each button by about 4 px. Because it is added last, its border
        // is drawn over theirs.
        LayoutParams centerParams = new LayoutParams(
                subViewWidth + (borderWidth << 2), layoutHeight);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        addView(numberView, centerParams);
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    private TextView createButton(final Context context, final String text) {

        final int borderRadius = UiHelper.Dimens.dpToPx(2.0f);

        TextView button = new TextView(context);
        button.setClickable(true);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(UiHelper.Drawables.createStrokeButton(
                borderRadius, borderWidth));
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        button.setTextColor(UiHelper.Drawables
                .createTextColorsFor(-5592406));

        // Both buttons share the stepper's onClick, which tells them apart by reference.
        button.setOnClickListener(this);

        return button;
    }

    private TextView createNumberView(final Context context) {

        TextView view = new TextView(context);
        view.setTextColor(-13421773);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        view.setBackgroundDrawable(UiHelper.Drawables.createStrokeButton(0,
                borderWidth));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setInputType(InputType.TYPE_CLASS_NUMBER);

        view.addTextChangedListener(this);

        return view;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {

        currentText = s;
    }

    @Override
    public void afterTextChanged(final Editable s) {

        if (currentText != null) {
            currentText.length();
        }
    }

    /**
     * Updates the number.
     *
     * @param newNumber New number.
     * @param toast     Passed on to the checker for the new number.
     */
    public void updateNumber(final int newNumber, final boolean toast) {

        // Check
        int minusNumber = newNumber - 1;
        // Only newNumber carries the caller's toast flag; the neighbour probes always pass false.
        int plusNumber = newNumber + 1;

        int checkedNumber = newNumber;
        boolean enableMinus = true;
        boolean enablePlus = true;

        if (inputChecker != null) {
            checkedNumber = inputChecker.clampQuantity(newNumber, toast);
            int checkedMinus = inputChecker.clampQuantity(minusNumber, false);
            int checkedPlus = inputChecker.clampQuantity(plusNumber, false);

            // A neighbour counts as reachable only if clamping leaves it unchanged. With a checker
            // limiting values to 1 through 5, newNumber 1 probes 0, which is clamped to 1, so
            // minus is disabled; it also probes 2, which is unchanged, so plus stays enabled.
            enableMinus = (checkedMinus == minusNumber);
            enablePlus = (checkedPlus == plusNumber);

            minusButton.setEnabled(enableMinus);
            plusButton.setEnabled(enablePlus);

            // Shows the clamped value, not the requested one.
            numberView.setText(String.valueOf(checkedNumber));

            // The checker is notified even when the clamped value equals the one already shown.
            inputChecker.onQuantityChanged(checkedNumber);
        }
    }

    @Override
    public void onClick(final View view) {

        // Empty text counts as 0, so a first plus press asks for 1 and a first minus press asks
        // for -1.
        int startNumber = 0;
        String text = numberView.getText().toString();

        if (!TextUtils.isEmpty(text)) {
            startNumber = Integer.parseInt(text);
        }

        if (view == plusButton) {
            startNumber++;
            updateNumber(startNumber, true);

        } else if (view == minusButton) {
            startNumber--;
            updateNumber(startNumber, true);
        }
    }

    /**
     * Gets current number.
     *
     * @return Number.
     */
    public int getNumber() {

        // Falls back to 1 when the text is empty or is not an integer.
        int result = 1;
        String text = numberView.getText().toString();

        try {
            if (!TextUtils.isEmpty(text)) {
                result = Integer.parseInt(text);
            }
        } catch (NumberFormatException ex) {

        }

        return result;
    }

    /**
     * Sets the given number.
     *
     * @param number Number.
     */
    public void setNumber(final int number) {

        // Programmatic changes always pass toast as false.
        updateNumber(number, false);
    }

    /**
     * Sets an input checker.
     *
     * @param inputChecker Checker.
     */
    public void setOnInputChecker(final NumberInputChecker inputChecker) {

        this.inputChecker = inputChecker;
    }

    /**
     * Resets the number to 1.
     */
    public void reset() {

        updateNumber(1, false);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {

        // Parent constraints are ignored, and the view always measures to layoutWidth by
        // layoutHeight.
        int widthSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
    }
}
