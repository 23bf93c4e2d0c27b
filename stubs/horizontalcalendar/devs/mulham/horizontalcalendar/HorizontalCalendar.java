// Stands in, in this app, for the HorizontalCalendar library (devs.mulham): fills a
// HorizontalCalendarView with one cell per day of the range (top, middle and bottom texts formatted
// with the configured patterns), the given number of cells on screen, the default date selected;
// a tapped cell becomes the selected one and is reported to the listener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendar {

    private final HorizontalCalendarView vista;
    private final Calendar inicio;
    private final int dias;
    private final int porPantalla;
    private final Config config;
    private int seleccionado;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder b) {
        vista = (HorizontalCalendarView) b.activity.findViewById(b.idVista);
        inicio = medianoche(b.inicio);
        dias = diasEntre(inicio, b.fin) + 1;
        porPantalla = b.porPantalla;
        config = b.config;
        config.calendario = this;
        Calendar porDefecto = b.porDefecto != null ? b.porDefecto : Calendar.getInstance();
        seleccionado = Math.max(0, Math.min(dias - 1, diasEntre(inicio, porDefecto)));
        vista.setAdapter(new Celdas());
        ((LinearLayoutManager) vista.getLayoutManager())
                .scrollToPositionWithOffset(Math.max(0, seleccionado - porPantalla / 2), 0);
    }

    public Config getConfig() {
        return config;
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private Calendar fecha(int posicion) {
        Calendar c = (Calendar) inicio.clone();
        c.add(Calendar.DAY_OF_MONTH, posicion);
        return c;
    }

    private static Calendar medianoche(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.set(Calendar.HOUR_OF_DAY, 0);
        m.set(Calendar.MINUTE, 0);
        m.set(Calendar.SECOND, 0);
        m.set(Calendar.MILLISECOND, 0);
        return m;
    }

    /** Whole days from a to b; rounding absorbs daylight-saving hours. */
    private static int diasEntre(Calendar a, Calendar b) {
        long ms = medianoche(b).getTimeInMillis() - medianoche(a).getTimeInMillis();
        return (int) Math.round(ms / 86400000.0);
    }

    private class Celdas extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout celda = new LinearLayout(parent.getContext());
            celda.setOrientation(LinearLayout.VERTICAL);
            celda.setGravity(Gravity.CENTER);
            int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
            celda.setPadding(0, pad, 0, pad);
            for (int i = 0; i < 3; i++) {
                TextView t = new TextView(parent.getContext());
                t.setGravity(Gravity.CENTER);
                celda.addView(t);
            }
            // Cells are made while the strip is measured, so its measured width is already known.
            int ancho = parent.getMeasuredWidth() / porPantalla;
            celda.setLayoutParams(new RecyclerView.LayoutParams(ancho, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(celda) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            LinearLayout celda = (LinearLayout) holder.itemView;
            Calendar dia = fecha(position);
            int color = position == seleccionado ? config.colorSeleccionado : config.colorTexto;
            String[] formatos = {config.formatoArriba, config.formatoMedio, config.formatoAbajo};
            boolean[] mostrar = {config.mostrarArriba, true, config.mostrarAbajo};
            float[] tamanos = {config.tamanoArriba, config.tamanoMedio, config.tamanoAbajo};
            for (int i = 0; i < 3; i++) {
                TextView t = (TextView) celda.getChildAt(i);
                t.setText(new SimpleDateFormat(formatos[i], Locale.getDefault()).format(dia.getTime()));
                t.setVisibility(mostrar[i] ? View.VISIBLE : View.GONE);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, tamanos[i]);
                t.setTextColor(color);
            }
            celda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posicion = holder.getAdapterPosition();
                    if (posicion == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only the highlight moves and the strip does not scroll to the tapped cell,
                    // unlike the library, which centres the selected date.
                    seleccionado = posicion;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onDateSelected(fecha(posicion), posicion);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dias;
        }
    }

    /** Text formats, visibility, colours and sizes of the cells. */
    public static class Config {
        private String formatoArriba = "EEE", formatoMedio = "dd", formatoAbajo = "MMM";
        private boolean mostrarArriba = true, mostrarAbajo = true;
        private int colorTexto = Color.LTGRAY, colorSeleccionado = Color.BLACK;
        private float tamanoArriba = 14, tamanoMedio = 24, tamanoAbajo = 14;
        private HorizontalCalendar calendario;

        /** Size in sp of the top text; redraws the cells. */
        public void setSizeTopText(float sp) {
            tamanoArriba = sp;
            redibujar();
        }

        /** Size in sp of the middle text; redraws the cells. */
        public void setSizeMiddleText(float sp) {
            tamanoMedio = sp;
            redibujar();
        }

        private void redibujar() {
            if (calendario != null && calendario.vista.getAdapter() != null) {
                calendario.vista.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** Reached through Builder.configure(); end() returns to the Builder. */
    public static class ConfigBuilder {
        private final Builder builder;

        private ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String patron) {
            builder.config.formatoArriba = patron;
            return this;
        }

        public ConfigBuilder formatMiddleText(String patron) {
            builder.config.formatoMedio = patron;
            return this;
        }

        public ConfigBuilder formatBottomText(String patron) {
            builder.config.formatoAbajo = patron;
            return this;
        }

        public ConfigBuilder showTopText(boolean mostrar) {
            builder.config.mostrarArriba = mostrar;
            return this;
        }

        public ConfigBuilder showBottomText(boolean mostrar) {
            builder.config.mostrarAbajo = mostrar;
            return this;
        }

        /** Colour of every cell's texts, and of the selected cell's texts. */
        public ConfigBuilder colorTextMiddle(int color, int colorSeleccionado) {
            // Both colours apply to all three texts of a cell, as onBindViewHolder shows. In the
            // library, colorTextMiddle colours only the middle text, and textColor sets the colour
            // of every text.
            builder.config.colorTexto = color;
            builder.config.colorSeleccionado = colorSeleccionado;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int idVista;
        private final Config config = new Config();
        private Calendar inicio, fin, porDefecto;
        private int porPantalla = 5;

        /** idVista: id of the HorizontalCalendarView, looked up in the activity's views at build(). */
        public Builder(Activity activity, int idVista) {
            this.activity = activity;
            this.idVista = idVista;
        }

        public Builder range(Calendar inicio, Calendar fin) {
            this.inicio = inicio;
            this.fin = fin;
            return this;
        }

        public Builder datesNumberOnScreen(int numero) {
            porPantalla = numero;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public Builder defaultSelectedDate(Calendar fecha) {
            porDefecto = fecha;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
