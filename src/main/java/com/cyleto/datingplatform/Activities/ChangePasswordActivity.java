/*
 * Validates a password change form. When the edtPayPalId field holds an email-shaped value, it
 * also saves that value after the password change succeeds. Tapping txtSave runs isValidateField
 * first, then serviceCallForChangePassword, whose success reply either chains into
 * serviceCallForSavePaypalId or closes the screen. The second request is sent only after the first
 * succeeds, so a failed password change never saves the id. Any failure shows the server's message
 * and leaves the screen open.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView txtSave;
    private EditText edtPayPalId, edtOldPwd, edtNewPwd, edtConfirmPwd;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mContext = this;

        imgBack = findViewById(R.id.imgBack);
        txtSave = findViewById(R.id.txtSave);
        edtPayPalId = findViewById(R.id.edtPayPalId);
        edtOldPwd = findViewById(R.id.edtOldPwd);
        edtNewPwd = findViewById(R.id.edtNewPwd);
        edtConfirmPwd = findViewById(R.id.edtConfirmPwd);

        imgBack.setOnClickListener(this);
        txtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            onBackPressed();
        } else if (view == txtSave) {
            if (isValidateField()) {
                // An empty id field means a password-only change. A non-empty one must match the
                // email pattern after trimming, or no request is sent.
                if (!edtPayPalId.getText().toString().equals("")) {
                    if (Patterns.EMAIL_ADDRESS.matcher(edtPayPalId.getText().toString().trim()).matches()){
                        // call for pwd and email
                        Toast.makeText(mContext, "call for pwd and email", Toast.LENGTH_SHORT).show();
                        // Passing true makes the password reply chain into the id save.
                        serviceCallForChangePassword(true);
                    }else {
                        edtPayPalId.setError("invalid Id");
                    }
                } else {
                    // call only for pwd
                    serviceCallForChangePassword(false);
                }
            }
        }
    }

    /**
     * Checks all three fields every time instead of stopping at the first failure, so each bad
     * field shows its own error at once. Returns true only when all three flags are set.
     */
    public boolean isValidateField() {
        boolean measureOld = false, measureNew = false, measureConfirm = false;

        String oldPwd = edtOldPwd.getText().toString().trim();
        String newPwd = edtNewPwd.getText().toString().trim();
        String confirmPwd = edtConfirmPwd.getText().toString().trim();

        if (oldPwd.equals("")) {
            measureOld = false;
            edtOldPwd.setError("mandatory field");
        } else {
            // The minimum is 6 characters after trimming; exactly 6 passes.
            if (oldPwd.length() >= 6) {
                measureOld = true;
            } else {
                measureOld = false;
                edtOldPwd.setError("password must be more than 6 characters");
            }
        }

        if (newPwd.equals("")) {
            measureNew = false;
            edtNewPwd.setError("mandatory field");
        } else {
            if (newPwd.length() >= 6) {
                measureNew = true;
            } else {
                measureNew = false;
                edtNewPwd.setError("password must be more than 6 characters");
            }
        }

        if (confirmPwd.equals("")) {
            measureConfirm = false;
            edtConfirmPwd.setError("mandatory field");
        } else {
            if (confirmPwd.length() >= 6) {
                // The confirmation must be at least 6 characters and equal to the new password;
                // for example, secret1 against secret2 gets the mismatch error.
                if (newPwd.equals(confirmPwd)) {
                    measureConfirm = true;
                } else {
                    measureConfirm = false;
                    edtConfirmPwd.setError("confirm password not match");
                }
            } else {
                measureConfirm = false;
                edtConfirmPwd.setError("password must be more than 6 characters");
            }
        }

        if (measureOld == true && measureNew == true && measureConfirm == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isWithEmail decides what follows success: chain into the id save, or go back.
     */
    private void serviceCallForChangePassword(final boolean isWithEmail) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("old_password");
        // Values are trimmed the same way as in isValidateField, so the server gets what was
        // checked.
        value.add(edtOldPwd.getText().toString().trim());

        key.add("password");
        value.add(edtNewPwd.getText().toString().trim());

        key.add("confirm_password");
        value.add(edtConfirmPwd.getText().toString().trim());

        new ParseJSON(mContext, ApiUrl.URL_ACCOUNT_SETTING, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    // The fields are cleared before any chained call, so if the id save then
                    // fails, the screen stays open with empty password fields.
                    edtOldPwd.setText("");
                    edtNewPwd.setText("");
                    edtConfirmPwd.setText("");
                    edtOldPwd.requestFocus();
                    if (isWithEmail){
                        serviceCallForSavePaypalId();
                    }else {
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void serviceCallForSavePaypalId() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("paypalid");
        // Read at reply time, after the password fields were cleared; this field is not cleared,
        // so it still holds the entered id.
        value.add(edtPayPalId.getText().toString().trim());

        new ParseJSON(mContext, ApiUrl.URL_SAVE_PAYPAL, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    // The screen closes only once both requests have succeeded.
                    onBackPressed();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
