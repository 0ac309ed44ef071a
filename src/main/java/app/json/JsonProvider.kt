/*
 * Sends log events to a remote HTTP endpoint as gzip-compressed JSON arrays, away from the
 * caller's thread. Each log call launches a coroutine on an IO scope backed by a SupervisorJob, so
 * one failed send leaves the others running. The events are split into chunks by item count and by
 * encoded size. Each chunk is then encoded, compressed and posted on its own, and failures are
 * written to the Logger rather than thrown.
 */
package app.json

import app.log.Logger

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream

class JsonProvider(private val json: Json) : LogService {

  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  private val client = HttpClient {
      install(ContentNegotiation) {
          json()
      }
  }

  /**
   * Log LogEvent item
   *
   * @param [logEvent] The payload to be sent
   */
  override fun log(logEvent: LogEvent) {
      // Returns at once while the post runs in the background; a single event always forms exactly
      // one chunk, even when its JSON alone exceeds the size limit.
      sendChunks(listOf(logEvent))
  }

  /**
   * Fills chunks greedily and re-encodes the whole chunk after every add, so the cost grows with
   * chunk size; for example, events of 100 KB each give chunks of two, because adding a third
   * reaches 300 KB, over the 256 KB limit.
   */
  private fun splitIntoChunks(list: List<LogEvent>): List<List<LogEvent>> {
      if (list.isEmpty()) return emptyList()

      val result = mutableListOf<List<LogEvent>>()
      var currentChunk = mutableListOf<LogEvent>()

      for (event in list) {
          currentChunk.add(event)

          // Check if adding this item caused a size overflow
          while (currentChunk.size > 1 && exceedsSizeLimit(currentChunk)) {
              // Moves the event that pushed the chunk over the limit into a fresh chunk; the size
              // > 1 guard stops a lone oversized event from being split forever.
              val lastEvent = currentChunk.removeAt(currentChunk.lastIndex)
              result.add(currentChunk.toList())
              currentChunk = mutableListOf(lastEvent)
          }

          // Closes the chunk once it holds 25 items, or when one event on its own is still over
          // the limit, so that event is sent by itself.
          if (currentChunk.size >= MAX_ITEMS_IN_CHUNK || exceedsSizeLimit(currentChunk)) {
              result.add(currentChunk.toList())
              currentChunk = mutableListOf()
          }
      }

      // Add any remaining items as the final chunk
      if (currentChunk.isNotEmpty()) {
          result.add(currentChunk.toList())
      }

      return result
  }

  private fun gzip(string: String): ByteArray? {
      return try {
          val bytes = ByteArrayOutputStream()
          GZIPOutputStream(bytes).use { it.write(string.toByteArray()) }
          bytes.toByteArray()
      } catch (oom: OutOfMemoryError) {
          // Compressing a large payload may run out of memory; the chunk is dropped then
          null
      }
  }

  /**
   * Measures the same uncompressed JSON that sendChunks posts, so the limit applies before gzip
   * shrinks it.
   */
  private fun exceedsSizeLimit(list: List<LogEvent>): Boolean {
      if (list.isEmpty()) return false

      val chunk = json.encodeToString(
          ListSerializer(
              LogEvent.serializer()
          ), list
      ).toByteArray()

      return chunk.size > JSON_MAX_SIZE_IN_BYTES
  }

  private fun sendChunks(events: List<LogEvent>) = scope.launch {
      // List may be too large, so it's split into chunks and sent one by one
      for (chunk in splitIntoChunks(events)) {
          try {
              val gzipPayload = gzip(json.encodeToString(
                  ListSerializer(
                      LogEvent.serializer()
                  ), chunk
              ))

              // Null only comes from an OutOfMemoryError during compression; the loop skips this
              // chunk and goes on to the rest.
              if (gzipPayload == null) {
                  Logger.debug("Ktor error: failed to compress logs chunk, dropping ${chunk.size} events")
                  continue
              }

              client.post("https://logs.connect.example/logs") {
                  contentType(ContentType.Application.Json)
                  header(HttpHeaders.ContentEncoding, "gzip")
                  header(HttpHeaders.ContentLength, gzipPayload.size.toString())
                  setBody(gzipPayload)
              }
          } catch (e: CancellationException) {
              Logger.error("Ktor error: ${e.message}")
              e.printStackTrace()
          } catch (e: Exception) {
              Logger.error("Ktor error: ${e.message}")
              e.printStackTrace()
          }
      }
  }

  companion object {
    const val JSON_MAX_SIZE_IN_BYTES = 256 * 1024 // 256KB
    const val MAX_ITEMS_IN_CHUNK = 25
  }
}
