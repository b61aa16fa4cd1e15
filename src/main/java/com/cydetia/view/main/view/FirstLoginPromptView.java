/*
 * Shows a popup with one line of prompt text that points at an anchor view, either above it or
 * below it. The constructor inflates the layout and finds the arrow and the content container.
 * addPromptTitle stores the text. show() then configures the inner window, fills the content from
 * the stored title, measures the layout, and places the popup and its arrow relative to the
 * anchor's on-screen rectangle. The touch interceptor closes the popup on any touch, inside or
 * outside.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.MeetingArtifact.R;

/**
 * 弹出提示内容
 */
public class FirstLoginPromptView extends PopupWindow {

    /**
     * Read only when show rebuilds the content, so setting it after show has no effect until the
     * next show; null hides the text view.
     */
    private String mTitle;              // 标题
    protected PopupWindow window;       // 弹出框
    protected WindowManager windowManager; // windows窗体管理
    protected View pointView;
    private LayoutInflater inflater = null;
    private View root;
    private Context context;

    private LinearLayout ll_content;
    /**
     * Its measured width is only valid after show measures root, and showArrow relies on that
     * order.
     */
    private ImageView mArrowDown; // 下箭头

    public FirstLoginPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The popup actually shown is the inner window, not this instance. Root is set as content here
     * and again on window in preShow.
     */
    public FirstLoginPromptView(View pointView) {
        super(pointView);
        this.pointView = pointView;

        // Built from the anchor's context because that context also supplies the window manager,
        // the inflater and the view passed to showAtLocation.
        window = new PopupWindow(pointView.getContext());
        // 点击时取消
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                window.dismiss();
                return true;
            }
        });

        windowManager = (WindowManager) pointView.getContext().getSystemService(
                Context.WINDOW_SERVICE);

        context = pointView.getContext();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.view_login_qa, null);
        mArrowDown = (ImageView) root.findViewById(R.id.arrow_down);

        setContentView(root);

        // Cleared and refilled on every show, so repeated shows never stack prompt views.
        ll_content = (LinearLayout) root.findViewById(R.id.ll_content);
    }

    /**
     * 添加标题
     *
     * @param title
     */
    public void addPromptTitle(String title) {
        // Only stored; nothing is redrawn until the next show call.
        this.mTitle = title;
    }


    /**
     * preShow must run first, because it gives root to window and throws IllegalStateException if
     * root is null. Root is measured before its size is used for placement.
     */
    public void show() {
        preShow();

        int[] location = new int[2];
        // Screen coordinates are used because showAtLocation with NO_GRAVITY positions the window
        // in screen space.
        pointView.getLocationOnScreen(location);

        System.out.println("图片的位置是x=" + location[0] + "y=" + location[1] + "getWidth=" + pointView.getWidth() + "getHeight=" + pointView.getHeight());
        // 指向点的位置
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + pointView.getWidth(), location[1] + pointView.getHeight());

        // Content must be in place before measuring, or the measured height would not include the
        // prompt text.
        createActionList();
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 根据根目录视图获取内容视图宽高
        int rootWidth = root.getMeasuredWidth();
        int rootHeight = root.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Centers horizontally on the screen, not on the anchor. Example: screen 1080 and measured
        // width 600 give x = 240.
        int xPos = (screenWidth - rootWidth) / 2; // 默认x轴作居中处理
        int yPos = anchorRect.top - rootHeight; // 默认y轴距点上方显示

        // 若点上方距离小于弹出框的高度，则将弹出框显示到所指视图的下方
        if (rootHeight > anchorRect.top) {
            yPos = anchorRect.bottom;
        }

        // Passes the anchor's horizontal center in screen pixels, which showArrow compares with
        // screen-width fifths.
        showArrow(R.id.arrow_down, anchorRect.centerX(), screenWidth);

        window.showAtLocation(pointView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    protected void preShow() {
        if (root == null) {
            throw new IllegalStateException("需要为弹窗设置布局");
        }

        // 清除背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置布局
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    private void createActionList() {
        // A null title yields a container whose text view is GONE, so the popup shows no prompt
        // text.
        View view = getPrompt(mTitle);
        ll_content.removeAllViews();
        ll_content.addView(view);
    }


    private View getPrompt(String title) {
        // Inflated without a parent, so the item's own root layout parameters are dropped and
        // ll_content assigns new ones in addView.
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.item_prompt_info, null);

        TextView text = (TextView) container
                .findViewById(R.id.tv_prompt);
        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        return container;
    }


    // 显示箭头，并根据指向点所在的屏幕区间调整内容区域的位置
    private void showArrow(int whichArrow, int requestedX, int screenWidth) {
        // Reads the width set by root.measure in show; called before that, this would be 0 and the
        // arrow would not be centered.
        final int arrowWidth = mArrowDown
                .getMeasuredWidth();

        mArrowDown.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mArrowDown
                .getLayoutParams();

        // Centers the arrow on the anchor. Example: center 540 and arrow width 40 give a left
        // margin of 520, which also selects the content band below.
        param.leftMargin = requestedX - arrowWidth / 2;

        // A fresh parameter object replaces the content's previous rules each call, so an
        // alignment from an earlier show does not carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // fifthWidth is screenWidth / 5. Example: a width of 1080 gives 216. A margin of 864 or
        // more aligns right; 648 to 863 gives 608; 432 to 647 gives 392; 217 to 431 gives 196; 216
        // or less aligns left.
        int fifthWidth = screenWidth / 5;

        if (param.leftMargin >= fifthWidth * 4) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        } else if (param.leftMargin >= fifthWidth * 3 && param.leftMargin < fifthWidth * 4) {
            params.setMargins(fifthWidth * 3 - 40, 0, 0, 0);
        } else if (param.leftMargin >= fifthWidth * 2 && param.leftMargin < fifthWidth * 3) {
            params.setMargins(fifthWidth * 2 - 40, 0, 0, 0);
        } else if (param.leftMargin > fifthWidth && param.leftMargin < fifthWidth * 2) {
            params.setMargins(fifthWidth - 20, 0, 0, 0);
        } else if (param.leftMargin <= fifthWidth) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // Assumes ll_content's parent is a RelativeLayout, since these rules and margins only take
        // effect there.
        ll_content.setLayoutParams(params);
    }
}
