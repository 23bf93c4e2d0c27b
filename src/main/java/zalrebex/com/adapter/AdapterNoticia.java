/*
 * Builds news rows for a ListView from a list of Noticia items, using a view holder so a recycled
 * row skips the layout lookups. Each bind sets the title and date, loads the photo through the
 * Picasso instance from Singleton, shows a play icon for video items, and attaches a click handler
 * to the photo. A click opens VideoActivity with the video URL for video items, and
 * DetalleNoticiaActivity with the id, title, text and photo for all other items.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Noticia;
import zalrebex.com.ligabarrial.DetalleNoticiaActivity;
import zalrebex.com.ligabarrial.VideoActivity;

import java.util.List;

public class AdapterNoticia extends BaseAdapter {

    private List<Noticia> data;
    private Activity activity;

    public AdapterNoticia(Activity activity,List<Noticia> data) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        ViewHolder holder;

        // A new row has its child views looked up once and stored as the view's tag; a recycled
        // row reads them back from the tag.
        if (view == null) {

            view = activity.getLayoutInflater().inflate(R.layout.item_noticias, parent, false);
            holder = new ViewHolder();

            holder.imgFoto = (ImageView) view.findViewById(R.id.imageViewNoticia);
            holder.tituloNoticia = (TextView) view.findViewById(R.id.textViewNoticia);
            holder.textViewFecha = (TextView) view.findViewById(R.id.textViewFechaNoticia);
            holder.imgPlay = (ImageView) view.findViewById(R.id.imageViewPlay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Noticia item = data.get(i);
        holder.tituloNoticia.setText(item.getTitulo());
        holder.textViewFecha.setText(item.getFecha());
        // The photo is requested on every bind, so a recycled row shows the new item's image;
        // Picasso replaces any earlier request on the same ImageView.
        Singleton.getInstance(activity)
                .getPicasso()
                .load(item.getFoto())
                .into(holder.imgFoto);
        
        // Only the exact value "s" marks a video. INVISIBLE keeps the icon's space, so the row
        // layout does not shift between video and non-video items.
        if (item.getVideo().equals("s")){
            holder.imgPlay.setVisibility(View.VISIBLE);
        }else{
            holder.imgPlay.setVisibility(View.INVISIBLE);
        }


        // A new listener replaces the previous one on each bind and captures this item, so a
        // recycled row never opens the item it showed before.
        holder.imgFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("clic",item.getVideo());

                if (item.getVideo().equals("s")){
                    Intent intent = new Intent(v.getContext(), VideoActivity.class);
                    intent.putExtra("path_video",item.getVideo_url());
                    v.getContext().startActivity(intent);
                }else{
                // Only the detail branch plays the click animation before it starts the activity.
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.img_click));
                Intent intent = new Intent(v.getContext(), DetalleNoticiaActivity.class);
                intent.putExtra("id_noticias",item.getId_noticia());
                intent.putExtra("titulo_noticias",item.getTitulo());
                intent.putExtra("detalle_noticias",item.getDescripcion());
                intent.putExtra("path_img_noticias",item.getFoto());
                v.getContext().startActivity(intent);
                }
            }
        });



        return view;
    }

    /**
     * Caches the four row views so they can be reused across binds.
     */
    private class ViewHolder {
        ImageView imgFoto;
        TextView tituloNoticia;
        TextView textViewFecha;
        ImageView imgPlay;
    }
}
