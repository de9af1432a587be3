/*
 * Shows a user's gallery as three tabs, public photos, private photos and videos, each a child
 * fragment in a ViewPager. init builds the pager and the tabs first and then sends a single
 * request. Its callback splits the response and hands each part to the recycler adapter of the
 * matching page, or tells that page it has no data. The frm fields link these two steps, so they
 * must point at the page instances the pager actually shows before the response arrives.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.FavoritesPagerAdapter;
import com.cyleto.datingplatform.Adapters.ViewGalleryAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.GalleryMediaPojo;
import com.cyleto.datingplatform.Pojos.GalleryMediaPojoVideoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.cyleto.datingplatform.Utils.YoutubeUtil;

import java.util.ArrayList;

public class ViewGalleryFragment extends Fragment
{
    //Widgets
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Filled by setupViewPager; the request callback casts them to the page classes to reach their
     * recyclers.
     */
    private Fragment frmPhotos, frmPhotosPrivate,frmVideos;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_view_gallery,container,false);
        init(view);
        return view;
    }

    private void init(View view)
    {
        viewPager = view.findViewById(R.id.viewpager);
        // Must come before the request so that the frm fields are set when its callback reads
        // them.
        setupViewPager(viewPager);

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        serviceCallForGetMediaList();
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // Both photo pages are the same class, built with false for the public tab and true for
        // the private one.
        frmPhotos = new ViewGalleryPhotosFragment(false);
        frmPhotosPrivate = new ViewGalleryPhotosFragment(true);
        frmVideos = new ViewGalleryVideosFragment();

        FavoritesPagerAdapter adapter = new FavoritesPagerAdapter(getChildFragmentManager());
        adapter.addFragment(frmPhotos,"Photos");
        adapter.addFragment(frmPhotosPrivate,"Private Photos");
        adapter.addFragment(frmVideos,"Videos");
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown, so each
        // page keeps what the single request filled in.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Pages that the child fragment manager kept or restored (a rebuilt view, rotation) are
        // the ones the pager shows, not the new ones above; instantiateItem returns those, so the
        // result reaches the pages that are attached.
        adapter.startUpdate(viewPager);
        frmPhotos = (Fragment) adapter.instantiateItem(viewPager, 0);
        frmPhotosPrivate = (Fragment) adapter.instantiateItem(viewPager, 1);
        frmVideos = (Fragment) adapter.instantiateItem(viewPager, 2);
        adapter.finishUpdate(viewPager);
    }

    private void serviceCallForGetMediaList()
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_GALLERY_MEDIA, key, value, GalleryMediaPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object outputData)
            {
                if(isSuccess)
                {
                    GalleryMediaPojo pojo = (GalleryMediaPojo) outputData;
                    // Reads the adapter that the page set on its rvPhotos, so the page's view must
                    // exist by the time the response comes back.
                    ViewGalleryPhotosFragment fragmentPhotos = (ViewGalleryPhotosFragment)frmPhotos;
                    ViewGalleryAdapter adapter = (ViewGalleryAdapter)fragmentPhotos.rvPhotos.getAdapter();
                    // The photos are handed over as one list; an empty list puts the page into its
                    // no-data state instead.
                    if(pojo.getGalleryMediaPojoItem().getImage().size()!=0)
                    {
                        adapter.addAllPhotos(pojo.getGalleryMediaPojoItem().getImage());
                    }
                    else
                    {
                        fragmentPhotos.noDataFound();
                    }


                    ViewGalleryPhotosFragment fragmentPhotosPrivate = (ViewGalleryPhotosFragment)frmPhotosPrivate;
                    ViewGalleryAdapter adapterPrivate = (ViewGalleryAdapter)fragmentPhotosPrivate.rvPhotos.getAdapter();
                    if(pojo.getGalleryMediaPojoItem().getPrivateImage().size()!=0)
                    {
                        adapterPrivate.addAllPhotos(pojo.getGalleryMediaPojoItem().getPrivateImage());
                    }
                    else
                    {
                        fragmentPhotosPrivate.noDataFound();
                    }


                    ViewGalleryVideosFragment fragmentVideos = (ViewGalleryVideosFragment)frmVideos;
                    ViewGalleryAdapter adapterVideos = (ViewGalleryAdapter)fragmentVideos.rvVideos.getAdapter();
                    if(pojo.getGalleryMediaPojoItem().getVideo().size()!=0)
                    {
                        for(int i = 0 ; i<pojo.getGalleryMediaPojoItem().getVideo().size() ; i++)
                        {
                            GalleryMediaPojoVideoItem item = pojo.getGalleryMediaPojoItem().getVideo().get(i);
                            // Each video URL is replaced in place by what YoutubeUtil.videoId
                            // returns for it, before the item is added to the adapter.
                            item.setVideourl(YoutubeUtil.videoId(item.getVideourl()));
                            adapterVideos.addVideo(item);
                        }
                        // Videos are added one by one, so the adapter is told about the change
                        // once, after the loop.
                        adapterVideos.notifyDataSetChanged();
                    }
                    else
                    {
                        fragmentVideos.noDataFound();
                    }
                }
                else
                {
                    // On failure the server's text is shown as a toast and no page is updated.
                    Toast.makeText(getActivity(),outputData.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        Log.e("TAG","ViewGalleryFragment destroy");
        super.onDestroy();
    }
}
