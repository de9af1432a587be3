package com.cyleto.datingplatform.profile;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;

import stubserver.Member;

/** What the profile tests share: rows of the app's lists, and opening the edit screen from the drawer. */
abstract class ProfileTest extends AppTest {

    /** Lays the list out and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void waitForCount(final RecyclerView list, final int count) {
        waitFor(() -> count(list) == count);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
            Member.Media media = new Member.Media();
            media.id = server.store().newId("media");
            media.kind = kind;
            if (kind.equals(Member.Media.VIDEO)) {
                media.link = "https://youtu.be/extra" + i;
            } else {
                media.file = "anna-1.png";
            }
            server.store().member(memberId).media.add(media);
        }
    }
}
