/*
 * Shows a tab bar and a swipeable pager in the layout it inflates, and rebuilds both through
 * listar whenever needed. listar makes a fresh adapter from the child fragment manager, links tabs
 * and pager in both directions and sets every tab label to bold Roboto. It runs once when the view
 * is created. It runs again whenever the fragment is both started and visible to the user, which
 * onStart, onStop and setUserVisibleHint track in two flags; on start, section number 1 is left
 * out of that reload. The date and section number survive recreation through the arguments Bundle.
 */
package zalrebex.com.tabfragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.ViewPagerAdapter;

/**
 * Holds its arguments in fields set by the constructor and in its arguments Bundle, from which a
 * fragment the system recreates through the empty constructor reads them back.
 */
@SuppressLint("ValidFragment")
public class TabCanchasFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Both flags must be true for a reload, since setUserVisibleHint can arrive before or after
     * onStart.
     */
    private Boolean isVisible = false;
    private Boolean isStarted = false;
    private String fecha;
    private int sectionNumber;

    public TabCanchasFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabCanchasFragment(int sectionNumber, String fecha) {
        this.fecha = fecha;
        this.sectionNumber = sectionNumber;
        Bundle args = new Bundle();
        args.putString("fecha", fecha);
        args.putInt("sectionNumber", sectionNumber);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence over the constructor fields, so a fragment recreated through
        // the empty constructor gets the same date and section number back.
        if(getArguments()!=null){
            fecha = getArguments().getString("fecha");
            sectionNumber = getArguments().getInt("sectionNumber");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_canchas,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabCanchas);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerCanchas);
        listar();
        return view;
    }

    public void listar(){
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        // Layout params measure height in pixels, so the bar is 65 px tall whatever the screen
        // density.
        params.height = 65;
        tabLayout.setLayoutParams(params);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Typeface mTypeface = Typeface
                .createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
        // Must follow setupWithViewPager so the tab views exist; the TabLayout's first child is
        // the strip holding one view per tab, and only TextView children get the font.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabStrip.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabViewChild = (ViewGroup) tabStrip.getChildAt(j);
            int tabChildCount = tabViewChild.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild2 = tabViewChild.getChildAt(i);
                if (tabViewChild2 instanceof TextView) {
                    ((TextView) tabViewChild2).setTypeface(mTypeface, Typeface.BOLD);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if(isVisible && isStarted){
            // load your data
            if(sectionNumber!=1){
                listar();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag keeps setUserVisibleHint from rebuilding the tabs while the fragment
        // is stopped.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isStarted is only true after onStart, which follows onCreateView, so tabLayout and
        // viewPager are already set when listar runs here.
        if(isStarted && isVisible){
            listar();
        }
    }
}
