// Local stand-in for the league's web service: its data set (liga.json, read with Gson) and what follows from it
// (scores, standings, yellow-card order, the matches a sanction covers). Dates are day offsets from today.
package leagueserver;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

class Liga {
    static class Categoria { int id; String nombre; }
    static class Etapa { int cat, etapa; String estado; }
    static class Grupo { int cat, etapa, grupo; int[] equipos, bon; }
    static class Equipo { int id, cat, inst; String nombre, logo = ""; }
    static class Institucion { int id; List<String> imagenes = new ArrayList<>(); List<Logro> logros = new ArrayList<>(); }
    static class Logro { String anio, descripcion; }
    static class Jugador { int id, eq, num; String nombres, apellidos, nac, pos, foto = ""; }
    /** A league match (cat, etapa, grupo, f = match day) or a cup match (copa, llave = bracket slot 1..15, f = round). */
    static class Partido {
        int id, cat, copa, etapa, grupo, f, dia, cancha = 1, loc, vis, llave;
        String hora, estado = "PJ", dictamen = "", vocal = "", veedor = "";
        Map<String, Integer> goles = new LinkedHashMap<>();
        int[] ta = {}, tr = {}, tda = {};
    }
    /** tipo "n" lasts dur match days, "e" dur months; motivo 1 = four yellows, 2 = red, 3 = double yellow, 4 = other. */
    static class Sancion { int id, jug, motivo, dur, origen, dia; String tipo, motP, motS = ""; }
    static class Noticia { int id, dia; String titulo, descripcion, foto = "", video = "n", video_url = ""; }
    static class Documento { String titulo, archivo; }

    List<Categoria> categorias, copas;
    List<Etapa> etapas;
    List<Grupo> grupos;
    List<Equipo> equipos;
    List<Institucion> instituciones;
    List<Jugador> jugadores;
    List<Partido> partidos;
    List<Sancion> sanciones;
    List<Noticia> noticias;
    List<Documento> documentos;

    static final Comparator<Partido> ORDEN = Comparator.<Partido>comparingInt(p -> p.dia).thenComparing(p -> p.hora).thenComparingInt(p -> p.id);

    static LocalDate fecha(int dia) { return LocalDate.now().plusDays(dia); }
    static boolean jugado(Partido p) { return !"PJ".equals(p.estado); }

    Equipo equipo(int id) { return equipos.stream().filter(e -> e.id == id).findFirst().orElse(null); }
    Jugador jugador(int id) { return jugadores.stream().filter(j -> j.id == id).findFirst().orElse(null); }
    Partido partido(int id) { return partidos.stream().filter(p -> p.id == id).findFirst().orElse(null); }
    Sancion sancion(int id) { return sanciones.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    String nombreCat(int id) { return categorias.stream().filter(c -> c.id == id).map(c -> c.nombre).findFirst().orElse(""); }
    String nombreCopa(int id) { return copas.stream().filter(c -> c.id == id).map(c -> c.nombre).findFirst().orElse(""); }
    List<Etapa> etapas(int cat) { return etapas.stream().filter(e -> e.cat == cat).sorted(Comparator.comparingInt(e -> e.etapa)).collect(Collectors.toList()); }
    List<Grupo> grupos(int cat, int etapa) { return grupos.stream().filter(g -> g.cat == cat && g.etapa == etapa).sorted(Comparator.comparingInt(g -> g.grupo)).collect(Collectors.toList()); }
    List<Jugador> plantilla(int eq) { return jugadores.stream().filter(j -> j.eq == eq).sorted(Comparator.comparingInt(j -> j.num)).collect(Collectors.toList()); }
    int equipoDe(int jug) { Jugador j = jugador(jug); return j == null ? 0 : j.eq; }

    /** League matches (cup matches left out) of a team, in date order. */
    List<Partido> partidosLiga(int eq) {
        return partidos.stream().filter(p -> p.copa == 0 && (p.loc == eq || p.vis == eq)).sorted(ORDEN).collect(Collectors.toList());
    }

    int goles(Partido p, int eq) {
        return p.goles.entrySet().stream().filter(g -> equipoDe(Integer.parseInt(g.getKey())) == eq).mapToInt(Map.Entry::getValue).sum();
    }
    static boolean tiene(int[] ids, int jug) { return Arrays.stream(ids).anyMatch(i -> i == jug); }
    int golesDe(Partido p, int jug) { return p.goles.getOrDefault(String.valueOf(jug), 0); }

    /** The league matches in which the player got a yellow card, in date order. */
    List<Partido> amarillas(int jug) {
        int eq = equipoDe(jug);
        return partidosLiga(eq).stream().filter(p -> tiene(p.ta, jug)).collect(Collectors.toList());
    }

    /** One standings row; pts = 3 per win + 1 per draw + the stage bonus. */
    static class Fila {
        Equipo e; int bon, pj, pg, pe, pp, gf, gc;
        int gd() { return gf - gc; }
        int pts() { return 3 * pg + pe + bon; }
    }

    List<Fila> tabla(Grupo g) {
        List<Fila> filas = new ArrayList<>();
        for (int i = 0; i < g.equipos.length; i++) {
            Fila r = new Fila();
            r.e = equipo(g.equipos[i]);
            r.bon = g.bon != null && i < g.bon.length ? g.bon[i] : 0;
            for (Partido p : partidos) {
                if (p.copa != 0 || p.cat != g.cat || p.etapa != g.etapa || p.grupo != g.grupo || !jugado(p)) continue;
                if (p.loc != r.e.id && p.vis != r.e.id) continue;
                int a = goles(p, r.e.id), b = goles(p, p.loc == r.e.id ? p.vis : p.loc);
                r.pj++; r.gf += a; r.gc += b;
                if (a > b) r.pg++; else if (a == b) r.pe++; else r.pp++;
            }
            filas.add(r);
        }
        filas.sort(Comparator.comparingInt(Fila::pts).reversed().thenComparing(Comparator.comparingInt(Fila::gd).reversed())
                .thenComparing(Comparator.comparingInt((Fila r) -> r.gf).reversed()).thenComparing(r -> r.e.nombre));
        return filas;
    }

    LocalDate fechaSancion(Sancion s) {
        Partido o = partido(s.origen);
        return o != null ? fecha(o.dia) : fecha(s.dia);
    }

    /** For motive 1, the (up to four) yellow-card matches up to the sanction's origin match. */
    List<Partido> amarillasDe(Sancion s) {
        List<Partido> am = amarillas(s.jug);
        Partido o = partido(s.origen);
        if (o != null) am = am.stream().filter(p -> ORDEN.compare(p, o) <= 0).collect(Collectors.toList());
        return am.subList(Math.max(0, am.size() - 4), am.size());
    }

    /** The team's league matches the sanction is served in: the next dur match days ("n") or those within dur months ("e"). */
    List<Partido> cubiertos(Sancion s) {
        Partido o = partido(s.origen);
        LocalDate desde = fechaSancion(s);
        List<Partido> despues = partidosLiga(equipoDe(s.jug)).stream()
                .filter(p -> o != null ? ORDEN.compare(p, o) > 0 : fecha(p.dia).isAfter(desde)).collect(Collectors.toList());
        if ("n".equals(s.tipo)) return despues.subList(0, Math.min(s.dur, despues.size()));
        LocalDate hasta = desde.plusMonths(s.dur);
        return despues.stream().filter(p -> !fecha(p.dia).isAfter(hasta)).collect(Collectors.toList());
    }

    /** Sanctions served in match p by players of team eq (0 = either side). */
    List<Sancion> sancionadosEn(Partido p, int eq) {
        return sanciones.stream().filter(s -> (eq == 0 || equipoDe(s.jug) == eq) && cubiertos(s).contains(p)).collect(Collectors.toList());
    }
}
