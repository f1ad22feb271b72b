/*
 * Shows comment rows for an android.widget.BaseAdapter, each as a single TextView. Each
 * ClassNewsInfo.CommentInfo becomes "user:info", or "user回复reply:info" when a reply name exists,
 * with the names colored light blue. getView recycles rows through the ViewHolder tag, builds the
 * spanned text and attaches a click listener. The listener hands the comment and its position to
 * the OnItemClick set through setOnItemClick. addData appends to the same list that getCount reads
 * and refreshes the rows, and both paths log exceptions instead of throwing them.
 */
package com.example.feng.mybabyonline.support.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feng.mybabyonline.Fapp;
import com.example.feng.mybabyonline.R;
import com.example.feng.mybabyonline.bean.ClassNewsInfo;
import com.example.uilibrary.utils.LogUtil;
import com.example.uilibrary.utils.MyCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Kept as the reference passed to the constructor, so addData appends to the caller's own
     * list.
     */
    List<ClassNewsInfo.CommentInfo> data;
    OnItemClick onItemClick;

    public CommentAdapter(List<ClassNewsInfo.CommentInfo> data) {
        this.data = data;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the CommentInfo; the comment reaches callers through
        // OnItemClick instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with the application context and no parent, and the root of view_text is
            // then used directly as the row's TextView.
            convertView = LayoutInflater.from(Fapp.application).inflate(R.layout.view_text, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled row skip inflation and the lookup.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final ClassNewsInfo.CommentInfo comentInfo=data.get(position);
             // Rows without a user name get empty text and no listener.
             if (!MyCommonUtil.isEmpty(comentInfo.getUserName())) {
                if (MyCommonUtil.isEmpty(comentInfo.getReplyName())) {
                    SpannableStringBuilder style=new SpannableStringBuilder(comentInfo.getUserName()+":"+comentInfo.getInfo());
                    // Only the user name is colored: for user "Ann" and info "hi" the text is
                    // "Ann:hi" and the span covers indices 0 to 3.
                    style.setSpan(new ForegroundColorSpan(Fapp.application.getResources().getColor(R.color.light_blue)),0,comentInfo.getUserName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)holder.view).setText(style);

                } else {
                    SpannableStringBuilder style=new SpannableStringBuilder(comentInfo.getUserName()+"回复"+comentInfo.getReplyName()+":"+comentInfo.getInfo());
                    style.setSpan(new ForegroundColorSpan(Fapp.application.getResources().getColor(R.color.light_blue)),0,comentInfo.getUserName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The reply name starts two characters after the user name because "回复" is two
                    // chars: for "Ann" replying to "Bob" the spans are 0 to 3 and 5 to 8.
                    style.setSpan(new ForegroundColorSpan(Fapp.application.getResources().getColor(R.color.light_blue)),comentInfo.getUserName().length()+2,comentInfo.getUserName().length()+comentInfo.getReplyName().length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)holder.view).setText(style);
                }
                // A new listener is set on every bind, capturing this row's comment and position
                // and replacing the listener from the row's earlier use.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read at click time, so a listener set after the
                        // rows are shown still receives clicks.
                        if (onItemClick!=null){
                            onItemClick.onItemClick(comentInfo,position);
                        }
                    }
                });
            } else {
                ((TextView)holder.view).setText("");
                // Cleared so that a recycled row which earlier showed a comment no longer forwards
                // that old comment on click.
                holder.view.setOnClickListener(null);
            }
        }catch (Exception e){
            // Any failure here, such as a position outside data, leaves the row unchanged and is
            // only logged.
            LogUtil.e("CommentAdapter.java","getView(行数：74)-->>[position, convertView, parent]"+e);
        }
        return convertView;
    }
    public void addData(ClassNewsInfo.CommentInfo commentInfo){
        try {
            // Creates the list on the first add when the constructor was given null.
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(commentInfo);
            notifyDataSetChanged();
        }catch (Exception e){
            LogUtil.e("CommentAdapter.java","addData(行数：108)-->>[commentInfo]"+e);
        }
    }
    public class ViewHolder {
        View view;

        ViewHolder(View view) {
            this.view = view;
        }
    }
    /**
     * Implemented by the owner to receive the tapped comment and its row position; it is called
     * only for rows that have a user name.
     */
    public interface OnItemClick {
        /**
         * item点击事件
         *
         * @param data     原来那一条数据
         */
        void onItemClick(ClassNewsInfo.CommentInfo data, int position);


    }
}
