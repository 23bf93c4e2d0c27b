/*
 * Gson fills etapa and the Partidos list from the JSON keys of the same names. No accessor is
 * declared for etapa.
 */
package zalrebex.com.entidad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Estadistica {


    @SerializedName("etapa")
    private String etapa;

    @SerializedName("partidos")
    public List<Partidos> partidos;
}
