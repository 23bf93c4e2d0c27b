// Stands in, in this app, for florent37's BubbleTab: a horizontal row (XML widget) whose XML children
// are the tabs. Tied to a ViewPager, tapping child i shows page i and the child of the shown page is
// the selected one.
package com.github.florent37.bubbletab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class BubbleTab extends LinearLayout {

    private ViewPager pager;
    private final ViewPager.OnPageChangeListener alCambiar = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            marcar(position);
        }
    };

    public BubbleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** May be called again (e.g. after a new adapter); the listener is only kept on the last pager. */
    public void setupWithViewPager(final ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(alCambiar);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(alCambiar);
        for (int i = 0; i < getChildCount(); i++) {
            final int pagina = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(pagina);
                }
            });
        }
        marcar(pager.getCurrentItem());
    }

    private void marcar(int posicion) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == posicion);
        }
    }
}
