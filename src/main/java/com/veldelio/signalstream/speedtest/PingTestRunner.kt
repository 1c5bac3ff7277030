/*
 * The coroutine runs on the main thread and switches to the IO dispatcher for the network
 * requests, then hands the result to the callback back on the main thread. Each attempt times a
 * HEAD request from opening the connection to reading the response code. The smallest of the three
 * times is taken as the latency.
 */
package com.veldelio.signalstream.speedtest

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Measures the latency to the speed-test server: the shortest round trip of a few HEAD requests
 * to the download URL, reported in ms through reportDownloadSpeed.
 */
class PingTestRunner(private val callback: SpeedTestCallback) {

    private val tag = "Ping"

    private val url = DownloadTestRunner.downloadUrl()

    private val attempts = 3

    private val scope = CoroutineScope(Dispatchers.Main)

    private fun roundTripMillis(): Float {
        val start = System.nanoTime()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            connection.responseCode
        } finally {
            connection.disconnect()
        }
        // nanoTime is monotonic. Dividing the elapsed nanoseconds by one million gives
        // milliseconds, so 42,500,000 ns becomes 42.5 ms.
        return (System.nanoTime() - start) / 1000000.0f
    }

    fun runPingTest() {
        scope.launch {
            try {
                val latency = withContext(Dispatchers.IO) { (1..attempts).minOf { roundTripMillis() } }
                Log.d(tag, "Latency: $latency ms")
                callback.reportDownloadSpeed(latency)
            } catch (e: IOException) {
                callback.reportStatus(e.localizedMessage ?: "Ping failed")
            }
        }
    }
}
