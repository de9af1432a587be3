package com.cyleto.datingplatform.Fragments;

import android.support.v4.app.Fragment;

public class AccountSettingsFragments extends Fragment {
}
