/*
 * Shows the fixed application labels in a plain list. A tap writes the chosen label into the
 * activity's shared QuestionViewModel and pops the navigation back stack, so the question screen
 * reading that model sees the choice.
 */
package com.veldelio.signalstream.askquestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.veldelio.signalstream.R
import viewmodel.QuestionViewModel

/** Lets the user pick the application the question is about, then returns to the question. */
class AskQuestionApplication : Fragment() {

    private val applications = listOf("Home", "Large building", "Hotspot", "RV")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_ask_question_application, container, false) as ListView
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, applications)
        list.setOnItemClickListener { _, _, position, _ ->
            val model: QuestionViewModel by activityViewModels()
            model.application = applications[position]
            findNavController().popBackStack()
        }
        return list
    }
}
