package com.cyleto.datingplatform.Activities;

import android.support.v7.app.AppCompatActivity;

public class LocationChooseActivity extends AppCompatActivity {
}
