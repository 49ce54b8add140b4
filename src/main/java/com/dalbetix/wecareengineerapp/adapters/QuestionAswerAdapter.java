/*
 * Shows a list of questions, each with a spinner of its possible answers, and keeps the picked
 * answer inside each Question object. Binding a row fills the spinner from the question's answer
 * list, restores the earlier pick and copies the spinner's selection back into the model. The
 * spinner's listener then updates the model on later picks. getJsonArray reads those stored
 * answers to build one question/answer object per question, in list order.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.Answer;
import com.dalbetix.wecareengineerapp.DTOs.Question;
import com.dalbetix.wecareengineerapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAswerAdapter extends RecyclerView.Adapter<QuestionAswerAdapter.MyViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with its argument. The adapter keeps the caller's list object,
     * so the rows, the item count and the exported JSON all follow that list.
     */
    private List<Question> questionList = new ArrayList<>();

    public QuestionAswerAdapter(Context context, List<Question> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    /**
     * Each row comes from item_que_ans, inflated without attaching because the RecyclerView adds
     * the view itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //Inflating the view using layout xml file
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_que_ans, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The final local lets the listener below keep this bind's question, even after the holder
        // is reused for another position.
        final Question question = questionList.get(position);

        holder.tvQuestion.setText(question.getQuestion());
        List<String> spinnerArray = new ArrayList<String>();
        // The stored answer is reset on every bind; a rebound row selects its earlier pick again
        // below, and the spinner's selection is read back.
        String picked = question.getAnswer();
        question.setAnswer("");
        for (Answer answer: question.getAnswerList())
            spinnerArray.add(answer.getAnswer());

        // The spinner shows one entry per answer, in getAnswerList order, using the platform's
        // simple spinner layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spAnswer.setAdapter(adapter);
        // Selects the earlier answer again. With answers Yes and No and a stored answer of No,
        // indexOf gives 1. An empty or unknown stored answer gives -1, which becomes 0 and selects
        // the first entry.
        holder.spAnswer.setSelection(Math.max(0, spinnerArray.indexOf(picked)));
        // Later picks by the user write the chosen entry's text into the question. Each bind sets
        // a new listener, replacing the one from the holder's previous row.
        holder.spAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                question.setAnswer(parent.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A question without answers keeps the empty answer
        if (holder.spAnswer.getSelectedItem() != null)
            question.setAnswer(holder.spAnswer.getSelectedItem().toString());
    }

    @Override
    public int getItemCount() {

        return questionList.size();
    }

    /**
     * Builds one JSON object per question, with the keys question and answer, from the model as it
     * is at the time of the call. Questions whose rows were never bound still hold whatever answer
     * they had before.
     */
    public JSONArray getJsonArray(){
        JSONArray jsonArray = new JSONArray();
        for (Question question: questionList){
            try {
                JSONObject object = new JSONObject();
                object.put("question", question.getQuestion());
                object.put("answer", question.getAnswer());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }

    /**
     * Holder for one row; ButterKnife.bind fills tvQuestion and spAnswer from the row through the
     * matching binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.sp_answers)
        Spinner spAnswer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
