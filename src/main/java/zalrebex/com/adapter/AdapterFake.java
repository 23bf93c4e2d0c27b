package zalrebex.com.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The pager of the week's day pages in
 * ResultadosFragment. It does the same job as ViewPagerAdapter.
 */
public class AdapterFake extends ViewPagerAdapter {

    public AdapterFake(FragmentManager manager) {
        super(manager);
    }
}
