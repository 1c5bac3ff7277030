/*
 * Copies every non-null extra of the starting intent into questionData of the activity-scoped
 * QuestionViewModel. A nested Bundle becomes a map of its keys to their values. The question
 * fragments then read these values through the shared model.
 */
package com.veldelio.signalstream.askquestion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.veldelio.signalstream.R
import viewmodel.QuestionViewModel

/**
 * Hosts the question screens. The readings the signal screen sends as extras ("cellinfo",
 * "latency", "uploadTP", "downloadTP", "debug") go into the question's data.
 */
class AskActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ask)
        val model = ViewModelProvider(this).get(QuestionViewModel::class.java)
        // With no extras, only the layout is shown and the map stays as it was.
        val extras = intent.extras ?: return
        for (key in extras.keySet()) {
            val value = extras.get(key) ?: continue
            // A Bundle is stored as a map of its entries.
            model.questionData[key] = if (value is Bundle) value.keySet().associateWith { value.get(it) } else value
        }
    }
}
