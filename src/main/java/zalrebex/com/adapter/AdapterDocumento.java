/*
 * Feeds a ListView of Documento entries, showing each title and opening the document when its row
 * is tapped. getView reuses recycled rows through a ViewHolder stored in the view's tag. The click
 * listener builds a Google Docs viewer address from the item's url and launches it in a Custom
 * Tab.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.Documento;

import java.util.List;

public class AdapterDocumento extends BaseAdapter {

    private Activity activity;

    private List<Documento> data;

    public AdapterDocumento(Activity activity, List<Documento> data) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a newly inflated row looks up its views. A recycled row takes its holder from the
        // tag, which avoids findViewById on every scroll.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_documento, parent, false);
            holder = new ViewHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.textViewNombreDocumento);
            holder.linearLayout = (LinearLayout) convertView. findViewById(R.id.linearLayoutDocumentoItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // item is final so that the anonymous click listener can capture it.
        final Documento item = data.get(position);

        holder.nombre.setText(item.getTitulo());
        // The listener is replaced on every bind, so a recycled row opens the document now shown
        // in it rather than the one it showed before.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("clic", item.getUrl());

                CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
                try {
                    // The item's url is appended unchanged as the viewer's url parameter. If no
                    // app can handle the intent, the exception is caught and the tap has no
                    // effect.
                    tabsIntent.launchUrl(activity, Uri.parse("https://docs.google.com/viewerng/viewer?url=" + item.getUrl()));
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the two views looked up for a row, so that recycled rows can skip the lookups.
     */
    private class ViewHolder {
        LinearLayout linearLayout;
        TextView nombre;
    }

}
