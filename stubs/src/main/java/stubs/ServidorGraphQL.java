/*
 * Serves GraphQL over HTTP on loopback. The constructor turns each tab-separated row of
 * personajes.tsv (id, full name, favourites) into a map. It wires the Character field to buscar,
 * which returns the first character whose name contains the search text, ignoring case; a null
 * search returns the first row. atender runs each posted query with its operation name and
 * variables and writes the result as JSON. A non-POST request gets 405, and any RuntimeException
 * during parsing or execution gets 400 with an errors list.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the public GraphQL API (AniList) that the waifu window's predefined queries are
 * written for. An HTTP server on loopback that executes each posted query for real with
 * graphql-java, against a schema of just the types and fields those queries use, over the few
 * characters in personajes.tsv; search matches part of a full name, ignoring case.
 * Start: java -cp "stubs/target/stubs.jar:stubs/target/lib/*" stubs.ServidorGraphQL PORT
 */
public class ServidorGraphQL {
    private static final String ESQUEMA = "type Query { Character(search: String): Character }\n"
            + "type Character { id: Int name: CharacterName favourites: Int }\n"
            + "type CharacterName { full: String }";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Map<String, Object>> personajes = new ArrayList<>();
    private final GraphQL graphql;
    private final HttpServer servidor;

    /** Starts serving on the given loopback port; 0 takes a free one. */
    public ServidorGraphQL(int puerto) throws IOException {
        try (BufferedReader datos = new BufferedReader(new InputStreamReader(
                Objects.requireNonNull(ServidorGraphQL.class.getResourceAsStream("personajes.tsv")), StandardCharsets.UTF_8))) {
            for (String linea; (linea = datos.readLine()) != null; ) {
                String[] campos = linea.split("\t");
                personajes.add(Map.of("id", Integer.parseInt(campos[0]), "name", Map.of("full", campos[1]),
                        "favourites", Integer.parseInt(campos[2])));
            }
        }
        RuntimeWiring cableado = RuntimeWiring.newRuntimeWiring()
                .type("Query", tipo -> tipo.dataFetcher("Character", entorno -> buscar(entorno.getArgument("search"))))
                .build();
        graphql = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(ESQUEMA), cableado)).build();
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    public int puerto() {
        return servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> buscar(String busqueda) {
        for (Map<String, Object> personaje : personajes) {
            String nombre = (String) ((Map<String, Object>) personaje.get("name")).get("full");
            if (busqueda == null || nombre.toLowerCase(Locale.ROOT).contains(busqueda.toLowerCase(Locale.ROOT))) {
                return personaje;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void atender(HttpExchange intercambio) throws IOException {
        int estado = 200;
        String respuesta;
        try {
            if (!"POST".equals(intercambio.getRequestMethod())) {
                estado = 405;
                respuesta = "{\"errors\":[{\"message\":\"POST only\"}]}";
            } else {
                JsonObject cuerpo = JsonParser.parseString(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement operacion = cuerpo.get("operationName");
                JsonElement variables = cuerpo.get("variables");
                ExecutionInput entrada = ExecutionInput.newExecutionInput()
                        .query(cuerpo.get("query").getAsString())
                        .operationName(operacion == null || operacion.isJsonNull() ? null : operacion.getAsString())
                        .variables(variables == null || variables.isJsonNull() ? Map.of() : gson.fromJson(variables, Map.class))
                        .build();
                respuesta = gson.toJson(graphql.execute(entrada).toSpecification());
            }
        } catch (RuntimeException e) {
            estado = 400;
            respuesta = gson.toJson(Map.of("errors", List.of(Map.of("message", String.valueOf(e.getMessage())))));
        }
        byte[] bytes = respuesta.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/json");
        intercambio.sendResponseHeaders(estado, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ServidorGraphQL servidor = new ServidorGraphQL(Integer.parseInt(args[0]));
        System.out.println("GraphQL stand-in on http://127.0.0.1:" + servidor.puerto() + "/");
    }
}
