/*
 * Every text starts empty. questionData holds the extras AskActivity copied in, with nested
 * Bundles stored as maps.
 */
package viewmodel

import androidx.lifecycle.ViewModel

/** The question being written, kept while the application picker is open. */
class QuestionViewModel : ViewModel() {
    var name = ""
    var email = ""
    var phone = ""
    var comments = ""
    var application = ""
    val questionData = HashMap<String, Any>()
}
