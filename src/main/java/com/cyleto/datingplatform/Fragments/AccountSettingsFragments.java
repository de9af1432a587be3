/*
 * Inflates a list of four rows and makes the fragment their click listener. onClick matches the
 * clicked view by identity and starts the matching settings activity.
 */
package com.cyleto.datingplatform.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyleto.datingplatform.Activities.BlockUsersActivity;
import com.cyleto.datingplatform.Activities.ChangePasswordActivity;
import com.cyleto.datingplatform.Activities.DeleteAccountActivity;
import com.cyleto.datingplatform.Activities.PrivacySettingsActivity;
import com.cyleto.datingplatform.R;

/**
 * The account settings menu of the drawer: each row opens its own settings screen.
 */
public class AccountSettingsFragments extends Fragment implements View.OnClickListener
{
    /**
     * These are kept as fields only so onClick can tell the rows apart by reference.
     */
    private View txtChangePassword, txtPrivacySettings, txtBlockUsers, txtDeleteAccount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_account_settings, container, false);
        txtChangePassword = view.findViewById(R.id.txtChangePassword);
        txtPrivacySettings = view.findViewById(R.id.txtPrivacySettings);
        txtBlockUsers = view.findViewById(R.id.txtBlockUsers);
        txtDeleteAccount = view.findViewById(R.id.txtDeleteAccount);

        txtChangePassword.setOnClickListener(this);
        txtPrivacySettings.setOnClickListener(this);
        txtBlockUsers.setOnClickListener(this);
        txtDeleteAccount.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view)
    {
        // Each screen is started with a plain startActivity, so nothing comes back to this
        // fragment; a click on any other view does nothing.
        if (view == txtChangePassword) {
            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
        } else if (view == txtPrivacySettings) {
            startActivity(new Intent(getActivity(), PrivacySettingsActivity.class));
        } else if (view == txtBlockUsers) {
            startActivity(new Intent(getActivity(), BlockUsersActivity.class));
        } else if (view == txtDeleteAccount) {
            startActivity(new Intent(getActivity(), DeleteAccountActivity.class));
        }
    }
}
