/*
 * Feeds an ExpandableListView with categories as groups and their subjects as children. Each group
 * row shows the category's name and description, a toggle for expanding, and action buttons chosen
 * by the category's tags. Each child row shows a subject's done/total progress. Taps build a
 * QuestionFilter or pick a subject and hand it to the presenter, so setPresenter must be called
 * before rows can be tapped. The data comes from setCategorizedSubjects; while it is unset, there
 * are no groups.
 */
package com.renvator.app.titan.activities.listviews;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.presenters.SubjectsIndexPresenter;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.util.ViewMeasure;

import java.util.List;

public class SubjectExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Receives every navigation request made from group buttons and child rows.
     */
    private SubjectsIndexPresenter presenter;
    private List<Category> categories;

    static class GroupViewHolder
    {
        public ImageView expandIndicator;
        public TextView textViewCategoryName, textViewCategoryDescription;
        public View wrapper;
        public LinearLayout wrapperActions;
    }

    static class ChildViewHolder
    {
        public ProgressBar progressBar;
        public ImageButton buttonStartQuestion;
        public TextView textViewSubjectTitle, textViewSubjectProgress;
        public View wrapper;
    }

    @Override
    public int getGroupCount()
    {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each category's subject list must be non-null once categories are set.
        return categories == null ? 0 : categories.get(groupPosition).getSubjects().size();
    }

    @Override
    public Category getGroup(int groupPosition)
    {
        return categories == null ? null : categories.get(groupPosition);
    }

    @Override
    public Subject getChild(int groupPosition, int childPosition)
    {
        return categories == null ? null : categories.get(groupPosition).getSubjects().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        Category category = getGroup(groupPosition);
        // Ids fall back to -1 only when no category list has been set.
        return category == null ? -1 : category.getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        Subject subject = getChild(groupPosition, childPosition);
        return subject == null ? -1 : subject.getId();
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are not declared stable, so the list does not rely on them to keep track of rows
        // between data changes.
        return false;
    }

    /**
     * Builds a 30dp-tall button with a 10dp right margin and a 20dp icon on its left; the icon
     * bounds must be set because setCompoundDrawables uses them as given.
     */
    private Button createGroupActionButton(View parent, Integer icon, Integer background)
    {
        Button actionButton = new Button(parent.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewMeasure.dpToPx(parent.getContext(), 30));
        lp.setMargins(0, 0, ViewMeasure.dpToPx(parent.getContext(), 10), 0);
        actionButton.setLayoutParams(lp);
        int padding = ViewMeasure.dpToPx(parent.getContext(), 10);
        actionButton.setPadding(padding, 0, padding, 0);

        Drawable img = ContextCompat.getDrawable(parent.getContext(), icon);
        int size = ViewMeasure.dpToPx(parent.getContext(), 20);
        img.setBounds(0, 0, size, size);
        actionButton.setCompoundDrawables(img, null, null, null);
        actionButton.setCompoundDrawablePadding(ViewMeasure.dpToPx(parent.getContext(), 5));

        actionButton.setBackgroundResource(background);
        return actionButton;
    }

    /**
     * Quick Start asks for uncompleted questions of this category in random order.
     */
    private Button setupQuickStartButton(View parent, final Category category)
    {
        Button startChallengeButton = createGroupActionButton(parent, R.drawable.ic_flash_on_white_48dp, R.drawable.button_green);
        startChallengeButton.setText("Quick Start");
        startChallengeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                QuestionFilter filter = new QuestionFilter();
                filter.setOrderByMode(QuestionFilter.ORDER_RANDOM);
                filter.setCategory(category);
                filter.setCompleted(false);
                presenter.openQuestionPageOfFilter(filter);
            }
        });
        return startChallengeButton;
    }

    /**
     * Continue Learning asks for the same uncompleted questions of the category, but in default
     * order.
     */
    private Button setupStartLearningButton(View parent, final Category category)
    {
        Button startLearningButton = createGroupActionButton(parent, R.drawable.ic_lightbulb_outline_white_48dp, R.drawable.button_green);
        startLearningButton.setText("Continue Learning");
        startLearningButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                QuestionFilter filter = new QuestionFilter();
                filter.setOrderByMode(QuestionFilter.ORDER_DEFAULT);
                filter.setCompleted(false);
                filter.setCategory(category);
                presenter.openQuestionPageOfFilter(filter);
            }
        });
        return startLearningButton;
    }

    /**
     * The arrow points up when expanded and down when collapsed, tinted with the primary colour
     * either way.
     */
    private void updateExpandIndicator(View parent, ImageView indicator, boolean isExpanded)
    {
        if (isExpanded)
        {
            indicator.setImageResource(R.drawable.ic_expand_less_white_48dp);
        }
        else
        {
            indicator.setImageResource(R.drawable.ic_expand_more_white_48dp);
        }
        indicator.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
    {
        final GroupViewHolder groupViewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.textViewCategoryName = (TextView) convertView.findViewById(R.id.textViewCategoryName);
            groupViewHolder.wrapper = convertView.findViewById(R.id.wrapper);
            groupViewHolder.wrapperActions = (LinearLayout) convertView.findViewById(R.id.wrapperActions);
            groupViewHolder.textViewCategoryDescription = (TextView) convertView.findViewById(R.id.textViewCategoryDescription);
            groupViewHolder.expandIndicator = (ImageView) convertView.findViewById(R.id.expandIndicator);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        Category category = getGroup(groupPosition);
        groupViewHolder.textViewCategoryName.setText(category.getName());
        groupViewHolder.textViewCategoryDescription.setText(category.getDescription());

        // A recycled group view may still hold buttons of another category, so they are cleared
        // before new ones are added.
        groupViewHolder.wrapperActions.removeAllViews();
        groupViewHolder.wrapperActions.setVisibility(View.VISIBLE);
        // Only the tags "challenges" and "learning" add buttons, in tag order; other tags are
        // ignored, and a repeated tag adds its button again.
        if (category.getTags() != null && category.getTags().size() != 0)
        {
            for (String tag : category.getTags())
            {
                if (tag.equals("challenges"))
                {
                    Button quickStart = setupQuickStartButton(convertView, category);
                    groupViewHolder.wrapperActions.addView(quickStart);
                }
                else if (tag.equals("learning"))
                {
                    Button learning = setupStartLearningButton(convertView, category);
                    groupViewHolder.wrapperActions.addView(learning);
                }
            }
        }

        updateExpandIndicator(convertView, groupViewHolder.expandIndicator, isExpanded);
        final GroupViewHolder finalGroupViewHolder = groupViewHolder;
        // Tapping the row expands or collapses the group based on the isExpanded value this view
        // was bound with.
        groupViewHolder.wrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!isExpanded)
                {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
                else
                {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                }
                updateExpandIndicator(view, finalGroupViewHolder.expandIndicator, isExpanded);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final ChildViewHolder childViewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subject_list_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.textViewSubjectTitle = (TextView) convertView.findViewById(R.id.textViewSubjectTitle);
            childViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            childViewHolder.textViewSubjectProgress = (TextView) convertView.findViewById(R.id.textViewSubjectProgress);
            childViewHolder.wrapper = convertView.findViewById(R.id.wrapper);
            childViewHolder.buttonStartQuestion = (ImageButton) convertView.findViewById(R.id.buttonStartQuestion);
            childViewHolder.buttonStartQuestion.setColorFilter(ContextCompat.getColor(convertView.getContext(), R.color.colorText));
            convertView.setTag(childViewHolder);
        }
        else
        {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final Subject subject = getChild(groupPosition, childPosition);
        childViewHolder.textViewSubjectTitle.setText(subject.getTitle());
        int total = subject.getStat().getTotal();
        int done = subject.getStat().getDone();
        // progress is shown in the range 5..100 so an untouched subject still shows a sliver
        int progress = total == 0 ? 0 : 0 + done * 95 / total;
        progress += 5;

        childViewHolder.textViewSubjectProgress.setText(done + "/" + total);
        childViewHolder.progressBar.setProgress(progress);
        // The start button filters only by subject, with no order or completion setting, unlike
        // the group buttons.
        childViewHolder.buttonStartQuestion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                QuestionFilter filter = new QuestionFilter();
                filter.setSubject(subject);
                presenter.openQuestionPageOfFilter(filter);
            }
        });
        // Tapping elsewhere on the row opens the subject's question list instead of starting
        // questions.
        childViewHolder.wrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                presenter.openQuestionListOfSubject(subject);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Stored by reference; like setQuestions in the other adapter, it does not notify the list
     * view.
     */
    public void setCategorizedSubjects(List<Category> categories)
    {
        this.categories = categories;
    }

    public void setPresenter(SubjectsIndexPresenter presenter)
    {
        this.presenter = presenter;
    }
}
