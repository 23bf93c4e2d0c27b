/*
 * Supplies image pages to a ViewPager: each page is an inflated item_slide whose image loads from
 * the Imagen URL, and the page view itself is the key the pager tracks.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Imagen;

import java.util.ArrayList;

public class AdapterSlides extends PagerAdapter {
    private ArrayList<Imagen> images;
    private LayoutInflater inflater;
    private Context context;

    public AdapterSlides(Context context, ArrayList<Imagen> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View)object);

    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, because the page is added to the container explicitly below.
        View imageLayout = inflater.inflate(R.layout.item_slide, view, false);

        Imagen imagen = images.get(position);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageSlide);
        Singleton.getInstance(context).getPicasso().load(imagen.getUrl_image()).into(imageView);


        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }
}
