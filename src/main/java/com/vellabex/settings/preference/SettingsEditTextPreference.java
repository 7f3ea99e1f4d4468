/*
 * An EditTextPreference that builds its own EditText from the preference's XML attributes and adds
 * password masking, a unit suffix, length and digit limits, and a numeric range check. The
 * constructor reads the custom attributes, installs the input limits and, for number input,
 * appends the allowed range to the title. Both setText and callChangeListener pass values through
 * isInRange, which refuses an out-of-range number and shows a toast. The summary shows the stored
 * text, masked with '*' when showPassword is set, followed by the unit.
 */
package com.vellabex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.vellabex.R;
import com.vellabex.util.Logger;

public class SettingsEditTextPreference extends EditTextPreference {
    private static Logger sLog = Logger.get("SettingsEditTextPreference", 3);
    private final static char PASSWORD_CHAR = '*';

    /**
     * Built from the same AttributeSet, so the inputType declared in XML is applied here;
     * isNumberPreference depends on that.
     */
    private EditText mEditText;

    private boolean mShowPassword;
    private int mMinValue;
    private int mMaxValue;
    private String mUnit;
    private boolean mIsChinese;

    public SettingsEditTextPreference(Context context) {
        this(context, null);
    }

    public SettingsEditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextPreferenceStyle);
    }

    public SettingsEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SettingsEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mEditText = new AppCompatEditText(context, attrs);
        mEditText.setId(android.R.id.edit);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsEditTextPreference);
        mShowPassword = a.getBoolean(R.styleable.SettingsEditTextPreference_showPassword, false);
        // -1 for either bound means that side is not checked.
        mMinValue = a.getInt(R.styleable.SettingsEditTextPreference_minValue, -1);
        mMaxValue = a.getInt(R.styleable.SettingsEditTextPreference_maxValue, -1);
        mUnit = a.getString(R.styleable.SettingsEditTextPreference_unit);
        mIsChinese = a.getBoolean(R.styleable.SettingsEditTextPreference_isChinese, false);
        
        // A maxLength of -1 or 0 installs no length filter.
        int maxLength = a.getInt(R.styleable.SettingsEditTextPreference_maxLength, -1);
        String digits = a.getString(R.styleable.SettingsEditTextPreference_digits);
        a.recycle();

        if (maxLength > 0) {
            InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(maxLength);
            mEditText.setFilters(new InputFilter[]{maxLengthFilter});
        }
        if (!TextUtils.isEmpty(digits)) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if(mIsChinese) {
            IsChineseInputUtil.editFilter(context,mEditText);
        }

        // Numeric input shows its allowed range in the title.
        if (isNumberPreference()) {
            String range = getNumberRangeText();
            if (range != null) {
                // For example, the title "Port" with min 1 and max 65535 becomes "Port (1~65535)".
                String title = getTitle().toString();
                setTitle(title + " (" + range + ")");
            }
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The range is checked before the change listeners hear of the value, so a refused value is
     * never written by them.
     */
    @Override
    public boolean callChangeListener(Object newValue) {
        // newValue must be a String here, or the cast fails.
        return isInRange((String) newValue) && super.callChangeListener(newValue);
    }

    @Override
    public void setText(String text) {
        // An out-of-range value is dropped, so the stored text and summary keep their old values;
        // isInRange has already shown the warning.
        if (!isInRange(text)) {
            return;
        }
        super.setText(text);
        String showText = text;
        if (mShowPassword && text != null) {
            // Mask has the same length as the text, e.g. "abc" shows as "***".
            char[] chars = new char[text.length()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = PASSWORD_CHAR;
            }
            showText = String.valueOf(chars);
        }

        // The unit is appended directly, so "30" with the unit "s" shows as "30s".
        if (mUnit == null || mUnit.length() == 0) {
            setSummary(showText);
        } else {
            sLog.print(mUnit);
            setSummary(showText + mUnit);
        }
    }

    /**
     * Text that does not parse, including null or empty, leaves value at 0 and is judged as 0.
     * With a minimum of 1 such text is refused; with no minimum it passes.
     */
    private boolean isInRange(String text) {
        if (isNumberPreference()) {
            int value = 0;
            try {
                value = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Both bounds are inclusive, so a value equal to min or max is accepted.
            if ((mMinValue > -1 && value < mMinValue) || (mMaxValue > -1 && value > mMaxValue)) {
                showOutOfRangeWarning();
                return false;
            }
        }
        return true;
    }

    /**
     * Only the input type's class bits are compared, so range checks apply only when the XML
     * declares a number input type.
     */
    private boolean isNumberPreference() {
        return (getEditText().getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
    }

    /**
     * Examples: min 1 and max 10 give "1~10", only min 5 gives ">5", only max 100 gives "<100",
     * and neither gives null.
     */
    private String getNumberRangeText() {
        String range = null;
        if (mMinValue > -1 && mMaxValue > -1) {
            range = mMinValue + "~" + mMaxValue;
        } else if (mMinValue > -1) {
            range = ">" + mMinValue;
        } else if (mMaxValue > -1) {
            range = "<" + mMaxValue;
        }
        return range;
    }

    private void showOutOfRangeWarning() {
        Context context = getContext();
        // For number preferences, this title already includes the range suffix added in the
        // constructor.
        String title = getTitle().toString();
        String toastText = context.getString(R.string.settings_value_out_of_range, title);
        Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
    }
}
