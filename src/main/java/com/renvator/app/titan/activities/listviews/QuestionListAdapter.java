/*
 * Feeds a ListView with one row per question, showing its title, a difficulty badge coloured by
 * level and an icon for its recorded result. The question list is supplied through setQuestions;
 * until one is set, the adapter reports zero rows. Each row view is inflated once and then reused,
 * with a ViewHolder kept in the view's tag so the child views are not looked up again.
 */
package com.renvator.app.titan.activities.listviews;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.QuestionRecord;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter
{
    /**
     * Held by reference; setQuestions does not notify the list view of the change.
     */
    List<Question> questions;

    static class ViewHolder
    {
        public ImageView imageViewStatus;
        public TextView textViewQuestionName, textViewLevel;
    }

    @Override
    public int getCount()
    {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Question getItem(int position)
    {
        return questions == null ? null : questions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids come from the question's own id, or 0 when no list is set.
        return questions == null ? 0 : questions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh view is inflated only when the list has none to recycle; otherwise the cached
        // holder is read back from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_question_list_item, parent, false);
            holder = new ViewHolder();
            holder.textViewQuestionName = (TextView) convertView.findViewById(R.id.textViewQuestionName);
            holder.textViewLevel = (TextView) convertView.findViewById(R.id.textViewLevel);
            holder.imageViewStatus = (ImageView) convertView.findViewById(R.id.imageViewStatus);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Question question = getItem(position);
        holder.textViewQuestionName.setText(question.getTitle());
        // Shown as "Lv" followed by the difficulty, for example "Lv3".
        holder.textViewLevel.setText("Lv" + question.getDifficulty());
        // Difficulty 1 or below uses the level-one colour and anything above 4 uses level five, so
        // a difficulty of 7 shows "Lv7" on the level-five colour.
        if (question.getDifficulty() <= 1)
        {
            holder.textViewLevel.setBackgroundResource(R.color.colorQuestionLevel1);
        }
        else if (question.getDifficulty() == 2)
        {
            holder.textViewLevel.setBackgroundResource(R.color.colorQuestionLevel2);
        }
        else if (question.getDifficulty() == 3)
        {
            holder.textViewLevel.setBackgroundResource(R.color.colorQuestionLevel3);
        }
        else if (question.getDifficulty() == 4)
        {
            holder.textViewLevel.setBackgroundResource(R.color.colorQuestionLevel4);
        }
        else
        {
            holder.textViewLevel.setBackgroundResource(R.color.colorQuestionLevel5);
        }

        // Visibility is reset first because a recycled row may have been hidden for a question
        // without a record.
        holder.imageViewStatus.setVisibility(View.VISIBLE);
        if (question.getQuestionRecord() == null)
        {
            holder.imageViewStatus.setVisibility(View.GONE);
        }
        else if (question.getQuestionRecord().getCorrectness() == QuestionRecord.CORRECT)
        {
            holder.imageViewStatus.setImageResource(R.drawable.ic_check_white_48dp);
            holder.imageViewStatus.setColorFilter(ContextCompat.getColor(convertView.getContext(), R.color.colorGreen));
        }
        else
        {
            holder.imageViewStatus.setImageResource(R.drawable.ic_clear_white_48dp);
            holder.imageViewStatus.setColorFilter(ContextCompat.getColor(convertView.getContext(), R.color.colorRed));
        }

        return convertView;
    }

    public void setQuestions(List<Question> questions)
    {
        this.questions = questions;
    }
}
