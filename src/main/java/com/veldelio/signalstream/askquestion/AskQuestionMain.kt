/*
 * Collects a question form (name, email, phone, comments and an application label) and submits it
 * to the Firestore "questions" collection. Form values live in an activity-scoped
 * QuestionViewModel. onViewCreated restores them into the inputs, and saveData copies them back
 * before navigating to the application screen, so they survive the round trip. The send button is
 * enabled only while the email field holds non-blank text. Sending copies the fields into the view
 * model's questionData map, adds it as a new document, and finishes the host activity whatever the
 * outcome.
 */
package com.veldelio.signalstream.askquestion

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.veldelio.signalstream.R
import databinding.FragmentAskQuestionMainBinding
import java.util.Date
import viewmodel.QuestionViewModel

class AskQuestionMain : Fragment() {
    private var _binding: FragmentAskQuestionMainBinding? = null
    /**
     * Non-null view of the binding; reading it before onCreateView has set _binding throws a
     * NullPointerException.
     */
    private val binding
        get() = _binding!!

    private fun onApplicationClick(view: View) {
        // save data in viewModel
        saveData()

        // The inputs would be lost when the view is rebuilt on return, so saveData has already
        // kept them in the view model.
        findNavController().navigate(R.id.action_askQuestionMain_to_askQuestionApplication)
    }

    /**
     * Writes the current inputs straight into questionData, not through saveData, then submits the
     * whole map, including any keys it already held.
     */
    private fun onSendClick(model: QuestionViewModel) {
        model.questionData.put("timestamp", Date())
        model.questionData.put("name", binding.nameInput.text.toString())
        model.questionData.put("email", binding.emailInput.text.toString())
        model.questionData.put("phone", binding.phoneInput.text.toString())
        model.questionData.put("application", binding.applicationText.text)
        model.questionData.put("comments", binding.commentsInput.text.toString())

        val db = FirebaseFirestore.getInstance()
        // add() stores the map as a new document with a generated ID; the result arrives later
        // through exactly one of the two listeners.
        db.collection("questions").add(model.questionData)
            .addOnSuccessListener(::onSendSuccess)
            .addOnFailureListener(::onSendFailure)
    }

    private fun onSendSuccess(documentReference: DocumentReference) {
        Toast.makeText(activity, "Questions successfully sent!", Toast.LENGTH_SHORT).show()
        // The ?. skips finishing when the fragment no longer has an activity by the time the
        // result arrives.
        activity?.finish()
    }

    private fun onSendFailure(e: Exception) {
        Toast.makeText(activity, "Error sending questions!", Toast.LENGTH_SHORT).show()
        // Failure also closes the activity, so a failed send does not leave the user on the form
        // to retry.
        activity?.finish()
    }

    private fun saveData() {
        // The delegate returns the same instance as in onViewCreated because the view model is
        // scoped to the activity.
        val model: QuestionViewModel by activityViewModels()
        model.name = binding.nameInput.text.toString()
        model.email = binding.emailInput.text.toString()
        model.phone = binding.phoneInput.text.toString()
        model.comments = binding.commentsInput.text.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // retrieve viewModel
        val model: QuestionViewModel by activityViewModels()

        // update UI with saved data
        binding.nameInput.setText(model.name)
        binding.emailInput.setText(model.email)
        binding.phoneInput.setText(model.phone)
        binding.applicationText.setText("Application: " + model.application)
        binding.commentsInput.setText(model.comments)

        // enable send if email has data
        if (model.email != "") {
            binding.sendButton.isEnabled = true
            binding.sendButton.alpha = 1.0f
        }

        // Added after the saved text is set, so restoring the email does not fire it, and the
        // check above sets the starting state instead. Because of the trim, an email of only
        // spaces disables the button.
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                return
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // show UI feedback when email text changes
                if (s.toString().trim().isEmpty()) {
                    binding.sendButton.isEnabled = false
                    binding.sendButton.alpha = 0.5f
                } else {
                    binding.sendButton.isEnabled = true
                    binding.sendButton.alpha = 1.0f
                }
            }

            override fun afterTextChanged(s: Editable) {
                return
            }
        })
        binding.applicationButton.setOnClickListener { onApplicationClick(it) }
        binding.sendButton.setOnClickListener { onSendClick(model) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAskQuestionMainBinding.inflate(inflater, container, false)
        return binding.root
    }

}
