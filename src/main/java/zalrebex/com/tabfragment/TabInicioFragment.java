package zalrebex.com.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.fragment.ActualesFragment;
import zalrebex.com.fragment.GoleadoresFragment;
import zalrebex.com.fragment.NoticiasFragment;
import zalrebex.com.fragment.PlayOffsFragment;
import zalrebex.com.fragment.ResultadosFragment;

/**
 * Home screen: news, results of the week, top scorers of the default category, the play-off
 * bracket and the special sanctions, one tab each.
 */
public class TabInicioFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_inicio,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabInicio);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerInicio);
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new NoticiasFragment(),"NOTICIAS");
        adapter.addFragment(new ResultadosFragment(),"RESULTADOS");
        // Category "1" is the default category used by the fixture and the sanctions.
        adapter.addFragment(new GoleadoresFragment("1"),"GOLEADORES");
        adapter.addFragment(new PlayOffsFragment(),"PLAYOFFS");
        // Tipo "2" lists the special sanctions with the search bar.
        adapter.addFragment(new ActualesFragment("2"),"ESPECIALES");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The pages load once, when first shown, so they are all kept alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // A notice of results ("R" or "PA,...") opens the results; any other opens the news.
        String mensaje = getActivity().getIntent().getStringExtra("mensaje");
        if(mensaje != null && (mensaje.equals("R") || mensaje.split(",")[0].equals("PA"))){
            viewPager.setCurrentItem(1);
        }
        return view;
    }
}
