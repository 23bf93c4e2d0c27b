// Local stand-in for the league's web service: answers the app's endpoints under /liga/ (R.string.url) from
// liga.json and serves the images, documents, match reports, the news video and the terms page under /
// (R.string.principal).
package leagueserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import leagueserver.Liga.*;

import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class LeagueServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static boolean started;

    private final Liga liga;
    private final File base;
    private final String raiz;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    private LeagueServer(File datos, int port) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(datos), StandardCharsets.UTF_8)) {
            liga = GSON.fromJson(r, Liga.class);
        }
        base = datos.getAbsoluteFile().getParentFile();
        raiz = "http://127.0.0.1:" + port + "/";
    }

    /** Starts the server once per JVM; a port already bound by an earlier start (another class loader) counts as running. */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            start(System.getProperty("liga.data", "stubs/leagueserver/liga.json"), Integer.getInteger("liga.port", 8089));
        } catch (BindException e) {
            // already served in this JVM
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/leagueserver/liga.json", args.length > 1 ? Integer.parseInt(args[1]) : 8089);
    }

    static void start(String datos, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LeagueServer s;
        try {
            s = new LeagueServer(new File(datos), http.getAddress().getPort());
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/liga/", s::api);
        http.createContext("/", s::archivo);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("League server on " + s.raiz + "liga/ with " + datos);
    }

    private void api(HttpExchange x) throws IOException {
        try {
            String[] seg = x.getRequestURI().getRawPath().substring("/liga/".length()).split("/");
            Object r = responder(seg, parametros(x));
            if (r == null) enviar(x, 404, "text/plain; charset=utf-8", "No existe".getBytes(StandardCharsets.UTF_8));
            else enviar(x, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            enviar(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void archivo(HttpExchange x) throws IOException {
        String ruta = x.getRequestURI().getPath();
        if (ruta.matches("/pdfVocalia/vocalia\\d{1,9}\\.pdf")) {
            // A match's report, linked by the match detail: one placeholder document for each played match.
            Partido p = liga.partido(Integer.parseInt(ruta.replaceAll("\\D", "")));
            if (p != null && Liga.jugado(p)) ruta = "/docs/vocalia.pdf";
        }
        File f = new File(base, ruta.substring(1));
        boolean permitido = !ruta.contains("..") && (ruta.equals("/condiciones.html") || ruta.startsWith("/img/") || ruta.startsWith("/docs/") || ruta.startsWith("/video/"));
        if (!permitido || !f.isFile()) {
            enviar(x, 404, "text/plain; charset=utf-8", "No existe".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String tipo = ruta.endsWith(".png") ? "image/png" : ruta.endsWith(".pdf") ? "application/pdf"
                : ruta.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
        enviar(x, 200, tipo, Files.readAllBytes(f.toPath()));
    }

    private static void enviar(HttpExchange x, int code, String tipo, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", tipo);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    private static Map<String, String> parametros(HttpExchange x) throws IOException {
        Map<String, String> m = new HashMap<>();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : body.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    // ---- answers -------------------------------------------------------------------------------------------

    private Object responder(String[] s, Map<String, String> par) {
        switch (s[0]) {
            case "getCategorias":
                return o("categorias", liga.categorias.stream().map(c -> o("id_categoria", c.id, "categoria", c.nombre)).collect(Collectors.toList()));
            case "getCategoriaEquipo":
                return o("categorias", liga.categorias.stream().map(c -> o("id_categoria", c.id, "categoria", c.nombre, "equipos",
                        liga.equipos.stream().filter(e -> e.cat == c.id).map(e -> o("id_equipo", e.id, "equipo", e.nombre,
                                "foto_equ", img(e.logo, "copa.png"), "id_categoria", e.cat)).collect(Collectors.toList()))).collect(Collectors.toList()));
            case "getEtapaActual": {
                List<Etapa> et = liga.etapas(n(s, 1));
                return o("modalidad", et.isEmpty() ? lista() : lista(etapa(et.get(et.size() - 1))));
            }
            case "getNumGrupos":
                return o("modalidad", liga.etapas(n(s, 1)).stream().filter(e -> e.etapa == n(s, 2))
                        .map(e -> o("totGrupo", liga.grupos(e.cat, e.etapa).size(), "etapa", e.etapa, "estado_etapa", e.estado)).collect(Collectors.toList()));
            case "getMaximoFechas": {
                Equipo eq = liga.equipo(n(s, 1));
                if (eq == null) return o("modalidad", lista());
                return o("modalidad", liga.etapas(eq.cat).stream().map(e -> {
                    Map<String, Object> m = etapa(e);
                    m.put("num_fechxetapa", String.valueOf(liga.partidos.stream().filter(p -> p.copa == 0 && p.cat == e.cat && p.etapa == e.etapa)
                            .mapToInt(p -> p.f).max().orElse(0)));
                    return m;
                }).collect(Collectors.toList()));
            }
            case "getFixture": {
                Map<Integer, List<Object>> porFecha = new TreeMap<>();
                liga.partidos.stream().filter(p -> p.copa == 0 && p.cat == n(s, 1) && p.etapa == n(s, 2) && p.grupo == n(s, 3)).sorted(Liga.ORDEN)
                        .forEach(p -> porFecha.computeIfAbsent(p.f, k -> new ArrayList<>()).add(partido(p)));
                return o("partidos", porFecha.values().stream().map(l -> o("fechas", l)).collect(Collectors.toList()));
            }
            case "getPosiciones":
                return o("posiciones", liga.grupos(n(s, 1), n(s, 2)).stream().filter(g -> g.grupo == n(s, 3))
                        .flatMap(g -> filas(g).stream()).collect(Collectors.toList()));
            case "getPosicionesGrupos":
                return o("GruposPos", liga.grupos(n(s, 1), n(s, 2)).stream().map(g -> o("grupo", g.grupo, "Posiciones", filas(g))).collect(Collectors.toList()));
            case "getEstadisticasCompletas": {
                int eq = n(s, 1), et = n(s, 2);
                Equipo e = liga.equipo(eq);
                List<Object> pos = new ArrayList<>(), delEquipo = new ArrayList<>();
                if (e != null) {
                    liga.grupos(e.cat, et).stream().filter(g -> Liga.tiene(g.equipos, eq)).forEach(g -> pos.addAll(filas(g)));
                    for (Partido p : liga.partidosLiga(eq)) {
                        if (p.etapa != et) continue;
                        int sanc = liga.sancionadosEn(p, eq).size();
                        Map<String, Object> m = partido(p);
                        m.putAll(o("totama", cuenta(p.ta, eq), "totroj", cuenta(p.tr, eq), "totdoba", cuenta(p.tda, eq),
                                "sancionados", sanc, "sancionadospar", sanc > 0 ? "s" : "n"));
                        delEquipo.add(m);
                    }
                }
                return o("posiciones", pos, "partidos", delEquipo);
            }
            case "getSemana": {
                LocalDate hoy = LocalDate.now(), lu = hoy.with(DayOfWeek.MONDAY);
                return o("semana", lista(o("hoy", hoy, "hoyDia", hoy.getDayOfWeek().getValue(), "lu", lu, "ma", lu.plusDays(1),
                        "mi", lu.plusDays(2), "ju", lu.plusDays(3), "vi", lu.plusDays(4), "sa", lu.plusDays(5), "do", lu.plusDays(6))));
            }
            case "getResultadosFecha": {
                List<Object> l = liga.partidos.stream().filter(p -> Liga.fecha(p.dia).toString().equals(s.length > 1 ? s[1] : "")
                        && p.cancha == n(s, 2)).sorted(Liga.ORDEN).map(this::partido).collect(Collectors.toList());
                return o("flag", l.isEmpty() ? "n" : "s", "partidos", l);
            }
            case "getEquiposPlayOffs":
                return o("partidos", liga.partidos.stream().filter(p -> p.copa == n(s, 1) && p.llave > 0)
                        .sorted(Comparator.comparingInt(p -> p.llave)).map(this::partido).collect(Collectors.toList()));
            case "golesIdPartidoIdEquipoApp": {
                Partido p = liga.partido(n(s, 1));
                List<Object> goles = new ArrayList<>(), tarjetas = new ArrayList<>(), sanc = new ArrayList<>();
                if (p != null) {
                    p.goles.forEach((j, c) -> goles.add(jugador(Integer.parseInt(j), "cantidad", c)));
                    for (int j : p.ta) tarjetas.add(jugador(j, "tA", 1, "tR", 0, "tRDA", 0));
                    for (int j : p.tr) tarjetas.add(jugador(j, "tA", 0, "tR", 1, "tRDA", 0));
                    for (int j : p.tda) tarjetas.add(jugador(j, "tA", 0, "tR", 0, "tRDA", 1));
                    for (Sancion x : liga.sancionadosEn(p, 0)) sanc.add(jugador(x.jug, "id_sancion", x.id));
                }
                return o("flag", sn(goles), "flag2", sn(tarjetas), "flag3", sn(sanc), "data", goles, "data2", tarjetas, "data3", sanc);
            }
            case "getGoleadores":
                return o("data", goleadores(e -> e.cat == n(s, 1)));
            case "getGoleadoresEquipo":
                return o("data", goleadores(e -> e.id == n(s, 1)));
            case "getJugadoresIdEquipo":
                return o("data", liga.plantilla(n(s, 2)).stream().map(j -> {
                    List<Partido> ps = liga.partidosLiga(j.eq);
                    return jugador(j.id, "totalGoles", ps.stream().mapToInt(p -> liga.golesDe(p, j.id)).sum(),
                            "edad", Period.between(LocalDate.parse(j.nac), LocalDate.now()).getYears(), "posicion", j.pos,
                            "totalAmarillasAcumuladas", ps.stream().filter(p -> Liga.tiene(p.ta, j.id)).count(),
                            "totalRojas", ps.stream().filter(p -> Liga.tiene(p.tr, j.id)).count(),
                            "totalRojasDobleAmarilla", ps.stream().filter(p -> Liga.tiene(p.tda, j.id)).count());
                }).collect(Collectors.toList()));
            case "getEstadoJugador": {
                Jugador j = liga.jugador(n(s, 2));
                List<Object> l = new ArrayList<>();
                if (j != null && j.eq == n(s, 1)) {
                    List<Partido> am = liga.amarillas(j.id);
                    for (Partido p : liga.partidosLiga(j.eq)) {
                        int g = liga.golesDe(p, j.id);
                        boolean sanc = liga.sanciones.stream().anyMatch(x -> x.jug == j.id && liga.cubiertos(x).contains(p));
                        Map<String, Object> m = partido(p);
                        m.putAll(o("ta", uno(p.ta, j.id), "tr", uno(p.tr, j.id), "dta", uno(p.tda, j.id), "goles", g > 0 ? g : "",
                                "orden", am.contains(p) ? am.indexOf(p) % 4 + 1 : 0, "sancionado", sanc ? "s" : "n"));
                        l.add(m);
                    }
                }
                return o("partidos", l);
            }
            case "getCuatroTarjetasIdEquipo":
                return o("data", liga.plantilla(n(s, 1)).stream().filter(j -> liga.amarillas(j.id).size() >= 4)
                        .map(j -> jugador(j.id)).collect(Collectors.toList()));
            case "getSancionesSemana": {
                LocalDate hoy = LocalDate.now(), lu = hoy.with(DayOfWeek.MONDAY), dom = lu.plusDays(6);
                return o("inicio", hoy, "info", liga.sanciones.stream().filter(x -> "n".equals(x.tipo)
                        && liga.equipo(liga.equipoDe(x.jug)).cat == n(s, 2)
                        && (enSemana(liga.fechaSancion(x), lu, dom) || liga.cubiertos(x).stream().anyMatch(p -> enSemana(Liga.fecha(p.dia), lu, dom))))
                        .map(this::sancion).collect(Collectors.toList()));
            }
            case "getSancionesEspeciales":
                return o("data", liga.sanciones.stream().filter(x -> "e".equals(x.tipo))
                        .sorted(Comparator.comparing(liga::fechaSancion).reversed()).map(this::sancion).collect(Collectors.toList()));
            case "getSancionadosFechasEquipo": {
                int eq = n(s, 1), et = n(s, 2);
                List<Object> fechas = new ArrayList<>();
                for (int f = 1; f <= n(s, 3); f++) {
                    final int fe = f;
                    fechas.add(o("fecha", liga.partidosLiga(eq).stream().filter(p -> p.etapa == et && p.f == fe)
                            .flatMap(p -> liga.sancionadosEn(p, eq).stream()).map(this::sancion).collect(Collectors.toList())));
                }
                return o("Sanciones", fechas);
            }
            case "getSancionIdSancion": {
                Sancion x = liga.sancion(n(s, 1));
                return o("info", x == null ? lista() : lista(sancion(x)));
            }
            case "getDetalleAmarillas": {
                List<Object> cartas = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    Partido p = liga.partido(n(s, i));
                    if (p != null) cartas.add(partido(p));
                }
                Sancion x = liga.sancion(n(s, 6));
                return o("data", cartas, "detalleSancion", x == null ? lista() : liga.cubiertos(x).stream().map(this::partido).collect(Collectors.toList()));
            }
            case "getnoticias":
                return o("noticias", liga.noticias.stream().sorted(Comparator.comparingInt(x -> -x.dia)).map(x -> o("id_noticia", x.id,
                        "titulo", x.titulo, "descripcion", x.descripcion, "fecha", Liga.fecha(x.dia), "foto", img(x.foto, "noticia.png"),
                        "video", x.video, "video_url", x.video_url.isEmpty() ? "" : raiz + x.video_url)).collect(Collectors.toList()));
            case "getDocumentos":
                return o("documentos", liga.documentos.stream().map(d -> o("titulo", d.titulo, "url", raiz + "docs/" + d.archivo)).collect(Collectors.toList()));
            case "getInstitucion": {
                Institucion in = liga.instituciones.stream().filter(i -> i.id == n(s, 1)).findFirst().orElse(new Institucion());
                return o("imagenes", in.imagenes.stream().map(i -> o("url_image", img(i, "club1.png"))).collect(Collectors.toList()),
                        "logros", in.logros.stream().map(l -> o("anio", l.anio, "descripcion", l.descripcion)).collect(Collectors.toList()));
            }
            case "insertToken":
                return favorito(par.get("token"), par.get("id_equipo"));
            case "updateEquipoFavorito":
                return favorito(par.get("token"), par.get("id_equipo_favorito"));
            default:
                return null;
        }
    }

    private Map<String, Object> favorito(String token, String equipo) {
        boolean ok = token != null && !token.trim().isEmpty() && equipo != null && liga.equipo(n(new String[]{equipo}, 0)) != null;
        if (ok) tokens.put(token, Integer.parseInt(equipo.trim()));
        return o("flag", ok ? "si" : "no");
    }

    private List<Object> goleadores(Predicate<Equipo> cual) {
        Map<Integer, Integer> tot = new HashMap<>();
        for (Partido p : liga.partidos) {
            if (p.copa != 0) continue;
            p.goles.forEach((j, c) -> {
                Equipo e = liga.equipo(liga.equipoDe(Integer.parseInt(j)));
                if (e != null && cual.test(e)) tot.merge(Integer.parseInt(j), c, Integer::sum);
            });
        }
        return tot.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()
                        .thenComparing(e -> liga.jugador(e.getKey()).apellidos))
                .map(e -> jugador(e.getKey(), "total_goles", e.getValue())).collect(Collectors.toList());
    }

    private List<Object> filas(Grupo g) {
        return liga.tabla(g).stream().map(r -> o("id_equipo", r.e.id, "equipo", r.e.nombre, "foto", img(r.e.logo, "copa.png"),
                "id_institucion", r.e.inst != 0 ? r.e.inst : r.e.id, "id_categoria", g.cat, "grupo", g.grupo, "pj", r.pj, "pg", r.pg, "pe", r.pe,
                "pp", r.pp, "gf", r.gf, "gc", r.gc, "gd", r.gd(), "pts", r.pts(), "bonificacion", r.bon, "bonificac", r.bon)).collect(Collectors.toList());
    }

    private Map<String, Object> etapa(Etapa e) { return o("etapa", e.etapa, "estado_etapa", e.estado); }

    /** One match row carrying every key name the app's readers use for a match. */
    private Map<String, Object> partido(Partido p) {
        Equipo l = liga.equipo(p.loc), v = liga.equipo(p.vis);
        boolean j = Liga.jugado(p);
        String gl = j ? String.valueOf(liga.goles(p, p.loc)) : "", gv = j ? String.valueOf(liga.goles(p, p.vis)) : "";
        String ln = l == null ? "" : l.nombre, vn = v == null ? "" : v.nombre;
        return o("id_partido", p.id, "etapa", p.etapa, "grupo", p.grupo, "num_fecha", p.f, "fecha", Liga.fecha(p.dia), "horario", p.hora,
                "cancha", p.cancha, "categoria", p.copa != 0 ? liga.nombreCopa(p.copa) : liga.nombreCat(p.cat), "partido", ln + " vs " + vn,
                "local", ln, "visita", vn, "idLocal", p.loc, "idVisita", p.vis,
                "foto_local", img(l == null ? "" : l.logo, "copa.png"), "foto_visita", img(v == null ? "" : v.logo, "copa.png"),
                "goles_local", gl, "goles_visita", gv, "golLoc", gl, "golVis", gv, "gollocal", gl, "golvisita", gv, "golLocal", gl, "golVisita", gv,
                "finalP", p.estado, "final", p.estado, "finalp", p.estado, "dictamen", p.dictamen, "vocal", p.vocal, "veedor", p.veedor);
    }

    /** A player row with every key name the readers use for a player, plus extra pairs. */
    private Map<String, Object> jugador(int id, Object... extra) {
        Jugador j = liga.jugador(id);
        Equipo e = liga.equipo(j.eq);
        String foto = img(j.foto, "jugador.png");
        Map<String, Object> m = o("id_jugador", j.id, "id_equipo", j.eq, "idEquipo", j.eq, "equipo", e.nombre, "club", e.nombre,
                "nombres", j.nombres, "apellidos", j.apellidos, "nombre", j.nombres, "apellido", j.apellidos, "nombreCom", j.nombres + " " + j.apellidos,
                "num_camiseta", j.num, "num", j.num, "foto_jug", foto, "foto", foto);
        m.putAll(o(extra));
        return m;
    }

    private Map<String, Object> sancion(Sancion x) {
        String amarillas = "0,0,0,0";
        if (x.motivo == 1) {
            List<String> ids = liga.amarillasDe(x).stream().map(p -> String.valueOf(p.id)).collect(Collectors.toList());
            while (ids.size() < 4) ids.add("0");
            amarillas = String.join(",", ids);
        }
        return jugador(x.jug, "id_sancion", x.id, "tipo", x.tipo, "tipo_sancion", x.tipo, "idMotP", x.motivo, "motP", x.motP,
                "motivo_especial", x.motP, "motS", x.motS, "duracion", x.dur, "duracion_sancion", x.dur, "fecha_sancion", liga.fechaSancion(x),
                "idTarRel", x.motivo == 2 || x.motivo == 3 ? x.origen : 0, "idTarAmarillas", amarillas);
    }

    // ---- small helpers ---------------------------------------------------------------------------------------

    /** A JSON object from key/value pairs; scalars become strings, lists and maps stay as they are. */
    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1] instanceof Collection || kv[i + 1] instanceof Map ? kv[i + 1] : String.valueOf(kv[i + 1]));
        return m;
    }

    private static List<Object> lista(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    private String img(String nombre, String porDefecto) {
        return raiz + "img/" + (nombre == null || nombre.isEmpty() ? porDefecto : nombre);
    }

    /** Path segment i as a number, or -1. */
    private static int n(String[] s, int i) {
        try {
            return Integer.parseInt(s[i].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private int cuenta(int[] ids, int eq) { return (int) Arrays.stream(ids).filter(j -> liga.equipoDe(j) == eq).count(); }
    private static int uno(int[] ids, int jug) { return Liga.tiene(ids, jug) ? 1 : 0; }
    private static String sn(List<?> l) { return l.isEmpty() ? "n" : "s"; }
    private static boolean enSemana(LocalDate d, LocalDate lu, LocalDate dom) { return !d.isBefore(lu) && !d.isAfter(dom); }
}
