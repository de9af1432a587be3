/*
 * Validates the two fields, posts them with the device's messaging token, and routes by the
 * server's answer; a saved isLogin flag skips all of this. On success the returned id is stored
 * before the branch. The isLogin flag is set only when profileCompleted is "1", so an unfinished
 * sign-up is asked to sign in again next time.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.Pojos.LoginPojo;
import com.cyleto.datingplatform.Pojos.LoginPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

/**
 * Sign-in with e-mail and password. An e-mail the server doesn't know gets a new account, whose
 * profile is completed in SocialDataSaveActivity. A member with a completed profile goes through
 * SplashActivity, which loads the profile, badge counts and ad flag, to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private Context mContext;
    private EditText edtEmail, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // A notification tap opens this screen even for a signed-in member.
        if (PrefsUtil.with(mContext).readBoolean(PrefsUtil.isLogin)) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
            // Returns before setContentView, so the fields stay null and nothing else in this
            // class may run.
            return;
        }

        setContentView(R.layout.activity_login);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidateField()) {
                    serviceCallForLogin();
                }
            }
        });
    }

    /**
     * Checks both fields before returning so both errors show at once; text made only of spaces
     * counts as empty.
     */
    private boolean isValidateField() {
        boolean isValid = true;
        if (edtEmail.getText().toString().trim().equals("")) {
            edtEmail.setError("mandatory field");
            isValid = false;
        }
        if (edtPassword.getText().toString().trim().equals("")) {
            edtPassword.setError("mandatory field");
            isValid = false;
        }
        return isValid;
    }

    private void serviceCallForLogin() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("email");
        value.add(edtEmail.getText().toString().trim());
        key.add("password");
        // The password is trimmed too, so leading or trailing spaces never reach the server.
        value.add(edtPassword.getText().toString().trim());
        key.add("device_id");
        // The token can be null while Firebase has none yet, and ParseJSON then sends an empty
        // value.
        value.add(FirebaseInstanceId.getInstance().getToken());

        new ParseJSON(mContext, ApiUrl.URL_LOGIN, key, value, LoginPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    LoginPojoItem loginPojoItem = ((LoginPojo) response).getLoginPojoItem();
                    // Written before the branch, so the id is saved whether or not the profile is
                    // complete.
                    PrefsUtil.with(mContext).write(PrefsUtil.userId, loginPojoItem.getId());
                    // A missing flag, or any value other than "1", leads to profile completion.
                    if ("1".equals(loginPojoItem.getProfileCompleted())) {
                        PrefsUtil.with(mContext).write(PrefsUtil.isLogin, true);
                        startActivity(new Intent(mContext, SplashActivity.class));
                    } else {
                        startActivity(new Intent(mContext, SocialDataSaveActivity.class));
                    }
                    // Finishing removes the sign-in screen from the back stack.
                    finish();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
