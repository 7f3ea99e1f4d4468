/*
 * Shows a password field and checks the typed text against the account password for index 1 in
 * FvlConfigManager when the confirm button is pressed. The result goes to the listener given to
 * newInstance, and a failure also shows a toast. The listener is held only in a field, so an
 * instance built through the no-argument constructor reports nothing and only shows the toast.
 */
package com.vellabex.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.vellabex.R;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;

public class PasswordConfirmFragment extends Fragment {

    public interface PasswordConfirmListener {
        public void onPasswordConfirm(boolean confirm);
    }

    private PasswordConfirmListener mListener;

    private EditText mInputView;

    /**
     * The listener is stored directly on the instance, not in the fragment arguments.
     */
    public static PasswordConfirmFragment newInstance(PasswordConfirmListener listener) {
        PasswordConfirmFragment fragment = new PasswordConfirmFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_password_confirm_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInputView = (EditText) view.findViewById(R.id.password_input);
        View confirmButton = view.findViewById(R.id.button_confirm);
        // If the layout lacks either view, no click handler is set and the button does nothing.
        if (confirmButton != null && mInputView != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    confirmPassword(mInputView);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the soft keyboard when the screen is left; it relies on mInputView being set
        // in onViewCreated.
        inputMethodManager.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
    }

    private void confirmPassword(EditText inputView) {
        String password = inputView.getText().toString();
        FvlConfigManager cm = FvlConfigManager.getInstance();
        // The default is "", so when no password is stored, an empty input confirms successfully.
        String thePassword = cm.getString(FvlConfig.Mmi.Account.ACCOUNT_PASSWORD, 1, "");
        boolean success = TextUtils.equals(password, thePassword);
        // The listener is called on both success and failure, before any toast.
        if (mListener != null) {
            mListener.onPasswordConfirm(success);
        }
        if (!success) {
            Toast.makeText(getActivity(), R.string.settings_password_confirm_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
