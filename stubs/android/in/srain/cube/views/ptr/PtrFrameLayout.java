// Stand-in for the Ultra-Pull-To-Refresh library: a frame whose content can be pulled down to start a
// refresh; a spinner shows at the top while refreshing.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PtrFrameLayout extends FrameLayout {

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private boolean refreshing;
    private ProgressBar indicator;
    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private float offset;
    private boolean dragging;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            if (indicator == null) {
                indicator = new ProgressBar(getContext());
                addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            }
            indicator.bringToFront();
            indicator.setVisibility(VISIBLE);
        } else if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    /** Starts a refresh as if the user had pulled: shows the spinner and calls the listener. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        return isEnabled() && refreshListener != null && !refreshing && content != null
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging && content != null) {
                    offset = Math.max(0, (ev.getY() - downY) / 2);
                    content.setTranslationY(offset);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    boolean pulledFarEnough = offset >= refreshDistance;
                    offset = 0;
                    if (pulledFarEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        autoRefresh();
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
