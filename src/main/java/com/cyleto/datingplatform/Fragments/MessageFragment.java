package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyleto.datingplatform.Adapters.FavoritesPagerAdapter;
import com.cyleto.datingplatform.R;

/**
 * The Messages screen: tabs with my chats, the members of those chats who are online (fed by the
 * chats tab) and my favourite users.
 */
public class MessageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_gallery, container, false);
        AllMessageListFragment frmChats = newList("allmessages");
        OnlineUsersFragment frmOnline = new OnlineUsersFragment();
        // Set before the chats load, since the chats tab hands its list on without a null check.
        frmChats.setDataFillListener(frmOnline);

        FavoritesPagerAdapter adapter = new FavoritesPagerAdapter(getChildFragmentManager());
        adapter.addFragment(frmChats, "Messages");
        adapter.addFragment(frmOnline, "Online");
        adapter.addFragment(newList("favouriteusers"), "Favorites");
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // All three tabs stay created, so the online tab exists when the chats arrive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }

    private AllMessageListFragment newList(String key) {
        AllMessageListFragment fragment = new AllMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }
}
