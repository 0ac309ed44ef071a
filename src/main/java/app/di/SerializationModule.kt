/*
 * createJson hands out the shared Json. createSerializer builds a new Ktor HttpClient on each
 * call, and that client decodes with the given Json.
 */
package app.di

import app.json.sharedJson
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The Json setup and the HTTP client of the graph.
 */
class SerializationModule {
    fun createJson(): Json = sharedJson()

    fun createSerializer(json: Json): HttpClient = HttpClient {
        install(ContentNegotiation) { json(json) }
        // With HttpTimeout installed, each request may set its own timeout.
        install(HttpTimeout)
    }
}
