/*
 * Inflates a title bar into itself and offers setters for its text, a replaceable custom title
 * view, an edit button and an options icon. setTitleMode shows or hides the back arrow, edit
 * button and options icon together, and the constructor starts in NORMAL. The back arrow finishes
 * the activity found by unwrapping the view's context.
 */
package com.seldevo.mhsb.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;

/**
 * 标题栏：返回、标题（或自定义标题）、编辑按钮、选项图标
 */
public class MyTitleView extends LinearLayout {

    /**
     * NORMAL 返回+标题；NO_BACK_NORMAL 只有标题；EDITABLE 返回+标题+编辑按钮；NO_BACK_OPTIONS 标题+选项图标
     */
    public enum TitleMode {
        NORMAL, NO_BACK_NORMAL, EDITABLE, NO_BACK_OPTIONS
    }

    private ImageView iv_title_back;
    private TextView tv_title_text;
    private FrameLayout fl_title_custom;
    private Button btn_title_edit;
    private ImageView iv_title_options;

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_my_title_view, this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        fl_title_custom = (FrameLayout) findViewById(R.id.fl_title_custom);
        btn_title_edit = (Button) findViewById(R.id.btn_title_edit);
        iv_title_options = (ImageView) findViewById(R.id.iv_title_options);
        iv_title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper, such as a themed one, rather than the Activity
                // itself, hence the search. Outside an activity the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        setTitleMode(TitleMode.NORMAL);
    }

    private static Activity findActivity(Context context) {
        // Walks down the getBaseContext chain until an Activity turns up. Reaching a base that
        // isn't a wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleMode(TitleMode titleMode) {
        // EDITABLE shows the back arrow and edit button and hides the options icon, while
        // NO_BACK_OPTIONS shows only the options icon. The title text and custom title are left
        // alone.
        boolean back = titleMode == TitleMode.NORMAL || titleMode == TitleMode.EDITABLE;
        iv_title_back.setVisibility(back ? VISIBLE : GONE);
        btn_title_edit.setVisibility(titleMode == TitleMode.EDITABLE ? VISIBLE : GONE);
        iv_title_options.setVisibility(titleMode == TitleMode.NO_BACK_OPTIONS ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        tv_title_text.setText(text);
    }

    public void setTitleText(int resId) {
        // resId must be a string resource; TextView throws if it isn't found.
        tv_title_text.setText(resId);
    }

    /**
     * 用自定义的 View 代替标题文字
     */
    public void setCustomTitle(View view) {
        // Any previous custom view is removed first, so at most one is shown. Passing null brings
        // the text title back.
        fl_title_custom.removeAllViews();
        if (view != null) {
            // The custom view fills the whole title area.
            fl_title_custom.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            fl_title_custom.setVisibility(VISIBLE);
            tv_title_text.setVisibility(GONE);
        } else {
            fl_title_custom.setVisibility(GONE);
            tv_title_text.setVisibility(VISIBLE);
        }
    }

    public void setEditButtonText(String text) {
        btn_title_edit.setText(text);
    }

    /**
     * setTitleMode controls the button's visibility, so the listener can only be reached in
     * EDITABLE.
     */
    public void setEditButtonClickListener(OnClickListener listener) {
        btn_title_edit.setOnClickListener(listener);
    }

    public void setOptionsImageResource(int resId) {
        iv_title_options.setImageResource(resId);
    }

    /**
     * The icon is visible only in NO_BACK_OPTIONS, so only that mode lets this listener fire.
     */
    public void setOptionsClickListener(OnClickListener listener) {
        iv_title_options.setOnClickListener(listener);
    }
}
