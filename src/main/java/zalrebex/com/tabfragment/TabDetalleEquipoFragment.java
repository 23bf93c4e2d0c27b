/*
 * Builds the team detail screen as five swipeable tabs: club, players, statistics, sanctioned
 * players and scorers. It reads the team id from the host activity's launching Intent and passes
 * it only to the scorers page. The statistics and sanctions pages are two TabEtapasEquipoFragment
 * instances told apart by the position string "1" or "2". After the pager and tab bar are linked
 * in both directions, every tab label is set to bold Roboto.
 */
package zalrebex.com.tabfragment;

import android.content.Intent;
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
import zalrebex.com.fragment.ClubFragment;
import zalrebex.com.fragment.GoleadoresEquipoFragment;
import zalrebex.com.fragment.PlantillaFragment;

public class TabDetalleEquipoFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    String idEquipo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_inicio,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabInicio);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerInicio);
        Intent intent = getActivity().getIntent();
        // Null when the Intent carries no "id_equipo" extra; the value is passed to the scorers
        // page as it is.
        idEquipo = intent.getStringExtra("id_equipo");
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new ClubFragment(),"CLUB");
        adapter.addFragment(new PlantillaFragment(),"JUGADORES");
        // With "1" the child loads its stages as soon as its view is created; with "2" it waits
        // until it is both started and visible.
        adapter.addFragment(new TabEtapasEquipoFragment("1"),"ESTAD\u00cdSTICA");
        adapter.addFragment(new TabEtapasEquipoFragment("2"),"SANCIONADOS");
        adapter.addFragment(new GoleadoresEquipoFragment(idEquipo),"GOLEADORES");
        // Scrollable mode lets the five titles keep their natural width instead of being squeezed
        // into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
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
        // Needs the tabs created by setupWithViewPager; the TabLayout's first child holds one view
        // per tab, and each TextView inside one gets the bold font.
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
        return view;
    }
}
