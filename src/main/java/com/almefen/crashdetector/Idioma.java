package com.almefen.crashdetector;

/**
 * The texts that the checks and windows show, in Spanish.
 */
public class Idioma {
    public String error() { return "Error"; }
    public String advertencia() { return "Advertencia"; }
    public String cerrar() { return "Cerrar"; }
    public String copiarTodo() { return "Copiar todo"; }
    public String resultadosDeBusqueda() { return "Resultados de la búsqueda"; }

    public String colorBorde() { return "Color del borde"; }
    public String colorBoton() { return "Color de los botones"; }
    public String colorBotonTexto() { return "Color del texto de los botones"; }
    public String colorCajaTexto() { return "Color de las cajas de texto"; }
    public String colorFondo() { return "Color de fondo"; }
    public String colorPanel() { return "Color de los paneles"; }
    public String colorTexto() { return "Color del texto"; }

    public String ejemploAdvertenciaTitulo() { return "Advertencia de ejemplo"; }
    public String ejemploAdvertenciaDetalle() { return "El registro contiene el marcador de advertencia de ejemplo."; }
    public String ejemploErrorTitulo() { return "Error de ejemplo"; }
    public String ejemploErrorDetalle() { return "El registro contiene el marcador de error de ejemplo."; }

    public String nombreDeConflictoChunkyDistantHorizons() { return "Conflicto entre Chunky y Distant Horizons"; }
    public String errorConflictoChunkyDistantHorizons() {
        return "Distant Horizons intentó usar Chunky antes de que Chunky se cargara, y el servidor se detuvo.";
    }
    public String pasoConflictoChunkyDistantHorizons() {
        return "Actualiza Chunky y Distant Horizons a versiones compatibles, o quita uno de los dos.";
    }

    public String nombreDeConflictoMovingElevatorsOptiFine() { return "Conflicto entre Moving Elevators y OptiFine"; }
    public String errorConflictoMovingElevatorsOptiFine() {
        return "El mixin LevelRendererMixin de Moving Elevators no pudo inyectarse en renderLevelBlockEntities, que OptiFine modifica.";
    }
    public String pasoConflictoMovingElevatorsOptiFine() {
        return "Quita OptiFine o Moving Elevators; no pueden usarse juntos.";
    }

    public String nombreConflictoOverridesOpcionesSodium() { return "Opción de Sodium sobrescrita varias veces"; }
    public String mensajeConflictoOverridesOpcionesSodium(String opcion, String fuentes) {
        return "Varios mods sobrescriben la opción de Sodium <b>" + Consola.escaparHtml(opcion) + "</b>: "
                + Consola.escaparHtml(fuentes) + ". Deja solo uno de ellos.<br>";
    }

    public String neoforgeWaifuTitulo() { return "NeoForge Waifu"; }
    public String neoforgeWaifuDescripcion() {
        return "Ejecuta consultas GraphQL de solo lectura. Elige una consulta predefinida o escribe la tuya en el editor avanzado.";
    }
    public String neoforgeWaifuTipoConsulta() { return "Consulta:"; }
    public String neoforgeWaifuMostrarEditorAvanzado() { return "Mostrar editor avanzado"; }
    public String neoforgeWaifuNombreOperacion() { return "Nombre de la operación:"; }
    public String neoforgeWaifuConsultaGraphql() { return "Consulta GraphQL:"; }
    public String neoforgeWaifuVariablesJson() { return "Variables (JSON):"; }
    public String neoforgeWaifuEjecutar() { return "Ejecutar"; }
    public String neoforgeWaifuSinMascota() { return "Sin mascota"; }
    public String neoforgeWaifuSoloLectura() {
        return "Solo se permiten consultas de lectura: las mutaciones y suscripciones no se envían.";
    }
}
