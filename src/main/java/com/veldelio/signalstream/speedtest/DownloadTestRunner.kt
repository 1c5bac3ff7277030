package com.veldelio.signalstream.speedtest

import android.net.TrafficStats
import android.os.Process
import android.util.Log
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.CancellationException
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
 * Responsible for managing the testing of download speeds and calculating those speeds
 */
class DownloadTestRunner(private val callback: SpeedTestCallback) {

    // Logging tag
    private val tag = "DownloadTP"

    // URL from which to download file
    private val url = downloadUrl()

    // Size of the buffer to read file into
    private val bufferSize = 1024

    // Timeout in milliseconds
    private val timeoutMillis = 10000L

    // Number of chunks read between task invocations
    private val chunkLimit = 500

    // Define a scope for the background threads
    private val scope = CoroutineScope(Dispatchers.Main)

    // Set the stat at start
    private var startRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
    /**
     * Both values are reset when runDownloadTest starts.
     */
    private var startTimeMillis = System.currentTimeMillis()

    /**
     * Downloads the file from the download url
     * @param {()->Unit?} task lambda that is invoked after every chunkLimit + 1 chunks read
     */
    private suspend fun runBackgroundJob(task: (() -> Unit)? = null) {
        // Blocking reads run on IO; the enclosing scope is Main.
        withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                // Establish connection
                connection = URL(url).openConnection() as HttpURLConnection
                // A 2 s stall ends that job well before the 10 s overall timeout.
                connection.readTimeout = 2000
                connection.connectTimeout = 2000
                val inStream = BufferedInputStream(connection.inputStream)
                // Read inputStream
                reading@ while (true) {
                    // With count <= chunkLimit the task runs after 501 reads, at most about
                    // 513,000 bytes per call with 1024-byte reads.
                    var count = 0
                    do {
                        // Ensure current coroutine is in the active state before loop progression
                        ensureActive()
                        // Read next chunk of input stream
                        val buffer = ByteArray(bufferSize)
                        // Read from stream until no more input remains
                        val readSize = inStream.read(buffer)
                        // Leaves both loops, so a partial last batch never invokes the task.
                        if (readSize == -1) break@reading
                        count++
                    } while (count <= chunkLimit)
                    // Do some task after the chunk reads complete
                    task?.invoke()
                }
            } catch (e: SocketTimeoutException) {
                // cancel() here cancels the withContext scope, so the job ends with a
                // CancellationException; awaitAll then rethrows it, and the run lands in the
                // general CancellationException branch instead of the timeout one.
                cancel("Measurement timeout")
            } catch (e: SocketException) {
                cancel(e.localizedMessage ?: "Socket error")
            } catch (e: IOException) {
                cancel("IO error")
            } finally {
                // Runs on cancellation too, including when ensureActive throws at the timeout.
                connection?.disconnect()
            }
        }
    }

    /**
     * Function to calculate the running speed of the download process
     */
    private fun reportProgress() {
        // Track the current byte count
        val diffRxBytes = TrafficStats.getUidRxBytes(Process.myUid()) - startRxBytes
        // TrafficStats counts every byte the app's UID receives, not just these connections.
        val currentTimeMillis = System.currentTimeMillis()
        val diffTimeMillis = currentTimeMillis - startTimeMillis
        // Calculate speed
        val speedMbps = ((8 * diffRxBytes) / (diffTimeMillis / 1000.0f)) / 1000000.0f
        // Make message to log
        val message = String.format("Bytes: %d, Time: %d, Mbit/s: %.2f",
            diffRxBytes,
            diffTimeMillis,
            speedMbps
        )
        // Logging
        Log.d(tag, message)
        // Report to the callback
        scope.launch {
            // reportProgress runs on an IO thread, so the callback is posted to Main.
            callback.reportUploadSpeed(speedMbps)
        }
    }

    /**
     * Runs the full download process
     */
    fun runDownloadTest() {
        scope.launch {
            try {
                // Set the stat at start
                startRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
                startTimeMillis = System.currentTimeMillis()
                Log.d(tag, "Download speedtest starting...")
                // Throws a timeout exception upon timeout
                withTimeout(timeoutMillis) {
                    // Wait for downloads to complete
                    // Separate jobs, the first one reports the running download speed
                    listOf(
                        async { runBackgroundJob { reportProgress() }},
                        async { runBackgroundJob() },
                        async { runBackgroundJob() },
                        async { runBackgroundJob() }
                    ).awaitAll()
                }
                // Throwing a timeout exception is the expected behavior
                Log.d(tag, "Finished without timeout (Bad)")
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so this
                // catch must stay ahead of the general one or a normal timeout would be reported
                // as a cancellation.
                Log.d(tag, "Timeout (Good)")
            } catch (e: CancellationException) {
                callback.reportStatus(e.localizedMessage ?: "Thread was canceled")
                cancel(e)
            }
            // After cancel(e) this throws, so a final speed is reported only after a timeout or a
            // normal finish.
            this.ensureActive()
            // Track the current byte count
            val diffRxBytes = TrafficStats.getUidRxBytes(Process.myUid()) - startRxBytes
            val currentTimeMillis = System.currentTimeMillis()
            val diffTimeMillis = currentTimeMillis - startTimeMillis
            // Calculate speed
            val speedMbps = ((8 * diffRxBytes) / (diffTimeMillis / 1000.0f)) / 1000000.0f
            // Make message to log
            val message = String.format("Total Bytes: %d, Time: %d, Mbit/s: %.2f",
                diffRxBytes,
                diffTimeMillis,
                speedMbps
            )
            // Logging
            Log.d(tag, message)
            // Report to the callback
            callback.reportDownloadSpeed(speedMbps)
        }
    }

    companion object {
        /** The setting signalstream.download.url points the test at another server. */
        fun downloadUrl(): String =
            System.getProperty("signalstream.download.url") ?: "http://downloads.example/speedtest.pdf"
    }
}
