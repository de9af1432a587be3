package com.cyleto.datingplatform.profile;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;

import stubserver.Member;

/** What the profile tests share: waiting for a list, and opening the edit screen from the drawer. */
abstract class ProfileTest extends AppTest {

    static void waitForCount(final RecyclerView list, final int count) {
        waitFor(() -> count(list) == count);
    }

    /** The drawer header's "edit profile". */
    static EditProfileActivity openEditProfile(MainActivity main) {
        NavigationView navigation = main.findViewById(R.id.navigationView);
        navigation.getHeaderView(0).findViewById(R.id.txtEditProfile).performClick();
        return next(main, EditProfileActivity.class);
    }

    /** Gives the member more photos (of a seed picture) or videos on the server. */
    void addMedia(String memberId, String kind, int number) {
        for (int i = 0; i < number; i++) {
            if (kind.equals(Member.Media.VIDEO)) {
                addMedia(server.store().member(memberId), kind, null, "https://youtu.be/extra" + i);
            } else {
                addMedia(server.store().member(memberId), kind, "anna-1.png", null);
            }
        }
    }
}
