/*
 * Checks how RemoteJsScriptRepositoryImpl fetches a script through AdFileLoaderImpl and stores it
 * with StorageRepositoryImpl, while a cache strategy decides when to download again. The mock
 * server answers every path with a body naming that path. The content read back therefore shows
 * which URL was last fetched, and requestCount shows how many downloads happened. One strategy
 * refetches when the URL changes; the other refetches when the stored file is older than its TTL.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.common.utils.createSdkJson
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteJsScriptRepositoryImplTest {
    /**
     * The dispatcher answers every request, so no responses need to be queued.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("script of ${request.path}")
        }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val storage = StorageRepositoryImpl(context)
    private val loader = AdFileLoaderImpl(storage, RemoteDataSource(createSdkJson()))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun urlChangeStrategyRefetchesOnlyWhenTheUrlChanges() = runBlocking {
        val strategy = UrlChangeScriptCacheStrategy(
            storage, SharedPreferencesDataSource(context), ScriptCacheConfig("bridge.js", "bridge_md5"),
        )
        val repository = RemoteJsScriptRepositoryImpl(storage, loader, strategy, "playable-bridge-v1.1.0.js")
        // Before any fetch, jsContent already holds the content of the file named in the
        // constructor, which contains ADNPlayableAnalytics.
        assertEquals(true, repository.jsContent.contains("ADNPlayableAnalytics"))
        repository.fetch(server.url("/v1.js").toString())
        // Fetching the same URL again causes no download, but a new URL does, so three fetches
        // make two requests.
        repository.fetch(server.url("/v1.js").toString())
        assertEquals("script of /v1.js", repository.jsContent)
        repository.fetch(server.url("/v2.js").toString())
        assertEquals("script of /v2.js", repository.jsContent)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun ttlStrategyRefetchesOnceTheTtlHasPassed() = runBlocking {
        // The TTL strategy is given 60_000 ms.
        val repository = RemoteJsScriptRepositoryImpl(storage, loader, TtlUrlScriptCacheStrategy(storage, 60_000), "adn_omsdk.js")
        val url = server.url("/omsdk.js").toString()
        repository.fetch(url)
        // A second fetch within the TTL reuses the stored file.
        repository.fetch(url)
        assertEquals(1, server.requestCount)
        // Backdating the stored file by 120_000 ms, twice the 60_000 ms TTL, makes the next fetch
        // download again.
        storage.createFileFromUrl(url)!!.setLastModified(System.currentTimeMillis() - 120_000)
        repository.fetch(url)
        assertEquals(2, server.requestCount)
    }
}
