/*
 * Measures upload throughput by streaming random bytes over four parallel HTTP PUT connections for
 * a fixed window and reading the app's transmitted-byte counter. runUploadTest resets the byte and
 * clock baselines, then starts four IO workers under a 10-second timeout; only the first worker
 * calls reportProgress after each batch of writes. Reaching the timeout is the expected end, and
 * the final rate then comes from the same counter delta.
 */
package com.veldelio.signalstream.speedtest

import android.net.TrafficStats
import android.util.Log
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Class responsible for running the upload speedtest.
 */

class UploadTestRunner(private val callback: SpeedTestCallback) {

    private val tag = "UploadTP"

    // The setting signalstream.upload.url points the test at another server
    private val url = System.getProperty("signalstream.upload.url") ?: "http://bouygues.testdebit.info"

    /**
     * Main dispatcher, so callback calls run on the main thread while runBgJob moves blocking I/O
     * to Dispatchers.IO.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private val timeoutMs = 10000L

    private val chunkSize = 1024

    private val writesPerChunk = 500

    /**
     * Both baselines are overwritten at the start of each runUploadTest, and reportProgress reads
     * them from an IO thread.
     */
    private var startTxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
    private var startTime = System.currentTimeMillis()
    private suspend fun runBgJob(task : (() -> Unit)?) {
            withContext(Dispatchers.IO) {
                var conn: HttpURLConnection? = null
                try {
                    conn = URL(url).openConnection() as HttpURLConnection

                    conn.doOutput = true //Allow outgoing transactions
                    conn.setChunkedStreamingMode(chunkSize) //Chunk length of the streamed body
                    conn.requestMethod = "PUT"
                    conn.readTimeout = 2000
                    conn.connectTimeout = 2000
                    val bos = BufferedOutputStream(conn.outputStream)
                    while (true) {
                        // The range is inclusive, so each batch is 501 writes of 1024 bytes before
                        // the task runs; ensureActive lets the timeout stop a worker between
                        // writes.
                        for (i in 0..writesPerChunk) {
                            ensureActive()
                            bos.write(Random.nextBytes(chunkSize))
                        }
                        // The loop never ends by itself; only cancellation or an exception stops
                        // the worker.
                        task?.invoke()
                    }
                } catch (e: SocketTimeoutException) {
                    // Cancels this worker's scope with a message instead of rethrowing the I/O
                    // error.
                    cancel ("Measurement timeout")
                } catch (e: SocketException) {
                    cancel (e.localizedMessage ?: "Socket error")
                } catch (e: IOException) {
                    cancel ("IO error")
                }
                finally {
                    // Runs on every exit path, including cancellation by the timeout.
                    conn?.disconnect()
                }
            }
    }

    private fun reportProgress() {
        val uploadBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid()) - startTxBytes
        val time = System.currentTimeMillis() - startTime
        // Bytes become bits, milliseconds become seconds, then bits per second become Mbit/s:
        // 12,500,000 bytes in 10,000 ms gives 100,000,000 / 10 / 1,000,000 = 10.
        val upload = 8 * uploadBytes / (time / 1000.0F) / 1000000.toFloat()
        val resultString = "Bytes: %d, Time: %d, Mbit/s: %.2f".format(
            uploadBytes,
            time,
            upload
        )
        Log.d(tag, resultString)
        scope.launch {
            callback.reportUploadSpeed(upload)
        }
    }

    fun runUploadTest(){
        scope.launch {
            startTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid())
            startTime = System.currentTimeMillis()
            Log.d(tag, "Upload speedtest starting...")
            try {
                // Expires after timeoutMs and cancels all four workers.
                withTimeout(timeoutMs) {
                    val jobs = listOf(
                        async { runBgJob(this@UploadTestRunner::reportProgress) },
                        async { runBgJob(null) },
                        async { runBgJob(null) },
                        async { runBgJob(null) }
                    )
                    jobs.awaitAll()
                }
                Log.d(tag, "Finished without timeout (Bad)")
            } catch (e: TimeoutCancellationException) {
                Log.d(tag, "Timeout (Good)")
            } catch (e: CancellationException) {
                callback.reportStatus (e.localizedMessage ?: "Thread was canceled")
                // Cancels the launched coroutine, so ensureActive below throws and no final result
                // is reported.
                cancel(e)
            }

            ensureActive()

            val uploadBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid()) - startTxBytes
            val time = System.currentTimeMillis() - startTime
            val upload = 8 * uploadBytes / (time / 1000.0F) / 1000000.toFloat()
            val resultString = "Total Bytes: %d, Time: %d, Mbit/s: %.2f".format(
                uploadBytes,
                time,
                upload
            )
            Log.d(tag, resultString)
            callback.reportDownloadSpeed(upload)
        }

    }
}
