package com.cyleto.datingplatform.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyleto.datingplatform.Fragments.EditPersonalInfoFragment;
import com.cyleto.datingplatform.Interfaces.OnTabFinderValidation;
import com.cyleto.datingplatform.R;

/**
 * Hosts EditPersonalInfoFragment: relationship, interests, photos and videos. Save asks the
 * fragment to check and save through tab2finder. Opened with isFromLogin at the end of sign-up
 * (the fragment then signs the member in and opens MainActivity), and with isFromProfile from the
 * drawer header or the profile screen. Results and permission answers reach the fragment through
 * the support FragmentActivity.
 */
public class EditProfileActivity extends AppCompatActivity {

    private OnTabFinderValidation tabFinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment(getIntent().getBooleanExtra("isFromLogin", false));
        tabFinder = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.frmEditProfile, fragment).commit();

        findViewById(R.id.txtSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabFinder.tab2finder();
            }
        });
    }
}
