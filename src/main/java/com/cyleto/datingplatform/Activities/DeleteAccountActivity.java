/*
 * Deletes the signed-in user's account after asking for the password, then returns to the login
 * screen with stored preferences cleared. onClick checks that the password is present and at least
 * 6 characters long. Only then does serviceCallForDeleteAccount send it along with the stored user
 * id.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;

public class DeleteAccountActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private Button btnDeleteAccount;
    private EditText edtPwd;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delete_account);

        mContext = this;

        edtPwd = findViewById(R.id.edtPwd);
        imgBack = findViewById(R.id.imgBack);
        btnDeleteAccount = findViewById(R.id.btnDeleteAccount);

        imgBack.setOnClickListener(this);
        btnDeleteAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDeleteAccount) {
            String password = edtPwd.getText().toString().trim();

            // Same rule as the password fields elsewhere: a password that is empty or shorter than
            // 6 characters after trimming never reaches the server.
            if (password.equals("")) {
                edtPwd.setError("mandatory field");
            } else {
                if (password.length() >= 6) {
                    serviceCallForDeleteAccount(password);
                } else {
                    edtPwd.setError("password must be more than 6 characters");
                }
            }
        } else if (view == imgBack) {
            onBackPressed();
        }
    }

    private void serviceCallForDeleteAccount(String password) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        // The user id comes from preferences, which the success reply clears.
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("password");
        value.add(password);

        new ParseJSON(mContext, ApiUrl.URL_DELETE_ACCOUNT, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    // Runs before the login screen starts, so that screen sees the cleared state.
                    PrefsUtil.with(mContext).clearPrefs();
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                    // login screen cannot return here or to any earlier screen.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                } else {
                    // On failure the server's message is shown and the screen stays open.
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
