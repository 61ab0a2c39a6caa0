package com.almefen.crashdetector.waifu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The predefined read-only GraphQL queries of the waifu window, in a fixed order.
 */
public final class ConsultasWaifu {

    /** A predefined query: operation name, GraphQL text and example variables as JSON. */
    public static final class ConsultaPredefinida {
        public final String nombreOperacion;
        public final String graphql;
        public final String variablesEjemplo;

        ConsultaPredefinida(String nombreOperacion, String graphql, String variablesEjemplo) {
            this.nombreOperacion = nombreOperacion;
            this.graphql = graphql;
            this.variablesEjemplo = variablesEjemplo;
        }
    }

    private static final Map<String, ConsultaPredefinida> CONSULTAS = new LinkedHashMap<>();

    static {
        CONSULTAS.put("personaje", new ConsultaPredefinida("Personaje",
                "query Personaje($busqueda: String) {\n"
                        + "  Character(search: $busqueda) {\n"
                        + "    id\n"
                        + "    name {\n"
                        + "      full\n"
                        + "    }\n"
                        + "    favourites\n"
                        + "  }\n"
                        + "}\n",
                "{\"busqueda\": \"Rem\"}"));
        // The free query: the window keeps whatever the editors hold.
        CONSULTAS.put("rawGraphQL", new ConsultaPredefinida("", "", ""));
    }

    private ConsultasWaifu() {
    }

    /** The ids in their fixed order; the first is selected when the window opens. */
    public static List<String> ids() {
        return new ArrayList<>(CONSULTAS.keySet());
    }

    /** The query with that id, or null for an unknown id. */
    public static ConsultaPredefinida obtener(String id) {
        return CONSULTAS.get(id);
    }
}
